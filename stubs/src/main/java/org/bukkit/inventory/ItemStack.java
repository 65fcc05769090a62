// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
    private final Material type;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }
}
