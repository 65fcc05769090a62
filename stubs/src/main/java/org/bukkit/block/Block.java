// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();

    void setType(Material type);

    Location getLocation();

    boolean isPassable();

    boolean isLiquid();
}
