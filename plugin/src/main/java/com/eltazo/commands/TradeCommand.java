/*
 * Lets two online players swap powers in two steps. The first player names the other, which
 * records a pending request in TradeManager. The named player then confirms with the accept
 * argument, which looks the request up by their own id, swaps the powers through PowerManager and
 * drops the request. Only players can use the command, and it takes exactly one argument. Any
 * argument other than accept is treated as a player name, so a player named accept cannot be sent
 * a request by name.
 */
package com.eltazo.commands;

import com.eltazo.EltaZo;
import com.eltazo.managers.PowerManager;
import com.eltazo.managers.TradeManager;

import java.util.UUID;

import lombok.RequiredArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /trade &lt;player&gt; asks to swap powers, /trade accept swaps them.
 */
@RequiredArgsConstructor
public class TradeCommand implements CommandExecutor {
    private final EltaZo plugin;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Checked before the argument count, so the console always gets this message rather than
        // the usage.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(message("&cOnly players can trade powers."));
            return true;
        }
        if (args.length != 1) {
            return false;
        }
        if (args[0].equalsIgnoreCase("accept")) {
            accept(player);
        } else {
            request(player, args[0]);
        }
        return true;
    }

    private void request(Player player, String targetName) {
        PowerManager powerManager = plugin.getPowerManager();
        // Bukkit.getPlayer by name finds online players only, hence the not-online reply when it
        // returns null.
        Player target = Bukkit.getPlayer(targetName);
        if (target == null) {
            player.sendMessage(message("&c" + targetName + " is not online."));
        } else if (target.equals(player)) {
            player.sendMessage(message("&cYou cannot trade with yourself."));
        } else if (!powerManager.hasPower(player.getUniqueId())) {
            player.sendMessage(message("&cYou have no power to trade."));
        } else if (!powerManager.hasPower(target.getUniqueId())) {
            player.sendMessage(message("&c" + target.getName() + " has no power to trade."));
        } else {
            plugin.getTradeManager().createTradeRequest(player.getUniqueId(), target.getUniqueId());
            player.sendMessage(message("&aTrade request sent to " + target.getName() + "."));
            target.sendMessage(message("&e" + player.getName()
                    + " wants to trade powers with you. Type &6/trade accept &eto accept."));
        }
    }

    private void accept(Player player) {
        TradeManager tradeManager = plugin.getTradeManager();
        // The lookup uses the accepting player's id, which is the target id that request passed to
        // createTradeRequest.
        UUID requesterId = tradeManager.getPendingTradeRequester(player.getUniqueId());
        // A requester who has gone offline counts as no request, and the pending entry is left in
        // place.
        Player requester = requesterId == null ? null : Bukkit.getPlayer(requesterId);
        if (requester == null) {
            player.sendMessage(message("&cYou have no pending trade request."));
            return;
        }

        // The swap happens before the request is removed, and the messages below read each
        // player's power afresh, so each trader is shown the power they now hold.
        plugin.getPowerManager().tradePowers(requesterId, player.getUniqueId());
        tradeManager.removePendingTrade(player.getUniqueId());
        // Both traders get the same message, each naming their own new power.
        for (Player trader : new Player[] {player, requester}) {
            trader.sendMessage(message("&aTrade complete! Your power is now "
                    + plugin.getPowerManager().getPlayerPower(trader.getUniqueId()).getPowerType().getDisplayName()));
        }
    }

    private String message(String text) {
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.prefix") + " " + text);
    }
}
