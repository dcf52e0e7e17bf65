// Stands in for the game client: walking, which here takes the local player to the destination at once.
package net.unethicalite.api.movement;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public class Movement {
	// Walking ends the local player's fight, as a click on the ground does.
	public static void walkTo(WorldPoint destination) {
		Player player = Players.getLocal();
		player.setWorldLocation(destination);
		player.setInteracting(null);
	}

	// Walks to the area's south-west tile.
	public static void walkTo(WorldArea area) {
		walkTo(new WorldPoint(area.getX(), area.getY(), area.getPlane()));
	}

	// Walking takes no time here, so the player is never partway through a walk.
	public static boolean shouldWalk() {
		return true;
	}
}
