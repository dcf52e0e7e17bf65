// Stands in for the game client: a character in the world, kept in plain fields.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

public abstract class Actor {
	@Getter
	private final String name;
	@Setter
	private WorldPoint worldLocation;
	@Getter
	@Setter
	private Actor interacting;
	private final List<String> actions;

	protected Actor(String name, WorldPoint worldLocation, String... actions) {
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = Arrays.asList(actions);
	}

	// A new value each call, as the client gives.
	public WorldPoint getWorldLocation() {
		return new WorldPoint(worldLocation.getX(), worldLocation.getY(), worldLocation.getPlane());
	}

	public boolean hasAction(String action) {
		return actions.contains(action);
	}
}
