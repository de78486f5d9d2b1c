package squire.gg.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

import squire.gg.hunter.task.EnergyRestoration;
import squire.gg.hunter.task.HerbiboarWaypoint;

class TasksTest extends HostFixture {
	/**
	 * The tile the bank trip walks to.
	 */
	private static final WorldPoint BANK = new WorldPoint(3740, 3804, 0);

	private void configure(String key, Object value) {
		get(ConfigManager.class).setConfiguration("herbiboar", key, value);
	}

	private static List<Item> items(int count, int id, String name) {
		// Separate Item objects with one id, one slot each.
		return Collections.nCopies(count, id).stream().map(i -> new Item(i, name)).collect(Collectors.toList());
	}

	@Test
	void findingHerbiboarWalksTheTrailUnlessBusyOrBanking() {
		world.setVarbit(5742, 1);
		// Being busy, then having the bank open, each keeps the trail walk from starting; the
		// destination stays null.
		world.busy = true;
		host.tick();
		world.busy = false;
		world.bankOpen = true;
		host.tick();
		assertNull(world.destination);

		world.bankOpen = false;
		host.tick();
		assertEquals(HerbiboarWaypoint.A_MUSHROOM.getLocation(), world.destination);

		world.destination = null;
		// 5766 at 2 ends the trail at the tunnel at 3702,3808.
		world.setVarbit(5766, 2);
		host.tick();
		assertEquals(new WorldPoint(3702, 3808, 0), world.destination);
	}

	@Test
	void aSpawnedHerbiboarDoesNotFallThroughToTheEmptyPath() {
		// A start object with no path is SPAWNED; "Finding Herbiboar" must still handle it.
		world.spawn(object(30519, 3686, 3870));
		host.tick();
		assertEquals("Finding Herbiboar", plugin.getManager().getCurrentTask());
	}

	@Test
	void aSpotWhoseObjectIsNotLoadedDoesNotStopTheTrail() {
		// 5741 at 2 puts B_SEAWEED on the path; no object stands on its tile.
		world.setVarbit(5741, 2);
		host.tick();
		assertEquals(HerbiboarWaypoint.B_SEAWEED.getLocation(), world.destination);

		// Three tiles from B_SEAWEED, within NEAR_SPOT.
		world.position = new WorldPoint(3728, 3890, 0);
		world.destination = null;
		host.tick();
		assertEquals("Finding Herbiboar", plugin.getManager().getCurrentTask());
	}

	@Test
	void bankingDepositsTheInventoryWithdrawsPotionsAndStopsWhenTooFew() {
		configure("useEnergyRestoration", EnergyRestoration.STAMINA_POTION);
		configure("quantity", 2);
		world.inventory.addAll(items(3, 199, "herb"));
		world.bank.addAll(items(3, 12625, "potion"));
		plugin.setBanking(true);
		host.tick();
		assertEquals(BANK, world.destination);

		// Four tiles from BANK on each axis counts as arrived.
		world.position = new WorldPoint(3744, 3808, 0);
		world.destination = null;
		// One step a tick: open the bank, deposit everything, then withdraw quantity, close and
		// end banking.
		host.tick();
		assertTrue(world.bankOpen);
		host.tick();
		assertTrue(world.inventory.isEmpty());
		host.tick();
		assertEquals(2, world.inventory.stream().filter(item -> item.getId() == 12625).count());
		assertFalse(world.bankOpen || plugin.isBanking());

		// The bank has one potion left, fewer than 4, so the plug-in stops within three ticks and
		// its overlay goes.
		configure("quantity", 4);
		plugin.setBanking(true);
		for (int i = 0; i < 3; i++) {
			host.tick();
		}
		assertTrue(get(OverlayManager.class).getOverlays().isEmpty());
	}

	@Test
	void drinksTheFirstPotionOfItsKindWhenRunningLow() {
		configure("useEnergyRestoration", EnergyRestoration.STAMINA_POTION);
		world.destination = new WorldPoint(3690, 3900, 0);
		world.runEnergy = 30;
		world.inventory.addAll(items(1, 199, "herb"));
		// No potion is carried yet, so there is nothing to drink.
		host.tick();
		world.inventory.addAll(items(1, 12627, "potion(3)"));
		world.inventory.addAll(items(1, 12625, "potion(4)"));
		// Energy at 80 is not low, so no drink.
		world.runEnergy = 80;
		host.tick();
		world.runEnergy = 30;
		// Already boosted, so no drink even at 30.
		world.staminaBoosted = true;
		host.tick();
		assertTrue(world.log.isEmpty());

		world.staminaBoosted = false;
		// Takes the first matching potion in inventory order, so potion(3) comes before potion(4).
		host.tick();
		assertEquals(List.of("interact potion(3)"), world.log);
	}

	@Test
	void aFullInventoryTurnsBankingOn() {
		// One slot short of full.
		world.inventory.addAll(items(27, 199, "herb"));
		host.tick();
		assertFalse(plugin.isBanking());
		world.inventory.addAll(items(1, 199, "herb"));
		host.tick();
		assertTrue(plugin.isBanking());
	}
}
