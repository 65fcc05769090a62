// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.scheduler;

import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> task, long delay, long period);
}
