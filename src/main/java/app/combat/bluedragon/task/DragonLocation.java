/*
 * Lists the places where blue dragons are hunted, each with a fighting tile, a walking destination
 * and the area counted as the dragon grounds.
 */
package app.combat.bluedragon.task;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

@Getter
@RequiredArgsConstructor
public enum DragonLocation {
	TAVERLEY_DUNGEON(new WorldPoint(2906, 9804, 0), new WorldPoint(2901, 9809, 0), new WorldArea(2890, 9790, 30, 25, 0));

	// The tile that ranged and magic fight from.
	private final WorldPoint worldPoint;
	private final WorldPoint destination;
	private final WorldArea dragonArea;
}
