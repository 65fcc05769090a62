/*
 * Tests the smp command, run from the console or by an operator. Start gives each online player a
 * distinct non-legendary power, widens the world border and places five legendary orbs with
 * particles. A second start is refused, and reset undoes all of it and allows a new start. One
 * test checks the cap of thirty powers.
 */
package com.eltazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltazo.models.PlayerPower;
import com.eltazo.models.PowerType;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.ArmorStand;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.server.StandInWorld;

class SmpCommandTest {
    @TempDir
    File folder;
    RunningServer running;
    StandInWorld world;

    @BeforeEach
    void start() throws Exception {
        running = new RunningServer(folder);
        world = running.server.world();
    }

    /**
     * Orbs appear in the world as armor stands, so counting stands counts placed orbs.
     */
    private long stands() {
        return world.getEntities().stream().filter(ArmorStand.class::isInstance).count();
    }

    @Test
    void startHandsOutPowersGrowsTheBorderAndHidesFiveOrbs() {
        running.run("join Alice", "join Bob", "join Carol", "smp start");

        Set<PowerType> given = new HashSet<>();
        for (String name : List.of("Alice", "Bob", "Carol")) {
            PowerType power = running.power(name).getPowerType();
            assertFalse(power.isLegendary());
            given.add(power);
            // The display name uses & colour codes; it is translated and stripped to plain text
            // before being looked for in the messages.
            assertTrue(running.player(name).received().stream().anyMatch(m -> m.contains(
                    org.bukkit.ChatColor.stripColor(org.bukkit.ChatColor.translateAlternateColorCodes('&', power.getDisplayName())))));
        }
        assertEquals(3, given.size());
        assertTrue(running.plugin.getPowerManager().isSmpStarted());

        assertEquals(500, world.getWorldBorder().getSize());
        assertEquals(5000, world.getWorldBorder().getTargetSize());
        running.run("wait 60");
        // The border grows from 500 to 5000 over 7200 seconds, so after 60 seconds it is 500 +
        // 4500 × 60 / 7200 = 537.5.
        assertEquals(500 + 4500 * 60 / 7200.0, world.getWorldBorder().getSize(), 1e-6);

        Set<PowerType> legendary = new HashSet<>(running.plugin.getPowerOrbManager().getOrbLocations().values());
        assertEquals(5, legendary.size());
        assertTrue(legendary.stream().allMatch(PowerType::isLegendary));
        for (Location orb : running.plugin.getPowerOrbManager().getOrbLocations().keySet()) {
            // Every orb lies within 100 blocks of 0 on both x and z.
            assertTrue(Math.abs(orb.getX()) <= 100 && Math.abs(orb.getZ()) <= 100, orb.toString());
        }
        assertEquals(5, stands());
        assertTrue(world.takeParticles().getOrDefault(Particle.END_ROD, 0L) > 0);

        // As an operator Alice may run the command, but the SMP has already started, so no new
        // orbs appear and no further powers go out.
        running.run("op Alice", "Alice /smp start");
        assertTrue(running.lastHeard("Alice").contains("already started"));
        assertEquals(5, stands());
        assertEquals(given.size(), running.plugin.getPowerManager().getPlayerPowers().size());
    }

    @Test
    void onlyOperatorsAndTheConsoleStartIt() {
        running.run("join Alice", "Alice /smp start");
        assertFalse(running.plugin.getPowerManager().isSmpStarted());
        assertTrue(running.lastHeard("Alice").contains("do not have permission"));

        running.run("op Alice", "Alice /smp start");
        assertTrue(running.plugin.getPowerManager().isSmpStarted());
    }

    @Test
    void atMostThirtyPlayersGetAPower() {
        for (int i = 1; i <= 31; i++) {
            running.run("join P" + i);
        }
        // 31 players are online at the start, but only 30 distinct powers go out, and P31, the
        // last to join, gets none.
        running.run("smp start");
        assertNull(running.power("P31"));
        assertEquals(30, new HashSet<>(running.plugin.getPowerManager().getDistributedPowers()).size());
    }

    @Test
    void resetClearsPowersOrbsTradesAndBorder() {
        // Alice sends Bob a trade request, 10 seconds pass, then a reset, after which everything
        // below must be back to its state before the start.
        running.run("join Alice", "join Bob", "smp start", "Alice /trade Bob", "wait 10", "smp reset");

        PlayerPower none = running.power("Alice");
        assertNull(none);
        assertTrue(running.plugin.getPowerManager().getDistributedPowers().isEmpty());
        assertTrue(running.plugin.getPowerOrbManager().getOrbLocations().isEmpty());
        assertEquals(0, stands());
        assertTrue(running.plugin.getTradeManager().getPendingTrades().isEmpty());
        assertEquals(500, world.getWorldBorder().getSize());
        assertEquals(500, world.getWorldBorder().getTargetSize());
        assertFalse(running.plugin.getPowerManager().isSmpStarted());
        world.takeParticles();
        running.run("wait 1");
        // One more second after the reset must produce no particles at all, so the orb particles
        // have stopped.
        assertTrue(world.takeParticles().isEmpty());

        running.run("smp start");
        assertTrue(running.plugin.getPowerManager().isSmpStarted());
    }
}
