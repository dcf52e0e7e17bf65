// Stands in for the game client: withdraws a loadout from the bank.
package net.runelite.client.plugins.squire;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

public class BankLoadouts {
	public static void withdrawWithRetries(BankLoadout loadout, int tries) {
		for (int i = 0; i < tries && loadout.needsToBank(); i++) {
			for (String name : loadout.getItemNames()) {
				if (!Inventory.contains(item -> item.getName().equals(name))) {
					Bank.withdraw(name);
				}
			}
		}
	}
}
