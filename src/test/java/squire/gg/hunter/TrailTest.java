package squire.gg.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static squire.gg.hunter.task.HerbiboarPhase.*;
import static squire.gg.hunter.task.HerbiboarWaypoint.A_MUSHROOM;
import static squire.gg.hunter.task.HerbiboarWaypoint.B_SEAWEED;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.GameState;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

import squire.gg.hunter.task.HerbiboarConstants;
import squire.gg.hunter.task.HerbiboarSpawns;
import stub.World.Thing;

class TrailTest extends HostFixture {
	@Test
	void varbitsMakeThePathUntilTheTrailEnds() {
		// 5742 at 1 gives A_MUSHROOM; 5767 adds no waypoint.
		world.setVarbit(5767, 1);
		world.setVarbit(5742, 1);
		assertEquals(List.of(A_MUSHROOM), trail.getPath());
		assertEquals(HerbiboarConstants.A, trail.getCurrentGroup());
		// The footprints are the spot's object id and the next one.
		assertEquals(Set.of(31318, 31319), trail.getFootprintIds());

		// 5741 at 2 adds B_SEAWEED, which becomes the last waypoint and sets the group.
		world.setVarbit(5741, 2);
		assertEquals(List.of(A_MUSHROOM, B_SEAWEED), trail.getPath());
		assertEquals(HerbiboarConstants.B, trail.getCurrentGroup());
		assertEquals(Set.of(31318, 31319, 31315, 31316), trail.getFootprintIds());

		// With every trail varbit back at 0, the path, group and footprints all clear.
		world.setVarbit(5742, 0);
		world.setVarbit(5741, 0);
		assertTrue(trail.getPath().isEmpty());
		assertNull(trail.getCurrentGroup());
		assertTrue(trail.getFootprintIds().isEmpty());
	}

	@Test
	void objectsLandInTheirMapAndLeaveItOnDespawn() {
		Thing start = object(30519, 3686, 3870);
		Thing footprint = object(31319, 3675, 3880);
		Thing spot = object(1, 3670, 3889);
		Thing tunnel = object(2, 3693, 3798);
		// Id 3 at 3600,3900 fits no map and is left out.
		List<Thing> things = List.of(start, footprint, spot, tunnel, object(3, 3600, 3900));
		things.forEach(world::spawn);
		assertEquals(Map.of(start.getWorldLocation(), start), trail.getStartObjects());
		assertEquals(Map.of(footprint.getWorldLocation(), footprint), trail.getFootprintObjects());
		assertEquals(Map.of(spot.getWorldLocation(), spot), trail.getLocationObjects());
		assertEquals(Map.of(tunnel.getWorldLocation(), tunnel), trail.getTunnelObjects());

		things.forEach(world::despawn);
		assertTrue(trail.getStartObjects().isEmpty() && trail.getFootprintObjects().isEmpty()
			&& trail.getLocationObjects().isEmpty() && trail.getTunnelObjects().isEmpty());
	}

	@Test
	void outsideTheHuntingGroundNoTrailIsFollowed() {
		// Moved and reloaded so the region check sees the new place.
		world.position = new WorldPoint(3200, 3200, 0);
		world.loadScene();
		assertFalse(trail.isInTargetRegion());
		world.setVarbit(5742, 1);
		assertTrue(trail.getPath().isEmpty());
	}

	@Test
	void phaseFollowsTheTrail() {
		HerbiboarSpawns spawns = get(HerbiboarSpawns.class);
		assertEquals(IDLE, spawns.getPhase());
		world.spawn(object(30519, 3686, 3870));
		assertEquals(SPAWNED, spawns.getPhase());

		world.setVarbit(5742, 1);
		// Chebyshev distance 8 from A_MUSHROOM, one past NEAR_SPOT; the next tile is at 7.
		world.position = new WorldPoint(3678, 3881, 0);
		assertEquals(BUSH_SEARCHED, spawns.getPhase());
		world.position = new WorldPoint(3677, 3882, 0);
		assertEquals(POST_BUSH_SEARCHED, spawns.getPhase());

		// A finishing tunnel outranks the path.
		world.setVarbit(5766, 2);
		assertEquals(SEARCHING_FOR_BUSHES, spawns.getPhase());
	}

	@Test
	void aSceneLoadKeepsItsObjectsAndTheTrailWhileHoppingDropsTheTrail() {
		world.setVarbit(5742, 1);
		Thing tunnel = object(2, 3693, 3798);
		// A scene load adds its objects but keeps the path.
		world.loadScene(tunnel);
		assertEquals(Map.of(tunnel.getWorldLocation(), tunnel), trail.getTunnelObjects());
		assertEquals(List.of(A_MUSHROOM), trail.getPath());

		// Hopping clears the path.
		world.setGameState(GameState.HOPPING);
		assertTrue(trail.getPath().isEmpty());
	}
}
