// Stands in for the game client: the players, of which the local one is all the plug-in asks for.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;

public class Players {
	private static final Player LOCAL = new Player("Player", new WorldPoint(3222, 3218, 0));

	public static Player getLocal() {
		return LOCAL;
	}
}
