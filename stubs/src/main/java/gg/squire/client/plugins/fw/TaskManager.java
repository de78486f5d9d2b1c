// Stand-in for the plug-in framework's task manager: each tick runs the tasks, highest priority
// first and ties in the order they were added, until one acts; a task's exception is logged.
package gg.squire.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class TaskManager {
	private final List<Task> tasks = new ArrayList<>();
	@Getter
	private String currentTask;
	int sleepTicks;

	public void add(Task task) {
		task.manager = this;
		tasks.add(task);
		tasks.sort(Comparator.comparingInt(t -> -t.getClass().getAnnotation(TaskDesc.class).priority()));
	}

	public void clear() {
		tasks.clear();
		currentTask = null;
	}

	public void tick() {
		if (sleepTicks > 0) {
			sleepTicks--;
			return;
		}
		currentTask = null;
		for (Task task : new ArrayList<>(tasks)) {
			String name = task.getClass().getAnnotation(TaskDesc.class).name();
			try {
				if (task.run()) {
					currentTask = name;
					return;
				}
			} catch (RuntimeException e) {
				log.warn("Task {} failed: {}", name, e.toString());
			}
		}
	}
}
