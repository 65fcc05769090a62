// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

/** Abstract with public static final constants, as XSeries requires; ids are the game's. */
public abstract class PotionEffectType {
    /**
     * Only these twenty types exist here; Bukkit defines more, such as INSTANT_HEALTH and HUNGER,
     * and getByName gives null for those names in this stub.
     */
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = of(1, "SPEED");
    public static final PotionEffectType SLOWNESS = of(2, "SLOWNESS");
    public static final PotionEffectType HASTE = of(3, "HASTE");
    public static final PotionEffectType STRENGTH = of(5, "STRENGTH");
    public static final PotionEffectType JUMP_BOOST = of(8, "JUMP_BOOST");
    public static final PotionEffectType NAUSEA = of(9, "NAUSEA");
    public static final PotionEffectType REGENERATION = of(10, "REGENERATION");
    public static final PotionEffectType RESISTANCE = of(11, "RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = of(12, "FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = of(13, "WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = of(14, "INVISIBILITY");
    public static final PotionEffectType BLINDNESS = of(15, "BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = of(16, "NIGHT_VISION");
    public static final PotionEffectType WEAKNESS = of(18, "WEAKNESS");
    public static final PotionEffectType POISON = of(19, "POISON");
    public static final PotionEffectType WITHER = of(20, "WITHER");
    public static final PotionEffectType ABSORPTION = of(22, "ABSORPTION");
    public static final PotionEffectType GLOWING = of(24, "GLOWING");
    public static final PotionEffectType LEVITATION = of(25, "LEVITATION");
    public static final PotionEffectType SLOW_FALLING = of(28, "SLOW_FALLING");

    private final int id;
    private final String name;

    protected PotionEffectType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    private static PotionEffectType of(int id, String name) {
        PotionEffectType type = new PotionEffectType(id, name) {
        };
        BY_NAME.put(name, type);
        return type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name.toUpperCase(java.util.Locale.ROOT));
    }

    @Override
    public String toString() {
        return name;
    }
}
