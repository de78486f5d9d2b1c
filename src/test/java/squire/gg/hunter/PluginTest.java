package squire.gg.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

import squire.gg.hunter.overlay.HerbiboarInfoBox;
import squire.gg.hunter.task.EnergyRestoration;
import squire.gg.hunter.task.HerbiboarWaypoint;

class PluginTest extends HostFixture {
	@Test
	void startingWiresTheOverlayAndTheTrackerAndStoppingUndoesIt() throws ReflectiveOperationException {
		List<?> overlays = get(OverlayManager.class).getOverlays();
		assertTrue(overlays.size() == 1 && overlays.get(0) instanceof HerbiboarInfoBox);
		world.setVarbit(5742, 1);
		assertEquals(List.of(HerbiboarWaypoint.A_MUSHROOM), trail.getMatchedKinds());
		Field harvests = SquireHerbiboarPlugin.class.getDeclaredField("sightingCount");
		harvests.setAccessible(true);
		harvests.set(null, 3);

		host.stop(plugin);
		assertTrue(overlays.isEmpty());
		world.spawn(object(30519, 3686, 3870));
		assertTrue(trail.getHiddenObjects().isEmpty());
		assertEquals(0, SquireHerbiboarPlugin.getSightingCount());
	}

	@Test
	void configAnswersItsDefaultsUntilAValueIsSet() {
		SquireHerbiboarConfig config = get(SquireHerbiboarConfig.class);
		assertFalse(config.useHerbSack());
		assertEquals(EnergyRestoration.NONE, config.useEnergyRestoration());
		assertEquals(1, config.quantity());

		get(ConfigManager.class).setConfiguration("herbiboar", "useEnergyRestoration", EnergyRestoration.STAMINA_POTION);
		assertEquals(EnergyRestoration.STAMINA_POTION, config.useEnergyRestoration());
	}
}
