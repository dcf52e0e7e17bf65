// Stands in for the game client: a line with text on its left and right; null text draws as empty.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;

@Builder
public class LineComponent {
	private final String left;
	private final String right;

	@Override
	public String toString() {
		return (left == null ? "" : left) + " " + (right == null ? "" : right);
	}
}
