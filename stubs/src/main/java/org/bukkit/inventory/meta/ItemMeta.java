// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.inventory.meta;

/** Only has to exist, as an interface: XSeries names it in methods that EltaZo never reaches. */
public interface ItemMeta {
}
