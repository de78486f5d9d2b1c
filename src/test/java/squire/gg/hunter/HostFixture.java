package squire.gg.hunter;

import java.lang.reflect.Field;

import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.BeforeEach;

import squire.gg.hunter.task.TileObjectCache;
import stub.Host;
import stub.World;

// The plug-in loaded and started by the host, the player logged in on the hunting ground.
abstract class HostFixture {
	static final WorldPoint HUNTING_GROUND = new WorldPoint(3690, 3860, 0);

	final Host host = new Host();
	final World world = host.getWorld();
	SquireHerbiboarPlugin plugin;
	TileObjectCache trail;

	@BeforeEach
	void start() throws ReflectiveOperationException {
		// Set before loadScene so the scene loads on the hunting ground, where the trail is
		// followed.
		world.position = HUNTING_GROUND;
		world.loadScene();
		plugin = host.load(SquireHerbiboarPlugin.class);
		trail = get(TileObjectCache.class);
	}

	<T> T get(Class<T> type) {
		return plugin.getInjector().getInstance(type);
	}

	/**
	 * harvestCount is static, so it outlives one plug-in; PluginTest expects stopping to reset it
	 * to 0.
	 */
	static void setHarvests(int count) throws ReflectiveOperationException {
		Field harvests = SquireHerbiboarPlugin.class.getDeclaredField("harvestCount");
		harvests.setAccessible(true);
		harvests.set(null, count);
	}

	/**
	 * Plane 0, like every waypoint.
	 */
	static World.Thing object(int id, int x, int y) {
		return new World.Thing(id, "object", new WorldPoint(x, y, 0), false);
	}
}
