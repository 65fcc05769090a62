/*
 * Handles the SMP command, which takes exactly one argument, start or reset; anything else returns
 * false so Bukkit shows the usage. start marks the SMP started, hands powers to everyone online
 * through PowerManager and tells each player theirs, then starts the border expansion and spawns
 * the legendary orbs. reset clears powers, orbs, trades and the border, then marks the SMP not
 * started. Every reply carries the messages.prefix from the config and is color-translated.
 */
package com.eltazo.commands;

import com.eltazo.EltaZo;
import com.eltazo.managers.PowerManager;
import com.eltazo.models.PlayerPower;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /smp start and /smp reset, for operators and the console.
 */
@RequiredArgsConstructor
public class SmpCommand implements CommandExecutor {
    private final EltaZo plugin;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1) {
            return false;
        }
        // Lowercasing lets START or Start work too.
        switch (args[0].toLowerCase()) {
            case "start" -> start(sender);
            case "reset" -> reset(sender);
            default -> {
                return false;
            }
        }
        return true;
    }

    private void start(CommandSender sender) {
        PowerManager powerManager = plugin.getPowerManager();
        // A second start is refused before any state changes.
        if (powerManager.isSmpStarted()) {
            sender.sendMessage(message("&cThe SMP has already started."));
            return;
        }
        powerManager.setSmpStarted(true);

        // Copied into a list because distributePowers takes a List, and the same list is then
        // walked to tell each player their power.
        List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
        powerManager.distributePowers(players);
        for (Player player : players) {
            PlayerPower power = powerManager.getPlayerPower(player.getUniqueId());
            // distributePowers may leave a player without a power, so a null result is skipped.
            if (power != null) {
                player.sendMessage(message("&aYour power is " + power.getPowerType().getDisplayName()
                        + "&a: &7" + power.getPowerType().getDescription()));
            }
        }

        plugin.getBorderManager().startBorderExpansion();
        plugin.getPowerOrbManager().spawnLegendaryOrbs();
        Bukkit.broadcastMessage(message("&6&lThe SMP has begun! &eFive legendary orbs are hidden near spawn."));
    }

    private void reset(CommandSender sender) {
        // reset runs whether or not the SMP has started.
        plugin.getPowerManager().removeAllPowers();
        plugin.getPowerOrbManager().removeAllOrbs();
        plugin.getTradeManager().clearAllTrades();
        plugin.getBorderManager().resetBorder();
        // The flag is cleared last, so a rolling animation that finishes after this finds the SMP
        // not started and assigns nothing.
        plugin.getPowerManager().setSmpStarted(false);
        sender.sendMessage(message("&aThe SMP has been reset."));
    }

    private String message(String text) {
        // A missing prefix is concatenated as the text null.
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.prefix") + " " + text);
    }
}
