/*
 * Restocks the character at the bank while the plugin's banking flag is set, and does nothing
 * until that flag is set, as StartingTask does. Once the local player stands inside the configured
 * bank area, it opens the bank and then withdraws the selected loadout. It clears the flag when
 * the loadout no longer needs banking. It returns true only after opening the bank or calling the
 * withdrawal, and false on every other path.
 */
package app.combat.bluedragon.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.combat.SquireBlueDragonKiller;
import gg.normetro.combat.SquireBlueDragonKillerConfig;

import net.runelite.api.Player;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Banking for items")
public class BankingTask extends Task {

	private Player localPlayer;

	private final SquireBlueDragonKillerConfig config;
	private final SquireBlueDragonKiller plugin;

	static {
		initConstants();
	}

	@Inject
	public BankingTask(SquireBlueDragonKillerConfig config, SquireBlueDragonKiller plugin) {
		this.config = config;
		this.plugin = plugin;
	}

	@Override
	public boolean run() {
		// isZero(b ? 1 : 0) is just the negation of b, so this exits when the plugin is not
		// banking; the same pattern repeats below.
		if (isZero(plugin.isBanking() ? 1 : 0)) return false;
		localPlayer = Players.getLocal();

		if (isNull(localPlayer)) return false;
		if (isZero(config.bankLocation().getArea().contains(localPlayer) ? 1 : 0)) return false;

		// Opening the bank uses up the whole call, so the loadout is only checked on a later run,
		// once Bank.isOpen reports true.
		if (isZero(Bank.isOpen() ? 1 : 0)) {
			Bank.open();
			return true;
		}

		BankLoadout selectedLoadout = config.loadout().selected(BankLoadout.class);

		// A loadout with nothing left to withdraw ends banking, and this task then stays idle
		// until the flag is set again.
		if (isZero(selectedLoadout.needsToBank() ? 1 : 0)) {
			plugin.setBanking(false);
			return false;
		}

		// constants[2] is 5, passed as the retry argument to the withdrawal.
		BankLoadouts.withdrawWithRetries(selectedLoadout, constants[0x2]);
		return true;
	}

	/**
	 * The static block fills this at class load with {0, 1, 5}; only index 2 is read here.
	 */
	private static int[] constants;

	private static void initConstants() {
		constants = new int[0x3];
		constants[0x0] = 0;
		constants[0x1] = 1;
		constants[0x2] = 5;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isNull(Object obj) {
		return obj == null;
	}
}
