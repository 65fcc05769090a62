// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
