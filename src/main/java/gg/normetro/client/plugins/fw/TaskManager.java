/*
 * Holds the plug-in's tasks in priority order and, once per game tick, runs them until one reports
 * that it acted; that task's name is kept as currentTask. The injector builds each task, which
 * gets a link back to the manager so it can sleep, and tasks are put on the event bus only when
 * their TaskDesc asks for it.
 */
package gg.normetro.client.plugins.fw;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

import net.runelite.client.eventbus.EventBus;

public class TaskManager {
	private final Injector injector;
	private final EventBus eventBus;
	private final List<Task> tasks = new ArrayList<>();
	private int sleepTicks;

	@Getter
	private String currentTask;

	@Inject
	public TaskManager(Injector injector, EventBus eventBus) {
		this.injector = injector;
		this.eventBus = eventBus;
	}

	@SafeVarargs
	public final void add(Class<? extends Task>... types) {
		for (Class<? extends Task> type : types) {
			Task task = injector.getInstance(type);
			task.manager = this;
			tasks.add(task);
			if (describe(task).register()) {
				eventBus.register(task);
			}
		}
		// The list is sorted again after each add, highest priority first; List.sort is stable, so
		// equal priorities keep the order they were added in.
		tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
	}

	public void clear() {
		for (Task task : tasks) {
			eventBus.unregister(task);
		}
		tasks.clear();
		currentTask = null;
	}

	// Runs the tasks in order until one acts.
	public void run() {
		// After sleep(2) is called during a tick, the next two ticks only count down and the third
		// runs tasks again.
		if (sleepTicks > 0) {
			sleepTicks--;
			return;
		}

		// Cleared first, so a tick on which no task acts shows no current task.
		currentTask = null;
		for (Task task : tasks) {
			if (task.run()) {
				currentTask = describe(task).name();
				return;
			}
		}
	}

	void sleep(int ticks) {
		sleepTicks = ticks;
	}

	private static TaskDesc describe(Task task) {
		// Every task class needs @TaskDesc, because add and run use the result without a null
		// check.
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
