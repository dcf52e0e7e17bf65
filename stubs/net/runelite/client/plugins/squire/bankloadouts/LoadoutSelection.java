// Stands in for the game client: the setting value that holds the loadout the user picked.
package net.runelite.client.plugins.squire.bankloadouts;

public class LoadoutSelection {
	private final Object selected;

	public LoadoutSelection(Object selected) {
		this.selected = selected;
	}

	public <T> T selected(Class<T> type) {
		return type.isInstance(selected) ? type.cast(selected) : null;
	}
}
