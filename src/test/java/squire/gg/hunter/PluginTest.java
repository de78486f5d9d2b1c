package squire.gg.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.runelite.client.config.ConfigManager;

import org.junit.jupiter.api.Test;

import squire.gg.hunter.task.EnergyRestoration;

class PluginTest extends HostFixture {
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
