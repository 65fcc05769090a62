package com.eltazo.listeners;

import com.eltazo.EltaZo;
import com.eltazo.models.PlayerPower;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Listener for clicks: left click is Move 1, right click is Move 2.
 */
public class PlayerInteractListener implements Listener {

    private final EltaZo plugin;

    public PlayerInteractListener(EltaZo plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // A click comes once for each hand; physical actions have none
        if (event.getHand() != EquipmentSlot.HAND) {
            return;
        }

        Player player = event.getPlayer();

        // Check sneaking condition
        if (!player.isSneaking()) {
            return;
        }

        // Get player's power
        PlayerPower playerPower = plugin.getPowerManager().getPlayerPower(
            player.getUniqueId()
        );

        if (playerPower == null) {
            return;
        }

        // Cancel the click
        event.setCancelled(true);

        Action action = event.getAction();
        int moveSlot = action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK ? 1 : 2;

        // Execute move
        plugin.getMoveManager().executeMove(
            player,
            playerPower.getPowerType(),
            moveSlot
        );
    }
}
