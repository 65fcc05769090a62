/*
 * Keeps the in-memory record of which player holds which PowerType, plus the set of types
 * currently held. assignPower and removePower keep the two collections in step, and
 * getAvailablePower draws from the non-legendary types not in that set. Lombok getters expose the
 * live map and set, which DataManager fills and reads directly. smpStarted is a plain flag that is
 * saved and loaded by DataManager and checked by the join listener.
 */
package com.eltazo.managers;

import com.eltazo.EltaZo;
import com.eltazo.models.PlayerPower;
import com.eltazo.models.PowerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.Player;

/**
 * Manages all power assignments and distributions.
 */
@Getter
public class PowerManager {

    private final EltaZo plugin;
    private final Map<UUID, PlayerPower> playerPowers;
    private final Set<PowerType> distributedPowers;

    @Setter
    private boolean smpStarted;

    public PowerManager(EltaZo plugin) {
        this.plugin = plugin;
        this.playerPowers = new HashMap<>();
        this.distributedPowers = new HashSet<>();
        this.smpStarted = false;
    }

    /**
     * Walks the players in order, taking the next entry of a shuffled list of all non-legendary
     * types. This gives each player a different type, at most 30 players in total. Example: a
     * shuffled list of [B, D, A, ...] and three players gives them B, D and A.
     */
    public void distributePowers(List<Player> players) {
        // Get all non-legendary powers
        List<PowerType> availablePowers = new ArrayList<>();
        for (PowerType power : PowerType.values()) {
            if (!power.isLegendary()) {
                availablePowers.add(power);
            }
        }

        // Shuffle to ensure random distribution
        Collections.shuffle(availablePowers);

        // Assign powers to players
        int assigned = 0;
        for (Player player : players) {
            if (assigned >= 30) break; // At most 30 powers are handed out

            PowerType power = availablePowers.get(assigned);
            // assignPower replaces any power the player already had, so a redistribution
            // overwrites earlier assignments.
            assignPower(player.getUniqueId(), power);
            assigned++;
        }
    }

    public void assignPower(UUID playerUUID, PowerType powerType) {
        // Removing first puts the player's old type back in the pool. Example: a player holding A
        // who is assigned B leaves distributedPowers without A and with B.
        removePower(playerUUID);
        PlayerPower playerPower = new PlayerPower(playerUUID, powerType);
        playerPowers.put(playerUUID, playerPower);
        distributedPowers.add(powerType);
    }

    public PlayerPower getPlayerPower(UUID playerUUID) {
        return playerPowers.get(playerUUID);
    }

    public boolean hasPower(UUID playerUUID) {
        return playerPowers.containsKey(playerUUID);
    }

    /**
     * Does nothing for a player without a power. Otherwise the freed type becomes available again.
     */
    public void removePower(UUID playerUUID) {
        PlayerPower playerPower = playerPowers.remove(playerUUID);
        if (playerPower != null) {
            distributedPowers.remove(playerPower.getPowerType());
        }
    }

    public void removeAllPowers() {
        playerPowers.clear();
        distributedPowers.clear();
    }

    /**
     * Builds a fresh list on each call and returns null once every non-legendary type is held.
     * PlayerJoinListener relies on that null to skip the rolling animation.
     */
    public PowerType getAvailablePower() {
        List<PowerType> available = new ArrayList<>();
        for (PowerType power : PowerType.values()) {
            if (!power.isLegendary() && !distributedPowers.contains(power)) {
                available.add(power);
            }
        }

        if (available.isEmpty()) {
            return null;
        }

        // Return a random available power
        Random random = new Random();
        return available.get(random.nextInt(available.size()));
    }

    /**
     * Swaps only when both players hold a power. distributedPowers is unchanged, since the same
     * two types are still held, just by different players.
     */
    public void tradePowers(UUID player1, UUID player2) {
        PlayerPower pp1 = playerPowers.get(player1);
        PlayerPower pp2 = playerPowers.get(player2);

        if (pp1 != null && pp2 != null) {
            PowerType temp = pp1.getPowerType();
            pp1.setPowerType(pp2.getPowerType());
            pp2.setPowerType(temp);
        }
    }
}
