// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, TALL_GRASS, WATER, LAVA, FIRE, ICE, GLOWSTONE, OBSIDIAN, IRON_BLOCK,
    AMETHYST_BLOCK, BARRIER, NETHER_STAR;

    /** XSeries reads this map by reflection. */
    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_NAME.put(material.name(), material);
        }
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }
}
