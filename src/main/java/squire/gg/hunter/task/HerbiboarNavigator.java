package squire.gg.hunter.task;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

import squire.gg.hunter.SquireHerbiboarPlugin;

// Sends the player to the bank once the inventory is full; BankingTask runs while banking is on.
@TaskDesc(name = "Heading to bank")
public class HerbiboarNavigator extends Task {
	@Inject
	private SquireHerbiboarPlugin plugin;

	@Override
	public boolean run() {
		// Yields while banking is on, so a full inventory sets the flag only once; returning true
		// counts as acting.
		if (plugin.isBanking() || !Inventory.isFull()) {
			return false;
		}
		plugin.setBanking(true);
		return true;
	}
}
