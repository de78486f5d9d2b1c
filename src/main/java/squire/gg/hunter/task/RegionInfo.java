package squire.gg.hunter.task;

import net.runelite.api.coords.WorldPoint;

// The starts of a trail.
public enum RegionInfo {
	/**
	 * The same points the example places its start objects on.
	 */
	MIDDLE(3686, 3870),
	LEPRECHAUN(3705, 3830),
	CAMP_ENTRANCE(3704, 3810),
	GHOST_MUSHROOM(3695, 3800),
	DRIFTWOOD(3751, 3850);

	private final WorldPoint location;

	RegionInfo(int x, int y) {
		this.location = new WorldPoint(x, y, 0);
	}

	// The start at that point, or null.
	public static RegionInfo fromPoint(WorldPoint point) {
		// Needs an exact tile match; any other tile gives null.
		for (RegionInfo start : values()) {
			if (start.location.equals(point)) {
				return start;
			}
		}
		return null;
	}
}
