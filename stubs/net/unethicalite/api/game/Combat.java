// Stands in for the game client: the local player's health.
package net.unethicalite.api.game;

public class Combat {
	public static double healthPercent = 100;

	public static double getHealthPercent() {
		return healthPercent;
	}
}
