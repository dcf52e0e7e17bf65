// Stands in for the game client: the event posted on each game tick.
package net.runelite.api.events;

public class GameTick {
}
