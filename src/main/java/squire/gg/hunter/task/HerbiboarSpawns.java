package squire.gg.hunter.task;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.unethicalite.api.entities.Players;

// The phase of the hunt, read from the trail that TileObjectCache follows.
@Singleton
public class HerbiboarSpawns {
	// The objects that a trail starts from.
	public static final Set<Integer> OBJECT_IDS = ImmutableSet.of(30519, 30520, 30521, 30522, 30523);
	/**
	 * Chebyshev tiles to the last waypoint: A_MUSHROOM is at 3670,3889, so 3677,3882 (7) is near
	 * and 3678,3881 (8) is not.
	 */
	private static final int NEAR_SPOT = 7;

	private final TileObjectCache cache;

	@Inject
	HerbiboarSpawns(TileObjectCache cache) {
		this.cache = cache;
	}

	public HerbiboarPhase getPhase() {
		// Checked first, so a trail that ended at a tunnel wins even while waypoints remain.
		if (cache.getFinishingTunnel() > 0) {
			return HerbiboarPhase.SEARCHING_FOR_BUSHES;
		}
		List<HerbiboarWaypoint> path = cache.getPath();
		if (path.isEmpty()) {
			// An empty path with a start object loaded reads as SPAWNED.
			return cache.getStartObjects().isEmpty() ? HerbiboarPhase.IDLE : HerbiboarPhase.SPAWNED;
		}
		if (Iterables.getLast(path).getLocation().distanceTo(Players.getLocal()) <= NEAR_SPOT) {
			return HerbiboarPhase.POST_BUSH_SEARCHED;
		}
		return HerbiboarPhase.BUSH_SEARCHED;
	}

	public HerbiboarPhase getStatus() {
		return getPhase();
	}
}
