/*
 * Holds a player's power and, per move id, the System.currentTimeMillis() value at which that
 * move's cooldown ends. setCooldown stores an end time, isOnCooldown compares it with the clock,
 * and getRemainingCooldown reuses that check before converting the gap to seconds.
 */
package com.eltazo.models;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PlayerPower {
    
    private UUID playerId;
    private PowerType powerType;
    private Map<Integer, Long> moveCooldowns; // Move ID -> Cooldown end time
    
    public PlayerPower(UUID playerId, PowerType powerType) {
        this.playerId = playerId;
        this.powerType = powerType;
        // Starts with no cooldowns, so every move reads as ready.
        this.moveCooldowns = new HashMap<>();
    }
    
    public boolean isOnCooldown(int moveId) {
        if (!moveCooldowns.containsKey(moveId)) {
            return false;
        }
        
        long cooldownEnd = moveCooldowns.get(moveId);
        return System.currentTimeMillis() < cooldownEnd;
    }
    
    public long getRemainingCooldown(int moveId) {
        if (!isOnCooldown(moveId)) {
            return 0;
        }
        
        long cooldownEnd = moveCooldowns.get(moveId);
        // Integer division truncates: 1,900 ms left returns 1, and 900 ms returns 0 though the
        // move is still blocked.
        return (cooldownEnd - System.currentTimeMillis()) / 1000;
    }
    
    public void setCooldown(int moveId, int seconds) {
        moveCooldowns.put(moveId, System.currentTimeMillis() + (seconds * 1000L));
    }
}
