/*
 * Picks up one queued ground item per tick while no bank trip runs, draining the loot queue that
 * the plug-in fills when items spawn.
 */
package app.combat.bluedragon.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.combat.SquireBlueDragonKiller;

import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;

/** Picks up the first loot target's item and counts it; a target whose item is gone goes uncounted. */
@TaskDesc(name = "Looting", priority = 10)
public class LootTask extends Task {

	private final SquireBlueDragonKiller killer;

	@Inject
	public LootTask(SquireBlueDragonKiller killer) {
		this.killer = killer;
	}

	@Override
	public boolean run() {
		// Returning false lets lower-priority tasks run this tick.
		if (killer.isBanking() || killer.getLoot().isEmpty()) {
			return false;
		}

		// The target is removed before the search, so a target whose item is gone is dropped
		// rather than tried again.
		LootTarget target = killer.getLoot().remove(0);
		// Matches by tile, exact stack size and the loot switches, so a stack of another size on
		// the same tile is left alone.
		TileItem item = TileItems.getFirstAt(target.getLocation(), i -> i.getQuantity() == target.getAmount() && killer.isLoot(i.getName()));
		if (item != null) {
			item.pickup();
			killer.countLoot(item.getName(), target.getAmount());
		}

		// True even when nothing was picked up, so each queued target uses up a whole tick.
		return true;
	}
}
