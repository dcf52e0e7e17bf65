// Stands in for the game client itself; the plug-in only has it injected.
package net.runelite.api;

public interface Client {
}
