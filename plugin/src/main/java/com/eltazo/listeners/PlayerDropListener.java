package com.eltazo.listeners;

import com.eltazo.EltaZo;
import com.eltazo.models.PlayerPower;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

/**
 * Listener for Drop Item (Q by default).
 */
public class PlayerDropListener implements Listener {

    /**
     * Unlike PlayerJoinListener, this constructor is written by hand instead of generated with
     * Lombok.
     */
    private final EltaZo plugin;
    // Move 3 is mapped to Drop
    private static final int MOVE_SLOT = 3;

    public PlayerDropListener(EltaZo plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDrop(PlayerDropItemEvent event) {
        Player player = event.getPlayer();

        // Check sneaking condition
        if (!player.isSneaking()) {
            return;
        }

        // Get player's power
        PlayerPower playerPower = plugin.getPowerManager().getPlayerPower(
            player.getUniqueId()
        );

        // Players without a power keep the normal drop. The item stays in hand only when a move
        // actually runs, because the cancel comes after this check.
        if (playerPower == null) {
            return;
        }

        // Cancel the drop event
        event.setCancelled(true);

        // Execute move
        plugin.getMoveManager().executeMove(
            player,
            playerPower.getPowerType(),
            MOVE_SLOT
        );
    }
}
