/*
 * Checks the plugin's lifecycle on a server run in a temporary folder. Enabling writes config.yml
 * under plugins/EltaZo and registers listeners, and stopping the server writes data.yml. The
 * second test stops one server, starts another on the same folder, and compares powers, cooldowns,
 * the started flag and orbs across the restart.
 */
package com.eltazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltazo.models.PlayerPower;
import com.eltazo.models.PowerType;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EltaZoTest {
    /**
     * JUnit gives each test a fresh folder; both servers in the restart test share it, so the
     * second reads what the first saved.
     */
    @TempDir
    File folder;

    @Test
    void enableWritesConfigAndListensAndDisableSavesData() throws Exception {
        RunningServer running = new RunningServer(folder);
        assertTrue(new File(folder, "plugins/EltaZo/config.yml").isFile());

        running.run("join Alice", "smp start", "sneak Alice on");
        // Alice got a power at the start and is sneaking, so the drop key becomes a move and the
        // event comes back cancelled.
        assertTrue(running.server.callEvent(new PlayerDropItemEvent(running.player("Alice"))).isCancelled());

        running.server.stop();
        // Read only after stop, since the file holds what the shutdown saved.
        String data = Files.readString(new File(folder, "plugins/EltaZo/data.yml").toPath());
        assertTrue(data.contains("smp_started: true"), data);
        assertTrue(data.contains(running.player("Alice").getUniqueId() + ":"), data);
    }

    @Test
    void powersCooldownsStartAndOrbsSurviveARestart() throws Exception {
        RunningServer before = new RunningServer(folder);
        before.run("join Alice", "join Bob", "smp start", "sneak Alice on", "swap Alice");
        PlayerPower alice = before.power("Alice");
        PowerType bob = before.power("Bob").getPowerType();
        Map<Location, PowerType> orbs = before.plugin.getPowerOrbManager().getOrbLocationsMap();
        before.server.stop();

        RunningServer after = new RunningServer(folder);
        after.run("join Alice", "join Bob");
        assertTrue(after.plugin.getPowerManager().isSmpStarted());
        assertEquals(alice.getPowerType(), after.power("Alice").getPowerType());
        // Equal maps mean the stored cooldown values came back unchanged rather than restarting.
        assertEquals(alice.getMoveCooldowns(), after.power("Alice").getMoveCooldowns());
        assertTrue(after.power("Alice").isOnCooldown(4));
        assertEquals(bob, after.power("Bob").getPowerType());
        Map<String, PowerType> orbsBefore = new HashMap<>();
        // Keys become text so the two maps compare by each location's printed form; the locations
        // belong to two separate server instances.
        orbs.forEach((location, power) -> orbsBefore.put(location.toString(), power));
        Map<String, PowerType> orbsAfter = new HashMap<>();
        after.plugin.getPowerOrbManager().getOrbLocations().forEach((location, power) -> orbsAfter.put(location.toString(), power));
        assertEquals(orbsBefore, orbsAfter);
        assertEquals(5, orbsAfter.size());
    }
}
