// Stand-in for the scripting API's object queries: the world's objects, nearest first.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import stub.World;

public class TileObjects {
	public static List<TileObject> getAll() {
		return new ArrayList<>(World.get().objects);
	}

	public static TileObject getNearest(Predicate<TileObject> filter) {
		return getNearest(World.get().position, filter);
	}

	public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter) {
		return World.get().objects.stream().filter(filter)
			.min(Comparator.comparingInt(object -> object.distanceTo(to))).orElse(null);
	}
}
