// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    File getDataFolder();

    FileConfiguration getConfig();

    Server getServer();

    Logger getLogger();

    String getName();

    void onEnable();

    void onDisable();
}
