// Stands in for the game client: the base of a settings interface.
package net.runelite.client.config;

public interface Config {
}
