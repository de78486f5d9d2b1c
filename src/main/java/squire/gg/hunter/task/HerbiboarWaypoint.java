package squire.gg.hunter.task;

import static squire.gg.hunter.task.HerbiboarConstants.*;

import java.util.Arrays;

import net.runelite.api.coords.WorldPoint;

// The search spots, each with the trails that lead to it.
public enum HerbiboarWaypoint {
	/**
	 * A TrailSpot holds a varbit, the value that puts this spot on the path, and a footprint
	 * object id: 5742 at 1 gives A_MUSHROOM, and at 2 gives B_SEAWEED. A varbit appears at most
	 * twice, at 1 and at 2 on different spots, with one footprint id for both.
	 */
	A_MUSHROOM(A, 3670, 3889, new TrailSpot(5742, 1, 31318), new TrailSpot(5743, 1, 31321)),
	A_PATCH(A, 3672, 3890, new TrailSpot(5738, 2, 31306)),
	B_SEAWEED(B, 3728, 3893, new TrailSpot(5741, 2, 31315), new TrailSpot(5742, 2, 31318),
		new TrailSpot(5769, 1, 31336), new TrailSpot(5770, 1, 31339)),
	C_MUSHROOM(C, 3697, 3875, new TrailSpot(5737, 2, 31303)),
	C_PATCH(C, 3699, 3875, new TrailSpot(5740, 1, 31312), new TrailSpot(5741, 1, 31315)),
	D_PATCH(D, 3708, 3876, new TrailSpot(5746, 1, 31330), new TrailSpot(5768, 1, 31333)),
	D_SEAWEED(D, 3710, 3877, new TrailSpot(5740, 2, 31312), new TrailSpot(5770, 2, 31339)),
	E_MUSHROOM(E, 3668, 3865, new TrailSpot(5771, 1, 31342), new TrailSpot(5772, 1, 31345)),
	E_PATCH(E, 3667, 3862, new TrailSpot(5743, 2, 31321)),
	F_MUSHROOM(F, 3681, 3860, new TrailSpot(5744, 1, 31324), new TrailSpot(5745, 1, 31327),
		new TrailSpot(5771, 2, 31342)),
	F_PATCH(F, 3681, 3859, new TrailSpot(5739, 2, 31309)),
	G_MUSHROOM(G, 3694, 3847, new TrailSpot(5768, 2, 31333), new TrailSpot(5775, 1, 31354)),
	G_PATCH(G, 3698, 3847, new TrailSpot(5745, 2, 31327)),
	H_SEAWEED_EAST(H, 3715, 3851, new TrailSpot(5776, 1, 31357), new TrailSpot(5777, 1, 31360)),
	H_SEAWEED_WEST(H, 3713, 3850, new TrailSpot(5746, 2, 31330), new TrailSpot(5747, 1, 31363)),
	I_MUSHROOM(I, 3680, 3838, new TrailSpot(5773, 1, 31348), new TrailSpot(5774, 1, 31351)),
	I_PATCH(I, 3680, 3836, new TrailSpot(5744, 2, 31324), new TrailSpot(5772, 2, 31345)),
	J_PATCH(J, 3713, 3840, new TrailSpot(5776, 2, 31357), new TrailSpot(5750, 1, 31372)),
	K_PATCH(K, 3706, 3811, new TrailSpot(5773, 2, 31348), new TrailSpot(5749, 1, 31369));

	private final HerbiboarConstants group;
	private final WorldPoint location;
	private final TrailSpot[] spots;

	HerbiboarWaypoint(HerbiboarConstants group, int x, int y, TrailSpot... spots) {
		this.group = group;
		// Every spot is on plane 0.
		this.location = new WorldPoint(x, y, 0);
		this.spots = spots;
	}

	public HerbiboarConstants getGroup() {
		return group;
	}

	public WorldPoint getLocation() {
		return location;
	}

	public TrailSpot[] getSpots() {
		return spots;
	}

	// Whether the object id is a footprint of any trail.
	public static boolean hasObjectId(int id) {
		// Goes by footprintKeys. TrailTest shows a spot's footprints as its object id and the next
		// one, 31318 and 31319. The whole table is scanned on each call.
		return Arrays.stream(values()).flatMap(waypoint -> Arrays.stream(waypoint.spots))
			.anyMatch(spot -> spot.footprintKeys().contains(id));
	}

	public static boolean hasLocation(WorldPoint point) {
		// Needs the exact tile, plane included; a neighbouring tile gives false.
		return Arrays.stream(values()).anyMatch(waypoint -> waypoint.location.equals(point));
	}
}
