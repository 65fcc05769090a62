package com.eltazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltazo.models.PlayerPower;
import com.eltazo.models.PowerType;

import java.io.File;
import java.util.Map;

import org.bukkit.entity.Zombie;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.server.StandInPlayer;

class MovesTest {
    @TempDir
    File folder;
    RunningServer running;
    StandInPlayer alice;

    @BeforeEach
    void start() throws Exception {
        running = new RunningServer(folder);
        running.run("join Alice", "join Bob", "smp start", "look Alice 0 30");
        alice = running.player("Alice");
    }

    private boolean[] cooldowns() {
        PlayerPower power = running.power("Alice");
        boolean[] on = new boolean[6];
        for (int move = 1; move <= 5; move++) {
            on[move] = power.isOnCooldown(move);
        }
        return on;
    }

    @Test
    void everyMoveOfEveryPowerRunsAndStartsItsOwnCooldown() {
        for (PowerType type : PowerType.values()) {
            running.plugin.getPowerManager().assignPower(alice.getUniqueId(), type);
            alice.getWorld().spawn(alice.getLocation().add(0, 0, 4), Zombie.class);
            for (int move = 1; move <= 5; move++) {
                running.plugin.getMoveManager().executeMove(alice, type, move);
                boolean[] on = cooldowns();
                for (int other = 1; other <= 5; other++) {
                    assertEquals(other <= move, on[other], type + " move " + move + ", cooldown " + other);
                }
            }
            running.run("wait 30");
        }
    }

    @Test
    void aMoveOnCooldownOnlyTellsTheSecondsLeft() {
        running.plugin.getPowerManager().assignPower(alice.getUniqueId(), PowerType.THUNDER_GOD);
        running.run("sneak Alice on", "drop Alice");
        Map<Integer, Long> cooldowns = Map.copyOf(running.power("Alice").getMoveCooldowns());
        int heard = alice.received().size();

        running.run("drop Alice");
        assertEquals(cooldowns, running.power("Alice").getMoveCooldowns());
        assertEquals(heard + 1, alice.received().size());
        assertTrue(running.lastHeard("Alice").matches("This move is on cooldown for (59|60) more seconds\\."),
                running.lastHeard("Alice"));
    }

    @Test
    void sneakingKeysRunMovesOneToFourInsteadOfTheirUsualAction() {
        running.run("sneak Alice on", "click Alice left", "click Alice right");
        assertTrue(running.server.callEvent(new PlayerDropItemEvent(alice)).isCancelled());
        assertTrue(running.server.callEvent(new PlayerSwapHandItemsEvent(alice)).isCancelled());
        boolean[] on = cooldowns();
        assertTrue(on[1] && on[2] && on[3] && on[4] && !on[5]);
    }

    @Test
    void withoutSneakingOrWithoutAPowerTheKeysDoTheirUsualAction() {
        running.run("click Alice left", "click Alice right");
        assertFalse(running.server.callEvent(new PlayerDropItemEvent(alice)).isCancelled());
        assertFalse(running.server.callEvent(new PlayerSwapHandItemsEvent(alice)).isCancelled());
        assertTrue(running.power("Alice").getMoveCooldowns().isEmpty());

        running.run("join Carol", "sneak Carol on");
        assertFalse(running.server.callEvent(new PlayerDropItemEvent(running.player("Carol"))).isCancelled());
        assertFalse(running.server.callEvent(new PlayerSwapHandItemsEvent(running.player("Carol"))).isCancelled());
    }

    @Test
    void aSneakingPlayerWithAPowerDoubleJumpsIntoMoveFive() {
        running.plugin.getPowerManager().assignPower(alice.getUniqueId(), PowerType.THUNDER_GOD);
        running.run("sneak Alice on", "move Alice 0.5 65.5 0.5");
        assertTrue(alice.getAllowFlight());
        running.run("jump Alice", "move Alice 0.5 66 0.5", "jump Alice");
        assertTrue(running.power("Alice").isOnCooldown(5));
        assertFalse(alice.isFlying());

        running.run("sneak Alice off", "move Alice 0.5 65 0.5");
        assertFalse(alice.getAllowFlight());
        running.run("join Carol", "sneak Carol on", "move Carol 1 65 1");
        assertFalse(running.player("Carol").getAllowFlight());
        running.run("gamemode Bob creative", "move Bob 2 65 2");
        assertTrue(running.player("Bob").getAllowFlight());

        // a flight that a move starts goes on when the player walks without sneaking
        running.plugin.getPowerManager().assignPower(alice.getUniqueId(), PowerType.WIND_WALKER);
        running.run("sneak Alice on", "drop Alice", "sneak Alice off", "move Alice 3 70 3");
        assertTrue(alice.getAllowFlight() && alice.isFlying());
    }
}
