// Stands in for the game client: an overlay that draws its panel's lines as text, then empties the panel for the next frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel {
	protected final PanelComponent panelComponent = new PanelComponent();
	@Getter
	@Setter
	private OverlayPosition position;
	// The lines of the last frame drawn.
	@Getter
	private final List<String> lines = new ArrayList<>();

	public Dimension render(Graphics2D graphics) {
		lines.clear();
		int lineHeight = graphics.getFontMetrics().getHeight();
		for (Object child : panelComponent.getChildren()) {
			String line = child.toString();
			lines.add(line);
			graphics.drawString(line, 4, lineHeight * lines.size());
		}
		panelComponent.getChildren().clear();
		return new Dimension(panelComponent.getPreferredSize().width, lineHeight * lines.size() + 4);
	}
}
