// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** The stand-in server sets itself here at start, and again at each restart in one JVM. */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static String getVersion() {
        return server.getVersion();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static int broadcastMessage(String message) {
        return server.broadcastMessage(message);
    }
}
