// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.potion;

/** Brewed potion kinds: none is brewed here, so no effect has one. XSeries asks for it all the same. */
public enum PotionType {
    ;

    public static PotionType getByEffect(PotionEffectType effectType) {
        return null;
    }
}
