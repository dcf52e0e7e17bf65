/*
 * Answers position and target questions for the combat tasks and starts attacks. The area and
 * readiness checks read the dragon location setting and the plug-in's banking flag. Target choice
 * and attacking both go through getTarget, so they always pick the same dragon.
 */
package app.combat.bluedragon.task;

import com.google.inject.Inject;

import gg.normetro.combat.SquireBlueDragonKiller;
import gg.normetro.combat.SquireBlueDragonKillerConfig;

import java.util.Comparator;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

public class BlueDragonState {

	private final SquireBlueDragonKillerConfig config;
	private final SquireBlueDragonKiller killer;

	@Inject
	public BlueDragonState(SquireBlueDragonKillerConfig config, SquireBlueDragonKiller killer) {
		this.config = config;
		this.killer = killer;
	}

	public boolean isInDragonArea() {
		return config.dragonLocation().getDragonArea().contains(Players.getLocal());
	}

	public boolean isReady() {
		// Ready means standing on the dragon grounds with no bank trip under way.
		return isInDragonArea() && !killer.isBanking();
	}

	// The nearest blue dragon that is not fighting someone else, or null.
	public NPC getTarget() {
		Player local = Players.getLocal();
		// Names must match exactly. A dragon already attacking the local player stays a candidate,
		// so a fight in progress is not ruled out.
		return NPCs.getAll(npc -> npc.getName().equals("Blue dragon")
						&& (npc.getInteracting() == null || npc.getInteracting() == local))
				.stream()
				.min(Comparator.comparingInt(npc -> npc.distanceTo(local)))
				.orElse(null);
	}

	public void attackTarget() {
		NPC target = getTarget();
		if (target != null) {
			target.interact("Attack");
		}
	}
}
