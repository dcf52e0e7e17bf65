// Stands in for the game client: the bank and what it holds.
package net.unethicalite.api.items;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Item;

public class Bank {
	public static final List<Item> ITEMS = new ArrayList<>();
	public static boolean opened;

	public static boolean isOpen() {
		return opened;
	}

	public static void open() {
		opened = true;
	}

	// Moves the first item of that name from the bank into the inventory.
	public static void withdraw(String name) {
		ITEMS.stream().filter(item -> item.getName().equals(name)).findFirst().ifPresent(item -> {
			ITEMS.remove(item);
			Inventory.ITEMS.add(item);
		});
	}
}
