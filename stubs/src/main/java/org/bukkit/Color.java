// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit;

/** Only has to exist: XSeries names it in a method that EltaZo never reaches. */
public final class Color {
    private Color() {
    }
}
