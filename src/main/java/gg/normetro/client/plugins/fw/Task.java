package gg.normetro.client.plugins.fw;

public abstract class Task {
	TaskManager manager;

	// Returns true when the task acted this tick, so that no task after it runs.
	public abstract boolean run();

	// The manager runs no task for the next ticks.
	protected void sleep(int ticks) {
		manager.sleep(ticks);
	}
}
