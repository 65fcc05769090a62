// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ArmorStand extends LivingEntity {
    void setHelmet(ItemStack item);

    void setVisible(boolean visible);

    void setMarker(boolean marker);
}
