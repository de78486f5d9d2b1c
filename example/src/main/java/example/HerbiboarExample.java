// The example: it does the host's part, which no registry serves. It loads the plug-in through the
// stand-in host, with the stand-in game logged in on the hunting ground, and plays the game's part
// in a few scripted steps. What it prints comes from the plug-in's own code acting on that world.
package example;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.ui.overlay.OverlayManager;

import squire.gg.hunter.SquireHerbiboarPlugin;
import squire.gg.hunter.task.EnergyRestoration;
import squire.gg.hunter.task.HerbiboarSpawns;
import squire.gg.hunter.task.HerbiboarWaypoint;
import stub.Host;
import stub.World;

public class HerbiboarExample {
	private static final int STAMINA_POTION = 12625;

	private static final Host host = new Host();
	private static final World world = host.getWorld();
	private static SquireHerbiboarPlugin plugin;
	private static int tick;

	public static void main(String[] args) throws Exception {
		// Lets the overlay render into an image without a display.
		System.setProperty("java.awt.headless", "true");
		host.getInjector().getInstance(ConfigManager.class)
			.setConfiguration("herbiboar", "useEnergyRestoration", EnergyRestoration.STAMINA_POTION);
		// The same tile HostFixture uses; TrailTest shows that no trail is followed outside this
		// ground.
		world.position = new WorldPoint(3690, 3860, 0);
		world.runEnergy = 40;
		// Id 12625 is the first id of EnergyRestoration.STAMINA_POTION, the kind configured above.
		world.inventory.add(new Item(STAMINA_POTION, "Stamina potion(4)"));
		world.inventory.add(new Item(STAMINA_POTION, "Stamina potion(4)"));
		world.bank.add(new Item(STAMINA_POTION, "Stamina potion(4)"));
		List<World.Thing> scene = new ArrayList<>();
		// The ids given below, 30519 to 30523, are HerbiboarSpawns.OBJECT_IDS, one for each start.
		int[][] starts = {{3686, 3870}, {3705, 3830}, {3704, 3810}, {3695, 3800}, {3751, 3850}};
		for (int i = 0; i < starts.length; i++) {
			scene.add(new World.Thing(30519 + i, "start object", new WorldPoint(starts[i][0], starts[i][1], 0), false));
		}
		for (HerbiboarWaypoint spot : HerbiboarWaypoint.values()) {
			scene.add(new World.Thing(1, "search spot", spot.getLocation(), false));
		}
		int[][] tunnels = {{3693, 3798}, {3702, 3808}, {3703, 3826}, {3710, 3881}, {3700, 3877},
			{3715, 3840}, {3751, 3849}, {3685, 3869}, {3681, 3863}};
		for (int[] tunnel : tunnels) {
			scene.add(new World.Thing(2, "tunnel", new WorldPoint(tunnel[0], tunnel[1], 0), false));
		}
		world.loadScene(scene.toArray(new World.Thing[0]));

		plugin = host.load(SquireHerbiboarPlugin.class);
		System.out.println("Started " + plugin.getClass().getSimpleName());
		play(2, "The trail has not started yet");

		// Varbit 5742 at 1 is A_MUSHROOM's trail spot, so the path holds that one waypoint.
		world.setVarbit(5767, 1);
		world.setVarbit(5742, 1);
		play(14, "A trail appears: the path leads to " + HerbiboarWaypoint.A_MUSHROOM);

		// A nonzero 5766 ends the trail at a tunnel, and the phase turns to SEARCHING_FOR_BUSHES.
		world.setVarbit(5766, 8);
		play(12, "The trail ends at a tunnel");

		// All three are cleared so the path is empty before the inventory fills.
		world.setVarbit(5766, 0);
		world.setVarbit(5742, 0);
		world.setVarbit(5767, 0);
		// HerbiboarNavigator turns banking on only once the inventory is full.
		while (world.inventory.size() < World.INVENTORY_SIZE) {
			world.inventory.add(new Item(199, "Grimy herb"));
		}
		play(40, "The inventory is full");

		BufferedImage image = new BufferedImage(300, 160, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		// The info box is the only overlay the plug-in adds, as PluginTest checks.
		host.getInjector().getInstance(OverlayManager.class).getOverlays().get(0).render(graphics);
		graphics.dispose();
		File file = new File("target/overlay.png");
		// ImageIO.write fails if the target folder does not exist yet.
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		System.out.println("Rendered the info overlay into " + file);

		host.stop(plugin);
		// Stopping removes the overlay, so this prints 0.
		System.out.println("Stopped; overlays left: " + host.getInjector().getInstance(OverlayManager.class).getOverlays().size());
	}

	// Runs ticks of the game and the task loop; the game answers a drink with a stamina boost.
	private static void play(int ticks, String step) {
		System.out.println("== " + step);
		HerbiboarSpawns spawns = plugin.getInjector().getInstance(HerbiboarSpawns.class);
		for (int i = 0; i < ticks; i++) {
			// Counted before the tick so that lines holds only this tick's log entries.
			int logged = world.log.size();
			host.tick();
			// A view into the log; it is printed before the next tick adds to it.
			List<String> lines = world.log.subList(logged, world.log.size());
			// The game's side of a drink: once boosted, the plug-in drinks no more, as TasksTest
			// shows.
			if (lines.stream().anyMatch(line -> line.startsWith("interact Stamina"))) {
				world.staminaBoosted = true;
			}
			// tick counts across every step; it does not restart at zero for each step.
			System.out.printf("tick %3d  %-20s %-24s at %d,%d -> %s  %s%n", ++tick, spawns.getPhase(),
				plugin.getManager().getCurrentTask(), world.position.getX(), world.position.getY(),
				world.destination == null ? "-" : world.destination.getX() + "," + world.destination.getY(), lines);
		}
	}
}
