// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    void setDefaults(Configuration defaults);
}
