package squire.gg.hunter;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

import squire.gg.hunter.task.EnergyRestoration;

@ConfigGroup("herbiboar")
public interface SquireHerbiboarConfig extends Config {
	@ConfigItem(keyName = "useHerbSack", name = "Use herb sack")
	default boolean useHerbSack() {
		return false;
	}

	@ConfigItem(keyName = "useEnergyRestoration", name = "Energy restoration")
	default EnergyRestoration useEnergyRestoration() {
		return EnergyRestoration.NONE;
	}

	/**
	 * Potions withdrawn on each bank trip; TasksTest shows the plug-in stopping when the bank
	 * holds fewer.
	 */
	@ConfigItem(keyName = "quantity", name = "Quantity")
	default int quantity() {
		return 1;
	}
}
