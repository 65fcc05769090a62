package com.eltazo.listeners;

import com.eltazo.EltaZo;
import com.eltazo.models.PlayerPower;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

/**
 * Listener for Swap Hands (F by default).
 */
public class PlayerSwapHandListener implements Listener {

    private final EltaZo plugin;
    // Move 4 is mapped to Swap Hands
    private static final int MOVE_SLOT = 4;

    public PlayerSwapHandListener(EltaZo plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerSwapHand(PlayerSwapHandItemsEvent event) {
        Player player = event.getPlayer();

        // Check sneaking condition
        if (!player.isSneaking()) {
            return;
        }

        // Get player's power
        PlayerPower playerPower = plugin.getPowerManager().getPlayerPower(
            player.getUniqueId()
        );

        // Players without a power keep the normal hand swap. The items stay put only when a move
        // runs, because the cancel comes after this check.
        if (playerPower == null) {
            return;
        }

        // Cancel the swap event
        event.setCancelled(true);

        // Execute move
        plugin.getMoveManager().executeMove(
            player,
            playerPower.getPowerType(),
            MOVE_SLOT
        );
    }
}
