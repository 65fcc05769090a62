/*
 * Turns a sneaking double jump into move slot 5 for players who hold a power, using the
 * flight-toggle event that fires on a double-tap of jump. Every handled toggle is cancelled and
 * flight is switched off. The first tap stores a timestamp in lastJump, and a second tap within
 * 500 ms runs the move and clears that timestamp.
 */
package com.eltazo.listeners;

import com.eltazo.EltaZo;
import com.eltazo.models.PlayerPower;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleFlightEvent;

/**
 * Listener for Jump (Move 5).
 */
public class PlayerToggleFlightListener implements Listener {

    private final EltaZo plugin;
    /**
     * Time in milliseconds of each player's last single tap, keyed by UUID. An entry is removed
     * once a double jump fires.
     */
    private final Map<UUID, Long> lastJump;
    private static final int MOVE_SLOT = 5;

    public PlayerToggleFlightListener(EltaZo plugin) {
        this.plugin = plugin;
        this.lastJump = new HashMap<>();
    }

    @EventHandler
    public void onPlayerToggleFlight(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();

        // Ignore creative and spectator mode
        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) {
            return;
        }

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

        // Check for double jump
        long currentTime = System.currentTimeMillis();
        // A player with no stored tap gets 0, so currentTime minus 0 is far above 500 and the
        // first tap always counts as a single jump.
        long lastJumpTime = lastJump.getOrDefault(player.getUniqueId(), 0L);

        // Example: a tap at t=1000 is stored, and a tap at t=1300 gives 300 < 500, so the move
        // runs. A tap at t=1600 instead gives 600, which counts as a new single jump and replaces
        // the stored time.
        if (currentTime - lastJumpTime < 500) {
             // Double jump detected
             event.setCancelled(true);
             // Switching both allowFlight and flying off keeps the player from ending up airborne
             // in flight mode after the cancelled toggle.
             player.setAllowFlight(false);
             player.setFlying(false);

             plugin.getMoveManager().executeMove(
                player,
                playerPower.getPowerType(),
                MOVE_SLOT
             );

             // Reset
             lastJump.remove(player.getUniqueId());
        } else {
             // Single jump
             lastJump.put(player.getUniqueId(), currentTime);
             // A single tap is cancelled as well, so a sneaking player with a power never starts
             // flying from this toggle.
             event.setCancelled(true);
             player.setAllowFlight(false);
             player.setFlying(false);
        }
    }
}
