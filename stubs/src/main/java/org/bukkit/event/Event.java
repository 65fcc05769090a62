// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
