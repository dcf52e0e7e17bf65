// Stands in for the game client: the non-player characters in the world.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.NPC;

public class NPCs {
	public static final List<NPC> ALL = new ArrayList<>();

	public static List<NPC> getAll(Predicate<NPC> filter) {
		return ALL.stream().filter(filter).collect(Collectors.toList());
	}
}
