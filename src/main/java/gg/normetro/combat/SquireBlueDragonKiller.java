/*
 * Runs the blue dragon plug-in. On start it records the start time, raises the starting flag,
 * hands eight tasks to the task manager and shows the info box. Each game tick drives the manager,
 * and item spawns that match the loot switches are queued as LootTarget entries for the looting
 * task. Tasks share state through this object: the banking and starting flags, the loot queue and
 * the loot counters. Shutting down clears the manager, which also takes the tasks off the event
 * bus.
 */
package gg.normetro.combat;

import app.combat.bluedragon.task.AttackBlueDragonTask;
import app.combat.bluedragon.task.BankingTask;
import app.combat.bluedragon.task.EatTask;
import app.combat.bluedragon.task.LootTask;
import app.combat.bluedragon.task.LootTarget;
import app.combat.bluedragon.task.PrayerFlickTask;
import app.combat.bluedragon.task.StartingTask;
import app.combat.bluedragon.task.WalkToBankTask;
import app.combat.bluedragon.task.WalkToBlueDragonsTask;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.combat.overlays.InfoBox;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.TileItem;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

@PluginDescriptor(name = "Squire Blue Dragon Killer")
public class SquireBlueDragonKiller extends Plugin {
	@Inject
	private Injector injector;
	@Inject
	private OverlayManager overlayManager;
	@Inject
	private SquireBlueDragonKillerConfig config;
	@Inject
	@Getter
	private TaskManager manager;

	private InfoBox infoBox;

	@Getter
	private final List<LootTarget> loot = new ArrayList<>();
	@Getter
	private Instant started;
	@Getter
	@Setter
	private boolean banking;
	@Getter
	@Setter
	private boolean starting;
	@Getter
	private int bonesLooted;
	@Getter
	private int hidesLooted;
	@Getter
	private int scalesLooted;
	@Getter
	private int ensouledLooted;

	@Provides
	SquireBlueDragonKillerConfig provideConfig(ConfigManager configManager) {
		return configManager.getConfig(SquireBlueDragonKillerConfig.class);
	}

	@Override
	protected void startUp() {
		started = Instant.now();
		starting = true;
		// The order given here does not set the run order; the manager sorts tasks by each one's
		// declared priority.
		manager.add(StartingTask.class, EatTask.class, PrayerFlickTask.class, AttackBlueDragonTask.class,
				WalkToBankTask.class, BankingTask.class, WalkToBlueDragonsTask.class, LootTask.class);
		infoBox = injector.getInstance(InfoBox.class);
		overlayManager.add(infoBox);
	}

	@Override
	protected void shutDown() {
		manager.clear();
		overlayManager.remove(infoBox);
	}

	@Subscribe
	private void onGameTick(GameTick event) {
		manager.run();
	}

	@Subscribe
	private void onItemSpawned(ItemSpawned event) {
		TileItem item = event.getItem();
		// The switches are checked when the item spawns, and LootTask checks them again at pickup,
		// so a switch turned off in between leaves the item on the ground.
		if (isLoot(item.getName())) {
			LootTarget target = new LootTarget();
			target.setAmount(item.getQuantity());
			target.setLocation(item.getWorldLocation());
			loot.add(target);
		}
	}

	// True for an item that one of the loot switches asks for.
	public boolean isLoot(String name) {
		// && binds tighter than ||, so each line pairs one switch with one exact item name.
		return config.lootBones() && name.equals("Dragon bones")
				|| config.lootHides() && name.equals("Blue dragonhide")
				|| config.lootScales() && name.equals("Blue dragon scale")
				|| config.lootEnsouled() && name.equals("Ensouled dragon head");
	}

	public void countLoot(String name, int amount) {
		// Any name not matched above counts as an ensouled head, so callers pass only names that
		// isLoot accepts.
		if (name.equals("Dragon bones")) {
			bonesLooted += amount;
		} else if (name.equals("Blue dragonhide")) {
			hidesLooted += amount;
		} else if (name.equals("Blue dragon scale")) {
			scalesLooted += amount;
		} else {
			ensouledLooted += amount;
		}
	}

	public boolean needsBanking() {
		return banking;
	}

	public boolean shouldBank() {
		return Inventory.isFull();
	}

	// No task runs after this until the plug-in is started again.
	public void forceStop() {
		// The start time, flags and counters keep their values.
		manager.clear();
	}

	public boolean isPaintDisabled() {
		return config.disablePaint();
	}
}
