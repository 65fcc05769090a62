// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Values by dotted path; a nested section is a MemorySection of its own. */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    /**
     * Only the root holds defaults here, so a nested section used on its own answers null for a
     * missing path. In Bukkit, every section falls back to the root's defaults under its full
     * path.
     */
    private Configuration defaults;

    /** Only the root of a configuration has defaults; they answer paths that it lacks. */
    protected void setDefaultsSection(Configuration defaults) {
        this.defaults = defaults;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof MemorySection section) {
                for (String key : section.getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }

    @Override
    public Object get(String path) {
        int dot = path.indexOf('.');
        Object value = map.get(dot < 0 ? path : path.substring(0, dot));
        if (dot >= 0) {
            value = value instanceof MemorySection section ? section.get(path.substring(dot + 1)) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, value);
            }
            return;
        }
        String key = path.substring(0, dot);
        if (!(map.get(key) instanceof MemorySection)) {
            if (value == null) {
                return;
            }
            map.put(key, new MemorySection());
        }
        ((MemorySection) map.get(key)).set(path.substring(dot + 1), value);
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    @Override
    public long getLong(String path) {
        return get(path) instanceof Number n ? n.longValue() : 0;
    }

    @Override
    public double getDouble(String path) {
        return get(path) instanceof Number n ? n.doubleValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean b ? b : def;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }
}
