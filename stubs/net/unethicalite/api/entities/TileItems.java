// Stands in for the game client: the items lying on the ground.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;

public class TileItems {
	public static final List<TileItem> ALL = new ArrayList<>();

	public static TileItem getFirstAt(WorldPoint location, Predicate<TileItem> filter) {
		return ALL.stream()
				.filter(item -> item.getWorldLocation().equals(location) && filter.test(item))
				.findFirst()
				.orElse(null);
	}
}
