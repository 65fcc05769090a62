package com.eltazo.listeners;

import com.eltazo.EltaZo;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Listener for movement: legendary orb pick-up, and the flight toggle that the double jump (Move 5) needs.
 */
public class PlayerMoveListener implements Listener {

    private final EltaZo plugin;

    public PlayerMoveListener(EltaZo plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        plugin.getPowerOrbManager().checkOrbCollection(player);

        // A client only sends the flight toggle while flight is allowed: allow it exactly while a player with
        // a power sneaks; a flight that a move started is left alone
        GameMode mode = player.getGameMode();
        if ((mode == GameMode.SURVIVAL || mode == GameMode.ADVENTURE) && !player.isFlying()) {
            player.setAllowFlight(player.isSneaking() && plugin.getPowerManager().hasPower(player.getUniqueId()));
        }
    }
}
