// Stand-in for the plug-in framework's task: run() returns true when it acted.
package gg.squire.client.plugins.fw;

public abstract class Task {
	TaskManager manager;

	public abstract boolean run();

	// Lets the given number of ticks pass before the tasks run again; nothing waits for real time.
	protected void sleep(int ticks) {
		manager.sleepTicks = ticks;
	}
}
