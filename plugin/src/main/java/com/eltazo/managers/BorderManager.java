/*
 * Drives the world border of the first world in the server's list, centred on that world's spawn.
 * startBorderExpansion snaps the border to the configured initial size, then lets it grow to the
 * final size over the configured seconds. resetBorder snaps it back to the initial size.
 */
package com.eltazo.managers;

import com.eltazo.EltaZo;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.scheduler.BukkitTask;

/**
 * Manages the world border expansion.
 */
public class BorderManager {

    private final EltaZo plugin;
    private BukkitTask expansionTask;

    public BorderManager(EltaZo plugin) {
        this.plugin = plugin;
    }

    public void startBorderExpansion() {
        World world = Bukkit.getWorlds().get(0);
        WorldBorder border = world.getWorldBorder();

        // Missing config keys read as 0 unless the plugin's default config supplies them.
        double initialSize = plugin.getConfig().getDouble("settings.initial_border_size");
        double finalSize = plugin.getConfig().getDouble("settings.final_border_size");
        long expansionSeconds = plugin.getConfig().getLong("settings.border_expansion_time_seconds");

        border.setCenter(world.getSpawnLocation());
        // Setting the initial size first makes the timed growth start from the configured size
        // rather than from whatever size the border had before.
        border.setSize(initialSize);
        // The two-argument setSize moves the border to finalSize over expansionSeconds seconds,
        // instead of jumping there at once.
        border.setSize(finalSize, expansionSeconds);
    }

    public void resetBorder() {
        World world = Bukkit.getWorlds().get(0);
        WorldBorder border = world.getWorldBorder();
        double initialSize = plugin.getConfig().getDouble("settings.initial_border_size");

        border.setCenter(world.getSpawnLocation());
        border.setSize(initialSize);
    }

    /**
     * Cancels expansionTask only when one has been stored. The null check makes this a no-op
     * otherwise.
     */
    public void cancelTasks() {
        if (expansionTask != null) {
            expansionTask.cancel();
        }
    }
}
