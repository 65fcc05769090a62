// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    Logger getLogger();

    String getName();
}
