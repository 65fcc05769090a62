/*
 * Tests the power roll for players who join after the SMP has started. A message appears while the
 * roll runs, then the player gets a free non-legendary power that differs from those already held.
 * The second test covers the cases where no roll happens.
 */
package com.eltazo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltazo.models.PlayerPower;
import com.eltazo.models.PowerType;

import java.io.File;

import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PowerRollingAnimationTest {
    @TempDir
    File folder;
    RunningServer running;

    @BeforeEach
    void start() throws Exception {
        running = new RunningServer(folder);
    }

    @Test
    void aLateJoinerGetsAFreePowerOnceTheAnimationHasRun() {
        // Three seconds in, Bob has only the rolling message; the power comes after three more.
        running.run("join Alice", "smp start", "join Bob", "wait 3");
        assertNull(running.power("Bob"));
        assertTrue(running.player("Bob").received().stream().anyMatch(m -> m.endsWith("| Rolling your power...")));

        running.run("wait 3");
        PowerType bob = running.power("Bob").getPowerType();
        assertFalse(bob.isLegendary());
        assertTrue(bob != running.power("Alice").getPowerType());
        // The title message carries the rolled power's description.
        assertTrue(running.player("Bob").received().stream().anyMatch(m -> m.startsWith("title:") && m.contains(bob.getDescription())));
    }

    @Test
    void nothingBeforeTheStartNorAfterAResetNorForAPlayerWithAPowerNorWhenAllAreTaken() {
        running.run("join Alice", "wait 6");
        assertNull(running.power("Alice"));
        assertTrue(running.player("Alice").received().isEmpty());

        // Bob's roll starts and the reset comes before it ends, so he gets nothing.
        running.run("smp start", "join Bob", "smp reset", "wait 6");
        assertNull(running.power("Bob"));

        running.run("smp start");
        PlayerPower alice = running.power("Alice");
        // A second join event for Alice, who already has a power, must not roll again.
        running.server.callEvent(new PlayerJoinEvent(running.player("Alice")));
        running.run("wait 6");
        assertSame(alice, running.power("Alice"));

        // Alice, Bob and these 28 make 30 holders, so Late, the 31st, gets no roll and no message.
        for (int i = 1; i <= 28; i++) {
            running.run("join P" + i);
        }
        running.run("wait 6", "join Late", "wait 6");
        assertNull(running.power("Late"));
        assertTrue(running.player("Late").received().isEmpty());
    }
}
