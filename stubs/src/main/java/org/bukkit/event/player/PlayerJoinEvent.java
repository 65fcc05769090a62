// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player playerJoined) {
        super(playerJoined);
    }
}
