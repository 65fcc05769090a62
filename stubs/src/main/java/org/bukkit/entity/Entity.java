// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    Location getLocation();

    World getWorld();

    UUID getUniqueId();

    boolean teleport(Location location);

    void setVelocity(Vector velocity);

    void setFireTicks(int ticks);

    void setFreezeTicks(int ticks);

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);

    void setInvulnerable(boolean flag);

    void setGravity(boolean gravity);

    boolean isDead();

    void remove();
}
