// Stands in for the game client: the inventory, 28 slots.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;

public class Inventory {
	/**
	 * A plain list in this stub; the real class reads the game.
	 */
	public static final List<Item> ITEMS = new ArrayList<>();

	public static Item getFirst(Predicate<Item> filter) {
		return ITEMS.stream().filter(filter).findFirst().orElse(null);
	}

	public static boolean contains(Predicate<Item> filter) {
		return ITEMS.stream().anyMatch(filter);
	}

	public static boolean isFull() {
		return ITEMS.size() >= 28;
	}
}
