// Stands in for the game client: a rectangle of tiles from its south-west corner.
package net.runelite.api.coords;

import lombok.Value;

import net.runelite.api.Player;

@Value
public class WorldArea {
	int x;
	int y;
	int width;
	int height;
	int plane;

	public boolean contains(Player player) {
		WorldPoint point = player.getWorldLocation();
		return point.getPlane() == plane
				&& point.getX() >= x && point.getX() < x + width
				&& point.getY() >= y && point.getY() < y + height;
	}
}
