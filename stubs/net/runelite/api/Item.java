// Stands in for the game client: an item, which records the actions taken on it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;

public class Item {
	@Getter
	private final String name;
	private final List<String> actions;
	@Getter
	private final List<String> actionsTaken = new ArrayList<>();

	public Item(String name, String... actions) {
		this.name = name;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String action) {
		return actions.contains(action);
	}

	public void interact(String action) {
		actionsTaken.add(action);
	}
}
