/*
 * Records pending trade requests as a map from target UUID to requester UUID, so each target has
 * at most one request waiting. A new request to the same target replaces the older one. The swap
 * itself is done elsewhere, in PowerManager.tradePowers.
 */
package com.eltazo.managers;

import com.eltazo.EltaZo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;

@Getter
public class TradeManager {
    private final EltaZo plugin;
    private final Map<UUID, UUID> pendingTrades; // target -> requester

    public TradeManager(EltaZo plugin) {
        this.plugin = plugin;
        this.pendingTrades = new HashMap<>();
    }

    public void createTradeRequest(UUID requester, UUID target) {
        // put overwrites any earlier requester for this target.
        pendingTrades.put(target, requester);
    }

    public boolean hasPendingTrade(UUID playerUUID) {
        return pendingTrades.containsKey(playerUUID);
    }

    /**
     * Looks up by target UUID and returns null when that player has no request waiting.
     */
    public UUID getPendingTradeRequester(UUID playerUUID) {
        return pendingTrades.get(playerUUID);
    }

    public void removePendingTrade(UUID playerUUID) {
        pendingTrades.remove(playerUUID);
    }

    public void clearAllTrades() {
        pendingTrades.clear();
    }
}
