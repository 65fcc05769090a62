package com.eltazo.listeners;

import com.eltazo.EltaZo;
import com.eltazo.animation.PowerRollingAnimation;

import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

@RequiredArgsConstructor
public class PlayerJoinListener implements Listener {
    private final EltaZo plugin;

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Check if SMP has started
        if (!plugin.getPowerManager().isSmpStarted()) {
            return;
        }

        // Check if player already has a power
        if (plugin.getPowerManager().hasPower(player.getUniqueId())) {
            return;
        }

        // Check if any powers are available
        if (plugin.getPowerManager().getAvailablePower() == null) {
            // If getAvailablePower returns null there is nothing to roll, so no animation starts.
            return;
        }

        // Delay the animation slightly
        new BukkitRunnable() {
            @Override
            public void run() {
                PowerRollingAnimation animation = new PowerRollingAnimation(plugin, player);
                animation.start();
            }
        }.runTaskLater(plugin, 40L); // 2 second delay
    }
}
