// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.entity;

public interface Tameable extends Animals {
    void setOwner(AnimalTamer tamer);
}
