// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();

    void cancel();
}
