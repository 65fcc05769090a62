// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean isOp();
}
