// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit;

public interface WorldBorder {
    void setSize(double newSize);

    void setSize(double newSize, long seconds);

    void setCenter(Location location);
}
