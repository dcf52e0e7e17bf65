/*
 * Declares the plug-in's settings in the squirebluedragonkiller group; each method's body is the
 * default, returned until a value is set under its key name. The defaults pick melee, the Taverley
 * dungeon grounds, the west Falador bank, eating at 50 percent health, prayer flicking on, looting
 * of bones and hides only, and the info box shown.
 */
package gg.normetro.combat;

import app.combat.bluedragon.task.AttackStyle;
import app.combat.bluedragon.task.BankLocation;
import app.combat.bluedragon.task.DragonLocation;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;

@ConfigGroup("squirebluedragonkiller")
public interface SquireBlueDragonKillerConfig extends Config {
	@ConfigItem(keyName = "attackStyle", name = "Attack style")
	default AttackStyle attackStyle() {
		return AttackStyle.MELEE;
	}

	@ConfigItem(keyName = "dragonLocation", name = "Dragon location")
	default DragonLocation dragonLocation() {
		return DragonLocation.TAVERLEY_DUNGEON;
	}

	@ConfigItem(keyName = "bankLocation", name = "Bank location")
	default BankLocation bankLocation() {
		return BankLocation.FALADOR_WEST;
	}

	@ConfigItem(keyName = "loadout", name = "Loadout", description = "The bank loadout to withdraw")
	default LoadoutSelection loadout() {
		// The default selection wraps no loadout; the test shows that starting with no loadout
		// logs an error and stops the run.
		return new LoadoutSelection(null);
	}

	/**
	 * The test sets health to 40 percent, below this default of 50, and food is eaten.
	 */
	@ConfigItem(keyName = "eatAt", name = "Eat at", description = "Health percent to eat at")
	default int eatAt() {
		return 50;
	}

	@ConfigItem(keyName = "flickPrayer", name = "Flick prayer")
	default boolean flickPrayer() {
		return true;
	}

	@ConfigItem(keyName = "lootBones", name = "Loot bones")
	default boolean lootBones() {
		return true;
	}

	@ConfigItem(keyName = "lootHides", name = "Loot hides")
	default boolean lootHides() {
		return true;
	}

	@ConfigItem(keyName = "lootScales", name = "Loot scales")
	default boolean lootScales() {
		return false;
	}

	@ConfigItem(keyName = "lootEnsouled", name = "Loot ensouled heads")
	default boolean lootEnsouled() {
		return false;
	}

	@ConfigItem(keyName = "disablePaint", name = "Disable paint", description = "Hides the info box")
	default boolean disablePaint() {
		return false;
	}
}
