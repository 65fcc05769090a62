/*
 * Tests legendary power orbs after the SMP starts. A player with no power who walks through an orb
 * takes its legendary power, while a player who already has one leaves everything unchanged. The
 * last test checks that orbs sit one block above the ground near spawn.
 */
package com.eltazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltazo.models.PlayerPower;
import com.eltazo.models.PowerType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PowerOrbTest {
    @TempDir
    File folder;
    RunningServer running;
    Map<Location, PowerType> orbs;
    Map<Location, ArmorStand> stands;

    @BeforeEach
    void start() throws Exception {
        running = new RunningServer(folder);
        running.run("join Alice", "smp start");
        orbs = running.plugin.getPowerOrbManager().getOrbLocationsMap();
        // Copied so the stands stay reachable here even after the plugin drops a taken orb's
        // entry.
        stands = new HashMap<>(running.plugin.getPowerOrbManager().getOrbEntities());
    }

    /** Walks from spawn to an orb, over it and on (passing any other orb on the way). */
    private void walkThroughAnOrb(String name) {
        // Any orb will do: the first key the map yields.
        Location orb = orbs.keySet().iterator().next();
        // Two moves: onto the orb, then 5 blocks past it along x.
        running.run("move " + name + " " + orb.getX() + " " + orb.getY() + " " + orb.getZ(),
                "move " + name + " " + (orb.getX() + 5) + " " + orb.getY() + " " + orb.getZ());
    }

    @Test
    void aPlayerWithoutAPowerTakesTheOrbsLegendaryPowerAndKeepsIt() {
        // Bob joins after the start and walks at once, so he still has no power when he reaches
        // the orb.
        running.run("join Bob");
        walkThroughAnOrb("Bob");

        PowerType legendary = running.power("Bob").getPowerType();
        assertTrue(legendary.isLegendary());
        Map<Location, PowerType> left = running.plugin.getPowerOrbManager().getOrbLocations();
        assertEquals(4, left.size());
        assertFalse(left.containsValue(legendary));
        // Only the taken orb's armor stand is dead; the other four stay alive and are the four
        // left in the world.
        orbs.forEach((location, power) -> assertEquals(power != legendary, !stands.get(location).isDead()));
        assertEquals(4, running.server.world().getEntities().stream().filter(ArmorStand.class::isInstance).count());
        assertTrue(running.player("Alice").received().contains("Bob has found a legendary power orb!"));

        // Six seconds later a late joiner's roll has had time to run, and Bob still has the
        // legendary power.
        running.run("wait 6");
        assertEquals(legendary, running.power("Bob").getPowerType());
    }

    @Test
    void aPlayerWithAPowerWalksThroughTheOrb() {
        PlayerPower alice = running.power("Alice");
        walkThroughAnOrb("Alice");

        // The same PlayerPower object, so the orb did not replace Alice's power.
        assertSame(alice, running.power("Alice"));
        assertFalse(alice.getPowerType().isLegendary());
        assertEquals(orbs, running.plugin.getPowerOrbManager().getOrbLocations());
        assertTrue(stands.values().stream().noneMatch(ArmorStand::isDead));
    }

    @Test
    void orbsStandOnTheGroundAroundSpawn() {
        running.run("smp reset");
        // Set after the reset and before the next start, so the new orbs use a
        // power_orb_search_radius of 2.
        running.plugin.getConfig().set("settings.power_orb_search_radius", 2);
        World world = running.server.world();
        for (int x = -2; x < 2; x++) {
            for (int z = -2; z < 2; z++) {
                // Grass at y 65 over x and z from -2 to 1, so each placed orb must stand at 66,
                // just above it.
                new Location(world, x, 65, z).getBlock().setType(Material.GRASS_BLOCK);
            }
        }
        running.run("smp start");

        orbs = running.plugin.getPowerOrbManager().getOrbLocations();
        assertFalse(orbs.isEmpty());
        orbs.keySet().forEach(orb -> assertEquals(66, orb.getY(), orb.toString()));
    }
}
