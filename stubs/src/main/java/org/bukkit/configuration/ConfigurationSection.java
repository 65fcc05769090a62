// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    Object get(String path);

    void set(String path, Object value);

    String getString(String path);

    int getInt(String path);

    long getLong(String path);

    double getDouble(String path);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);

    ConfigurationSection getConfigurationSection(String path);
}
