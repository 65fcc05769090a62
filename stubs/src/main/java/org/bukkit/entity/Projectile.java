// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {
    void setShooter(ProjectileSource source);
}
