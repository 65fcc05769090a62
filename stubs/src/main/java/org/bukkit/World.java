// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;

/**
 * Declares only a small subset of Bukkit's World methods and overloads.
 */
public interface World {
    String getName();

    Location getSpawnLocation();

    WorldBorder getWorldBorder();

    Block getBlockAt(Location location);

    int getHighestBlockYAt(int x, int z);

    List<Entity> getEntities();

    List<Player> getPlayers();

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

    <T extends Entity> T spawn(Location location, Class<T> clazz) throws IllegalArgumentException;

    <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) throws IllegalArgumentException;

    LightningStrike strikeLightning(Location loc);

    boolean createExplosion(Location loc, float power, boolean setFire, boolean breakBlocks);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);

    void setStorm(boolean hasStorm);

    void setThundering(boolean thundering);

    void setTime(long time);
}
