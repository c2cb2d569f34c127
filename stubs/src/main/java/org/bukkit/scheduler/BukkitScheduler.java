/*
 * Stand-in for Bukkit's scheduler, written for ChatBotPlus's tests and tries; not Bukkit. An async
 * task runs at once on a daemon thread of its own; cancelling it interrupts that thread.
 */
package org.bukkit.scheduler;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Integer, Thread> tasks = new HashMap<Integer, Thread>();

    public synchronized int scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task) {
        Thread thread = new Thread(task, plugin.getName() + " task");
        thread.setDaemon(true);
        tasks.put(tasks.size() + 1, thread);
        thread.start();
        return tasks.size();
    }

    public synchronized void cancelTask(int taskId) {
        Thread thread = tasks.get(taskId);
        if (thread != null) {
            thread.interrupt();
        }
    }
}
