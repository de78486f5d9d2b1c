// Stand-in for the scripting API's located things: anything with a tile in the world.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable {
	WorldPoint getWorldLocation();

	default int distanceTo(Locatable other) {
		return getWorldLocation().distanceTo(other);
	}
}
