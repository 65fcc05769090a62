/*
 * Drives moves through console lines and direct event calls on a server where Alice and Bob join
 * and the SMP starts before each test. One test runs every move of every power type and checks
 * that each starts only its own cooldown. Others check the cooldown message, the sneak-gated keys,
 * the double jump into move 5 and its flight rules, and some moves by their visible effects.
 */
package com.eltazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltazo.models.PlayerPower;
import com.eltazo.models.PowerType;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.SmallFireball;
import org.bukkit.entity.Zombie;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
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

    /**
     * Slot 0 stays unused so that on[n] holds move n's cooldown for n from 1 to 5.
     */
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
            // A zombie 4 blocks along +z gives each power's moves a nearby creature.
            alice.getWorld().spawn(alice.getLocation().add(0, 0, 4), Zombie.class);
            for (int move = 1; move <= 5; move++) {
                running.plugin.getMoveManager().executeMove(alice, type, move);
                boolean[] on = cooldowns();
                for (int other = 1; other <= 5; other++) {
                    // Cooldowns build up move by move: after move 3 of a type, moves 1 to 3 must
                    // be on and 4 and 5 still off, so no move starts another's cooldown.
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
        // A copy taken after the first drop; the second drop, made while that move is on cooldown,
        // must leave the map exactly as it was.
        Map<Integer, Long> cooldowns = Map.copyOf(running.power("Alice").getMoveCooldowns());
        int heard = alice.received().size();

        running.run("drop Alice");
        assertEquals(cooldowns, running.power("Alice").getMoveCooldowns());
        assertEquals(heard + 1, alice.received().size());
        // Either 59 or 60 is accepted, depending on how the remaining time rounds when the second
        // drop comes.
        assertTrue(running.lastHeard("Alice").matches("This move is on cooldown for (59|60) more seconds\\."),
                running.lastHeard("Alice"));
    }

    @Test
    void sneakingKeysRunMovesOneToFourInsteadOfTheirUsualAction() {
        running.run("sneak Alice on", "click Alice left", "click Alice right");
        // Drop and swap events are fired straight at the server; sneaking with a power, both come
        // back cancelled.
        assertTrue(running.server.callEvent(new PlayerDropItemEvent(alice)).isCancelled());
        assertTrue(running.server.callEvent(new PlayerSwapHandItemsEvent(alice)).isCancelled());
        boolean[] on = cooldowns();
        // The four keys start moves 1 to 4; move 5 only comes from the double jump.
        assertTrue(on[1] && on[2] && on[3] && on[4] && !on[5]);
    }

    @Test
    void withoutSneakingOrWithoutAPowerTheKeysDoTheirUsualAction() {
        // Alice has a power from the start but is not sneaking, so nothing is cancelled and no
        // cooldown starts.
        running.run("click Alice left", "click Alice right");
        assertFalse(running.server.callEvent(new PlayerDropItemEvent(alice)).isCancelled());
        assertFalse(running.server.callEvent(new PlayerSwapHandItemsEvent(alice)).isCancelled());
        assertTrue(running.power("Alice").getMoveCooldowns().isEmpty());

        // Carol joined after the start and no time has passed, so she has no power yet; sneaking
        // alone does not take her keys.
        running.run("join Carol", "sneak Carol on");
        assertFalse(running.server.callEvent(new PlayerDropItemEvent(running.player("Carol"))).isCancelled());
        assertFalse(running.server.callEvent(new PlayerSwapHandItemsEvent(running.player("Carol"))).isCancelled());
    }

    @Test
    void aSneakingPlayerWithAPowerDoubleJumpsIntoMoveFive() {
        running.plugin.getPowerManager().assignPower(alice.getUniqueId(), PowerType.THUNDER_GOD);
        // The move event lets the listener see Alice sneaking with a power, which allows flight.
        running.run("sneak Alice on", "move Alice 0.5 65.5 0.5");
        assertTrue(alice.getAllowFlight());
        // The second jump is the flight toggle; it runs move 5 instead, so Alice is left not
        // flying.
        running.run("jump Alice", "move Alice 0.5 66 0.5", "jump Alice");
        assertTrue(running.power("Alice").isOnCooldown(5));
        assertFalse(alice.isFlying());

        running.run("sneak Alice off", "move Alice 0.5 65 0.5");
        assertFalse(alice.getAllowFlight());
        // Carol sneaks but has no power yet, so flight stays off.
        running.run("join Carol", "sneak Carol on", "move Carol 1 65 1");
        assertFalse(running.player("Carol").getAllowFlight());
        // The listener only touches survival and adventure players, so Bob keeps flight allowed in
        // creative.
        running.run("gamemode Bob creative", "move Bob 2 65 2");
        assertTrue(running.player("Bob").getAllowFlight());

        // a flight that a move starts goes on when the player walks without sneaking
        running.plugin.getPowerManager().assignPower(alice.getUniqueId(), PowerType.WIND_WALKER);
        // A move started the flight; the listener skips players already flying, so walking without
        // sneaking does not take the flight away.
        running.run("sneak Alice on", "drop Alice", "sneak Alice off", "move Alice 3 70 3");
        assertTrue(alice.getAllowFlight() && alice.isFlying());
    }

    @Test
    void theFireballLeavesFromTheCastersEyes() {
        running.plugin.getPowerManager().assignPower(alice.getUniqueId(), PowerType.FLAME_MASTER);
        running.run("look Alice 0 10", "sneak Alice on", "click Alice left");

        Entity fireball = alice.getWorld().getEntities().stream().filter(SmallFireball.class::isInstance)
                .findFirst().orElseThrow();
        assertTrue(fireball.getLocation().distance(alice.getEyeLocation()) < 1, fireball.getLocation().toString());
    }

    @Test
    void theBlizzardEnds() {
        running.plugin.getPowerManager().assignPower(alice.getUniqueId(), PowerType.ICE_EMPEROR);
        running.run("sneak Alice on", "drop Alice", "wait 1");
        // takeParticles is used as a drain: each call reports the particles counted since the
        // previous call.
        assertTrue(running.server.world().takeParticles().containsKey(Particle.SNOWFLAKE));

        running.run("wait 60");
        // After 60 seconds the blizzard should be over; this call discards the snowflakes from
        // before, and the next 5 seconds must show none.
        running.server.world().takeParticles();
        running.run("wait 5");
        assertFalse(running.server.world().takeParticles().containsKey(Particle.SNOWFLAKE));
    }

    @Test
    void theAntidoteEndsPoisonAndWither() {
        running.plugin.getPowerManager().assignPower(alice.getUniqueId(), PowerType.POISON_ALCHEMIST);
        // Poison at amplifier 1 and wither at 0 both last 200 ticks, so they are still active when
        // the antidote runs.
        alice.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 1));
        alice.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 200, 0));
        running.run("sneak Alice on", "drop Alice");

        assertTrue(alice.getActivePotionEffects().isEmpty(), alice.getActivePotionEffects().toString());
    }

    @Test
    void mindSwapSwapsPlacesWithOneCreatureOnly() {
        running.plugin.getPowerManager().assignPower(alice.getUniqueId(), PowerType.MIND_READER);
        // Bob is sent far off so the only creatures near Alice are the two zombies.
        running.run("move Bob 30 65 30");
        alice.getWorld().spawn(alice.getLocation().add(3, 0, 0), Zombie.class);
        alice.getWorld().spawn(alice.getLocation().add(-3, 0, 2), Zombie.class);
        Map<Entity, Location> before = new HashMap<>();
        alice.getWorld().getEntities().forEach(entity -> before.put(entity, entity.getLocation()));
        running.run("sneak Alice on", "swap Alice");

        List<Entity> moved = alice.getWorld().getEntities().stream()
                .filter(entity -> !entity.getLocation().equals(before.get(entity))).toList();
        // Exactly two entities moved: Alice and the one creature she swapped with; the other
        // zombie stays put.
        assertEquals(2, moved.size(), moved.toString());
        Entity other = moved.get(0) == alice ? moved.get(1) : moved.get(0);
        assertEquals(before.get(other), alice.getLocation());
        assertEquals(before.get(alice), other.getLocation());
    }
}
