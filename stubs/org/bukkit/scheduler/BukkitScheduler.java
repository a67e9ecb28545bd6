// Stand-in for the Bukkit API: runs a task once after a delay in ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Long> due = new ArrayList<Long>();
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private long currentTick;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		due.add(currentTick + delay);
		tasks.add(task);
	}

	/**
	 * Time moves only when tick is called.
	 */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (int t = 0; t < tasks.size(); t++) {
				if (due.get(t) <= currentTick) {
					due.remove(t);
					tasks.remove(t--).run();
				}
			}
		}
	}
}
