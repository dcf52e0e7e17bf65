// Stands in for the game client: a bank loadout, the items the inventory should hold.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;

import net.unethicalite.api.items.Inventory;

public class BankLoadout {
	@Getter
	private final List<String> itemNames;

	public BankLoadout(String... itemNames) {
		this.itemNames = Arrays.asList(itemNames);
	}

	public boolean needsToBank() {
		return itemNames.stream().anyMatch(name -> !Inventory.contains(item -> item.getName().equals(name)));
	}
}
