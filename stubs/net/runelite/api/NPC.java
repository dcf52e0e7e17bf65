// Stands in for the game client: a non-player character.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public class NPC extends Actor {
	public NPC(String name, WorldPoint worldLocation, String... actions) {
		super(name, worldLocation, actions);
	}

	// Tiles between the two, counting diagonal steps as one.
	public int distanceTo(Player player) {
		WorldPoint a = getWorldLocation();
		WorldPoint b = player.getWorldLocation();
		return Math.max(Math.abs(a.getX() - b.getX()), Math.abs(a.getY() - b.getY()));
	}

	public void interact(String action) {
		Players.getLocal().setInteracting(this);
	}
}
