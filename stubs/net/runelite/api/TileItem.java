// Stands in for the game client: an item lying on a tile.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Getter
public class TileItem {
	private final String name;
	private final int quantity;
	private final WorldPoint worldLocation;

	public TileItem(String name, int quantity, WorldPoint worldLocation) {
		this.name = name;
		this.quantity = quantity;
		this.worldLocation = worldLocation;
	}

	// Moves the item from the ground into the inventory.
	public void pickup() {
		TileItems.ALL.remove(this);
		Inventory.ITEMS.add(new Item(name));
	}
}
