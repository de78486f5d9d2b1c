// Stand-in for the scripting API's NPC queries.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import stub.World;

public class NPCs {
	public static NPC getNearest(Predicate<NPC> filter) {
		World world = World.get();
		return world.npcs.stream().filter(filter)
			.min(Comparator.comparingInt(npc -> npc.distanceTo(world.position))).orElse(null);
	}
}
