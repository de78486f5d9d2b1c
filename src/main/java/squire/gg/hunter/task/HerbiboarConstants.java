package squire.gg.hunter.task;

// The groups of search spots.
public enum HerbiboarConstants {
	/**
	 * The current group is the group of the path's last waypoint, as TrailTest shows.
	 */
	A, B, C, D, E, F, G, H, I, J, K;

	// The far north-east spot.
	public static final HerbiboarConstants SHORTCUT_GROUP = B;
}
