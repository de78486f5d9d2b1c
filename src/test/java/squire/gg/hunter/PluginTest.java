package squire.gg.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.components.LineComponent;

import org.junit.jupiter.api.Test;

import squire.gg.hunter.overlay.HerbiboarInfoBox;
import squire.gg.hunter.task.EnergyRestoration;
import squire.gg.hunter.task.HerbiboarWaypoint;

class PluginTest extends HostFixture {
	@Test
	void startingWiresTheOverlayAndTheTrackerAndStoppingUndoesIt() throws ReflectiveOperationException {
		// The manager's own list, read again after stopping to see the overlay removed.
		List<?> overlays = get(OverlayManager.class).getOverlays();
		assertTrue(overlays.size() == 1 && overlays.get(0) instanceof HerbiboarInfoBox);
		world.setVarbit(5742, 1);
		assertEquals(List.of(HerbiboarWaypoint.A_MUSHROOM), trail.getPath());
		setHarvests(3);

		host.stop(plugin);
		assertTrue(overlays.isEmpty());
		// After stopping, a spawn must not reach the tracker.
		world.spawn(object(30519, 3686, 3870));
		assertTrue(trail.getStartObjects().isEmpty());
		assertEquals(0, SquireHerbiboarPlugin.getHarvestCount());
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

	@Test
	void theOverlayShowsRuntimePhaseBankingTaskAndHarvests() throws ReflectiveOperationException {
		world.setVarbit(5742, 1);
		// Banking is turned on before the tick so the task shown is "Banking".
		plugin.setBanking(true);
		setHarvests(3);
		host.tick();
		HerbiboarInfoBox infoBox = (HerbiboarInfoBox) get(OverlayManager.class).getOverlays().get(0);
		// Keeps the lines after rendering so they can be read back.
		infoBox.setClearChildren(false);
		infoBox.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics());

		List<String> shown = infoBox.getPanelComponent().getChildren().stream().filter(LineComponent.class::isInstance)
			.map(line -> ((LineComponent) line).getRight()).collect(Collectors.toList());
		// The runtime as hh:mm:ss; the entry after it is not checked.
		assertTrue(shown.get(0).matches("\\d\\d:\\d\\d:\\d\\d"));
		// Phase, banking flag, the task that acted and the harvest count, in that order.
		assertEquals(List.of("BUSH_SEARCHED", "true", "Banking", "3"), shown.subList(2, 6));
		assertTrue(Long.parseLong(shown.get(6)) > 0);
	}
}
