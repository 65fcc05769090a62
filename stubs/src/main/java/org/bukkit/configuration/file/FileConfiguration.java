// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection implements Configuration {
    @Override
    public void setDefaults(Configuration defaults) {
        setDefaultsSection(defaults);
    }

    public abstract String saveToString();

    /**
     * A null file throws NullPointerException here; Bukkit throws IllegalArgumentException.
     */
    public void save(File file) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }
}
