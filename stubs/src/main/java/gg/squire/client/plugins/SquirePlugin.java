// Stand-in for the plug-in framework's base: it holds its task manager from construction, loads
// its tasks through its injector when started, and stops through the host.
package gg.squire.client.plugins;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskManager;

import javax.inject.Inject;

import lombok.Getter;

import net.runelite.client.plugins.Plugin;

import stub.Host;
import stub.World;

public abstract class SquirePlugin extends Plugin {
	@Getter
	private final TaskManager manager = new TaskManager();

	@Inject
	private Host host;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void startUp() {
		for (Class<?> type : tasks()) {
			manager.add((Task) getInjector().getInstance(type));
		}
		onStart();
	}

	@Override
	public void shutDown() {
		onStop();
		manager.clear();
	}

	public void forceStop() {
		host.stop(this);
	}

	public boolean isBusy() {
		return World.get().busy;
	}

	public boolean isPaintDisabled() {
		return false;
	}
}
