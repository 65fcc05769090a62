// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.entity;

import java.util.UUID;

public interface AnimalTamer {
    String getName();

    UUID getUniqueId();
}
