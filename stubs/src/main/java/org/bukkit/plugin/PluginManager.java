// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);
}
