// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public interface Fireball extends Projectile {
    void setDirection(Vector direction);

    void setYield(float yield);
}
