/*
 * Tests the trade command between players who got powers at the SMP start. An accepted request
 * swaps the two power types. Each refused case leaves the powers unchanged and no trade pending.
 */
package com.eltazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eltazo.models.PowerType;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TradeCommandTest {
    @TempDir
    File folder;
    RunningServer running;

    @BeforeEach
    void start() throws Exception {
        running = new RunningServer(folder);
        running.run("join Alice", "join Bob", "smp start");
    }

    @Test
    void aRequestThatIsAcceptedSwapsThePowers() {
        PowerType alice = running.power("Alice").getPowerType();
        PowerType bob = running.power("Bob").getPowerType();

        running.run("Alice /trade Bob");
        assertTrue(running.lastHeard("Bob").contains("/trade accept"));
        running.run("Bob /trade accept");

        assertEquals(bob, running.power("Alice").getPowerType());
        assertEquals(alice, running.power("Bob").getPowerType());
        assertTrue(running.lastHeard("Alice").contains("Trade complete"));
        // Accepting removes the request as well as swapping the powers.
        assertTrue(running.plugin.getTradeManager().getPendingTrades().isEmpty());
    }

    @Test
    void refusedTradesChangeNothing() {
        PowerType alice = running.power("Alice").getPowerType();
        // In order: accepting with nothing pending, trading with oneself, naming an offline
        // player, asking Carol, who has no power yet, Carol asking while powerless, and a console
        // line.
        running.run("join Carol", "Alice /trade accept", "Alice /trade Alice", "Alice /trade Zed", "Alice /trade Carol",
                "Carol /trade Alice", "trade Alice");

        assertTrue(running.plugin.getTradeManager().getPendingTrades().isEmpty());
        assertEquals(alice, running.power("Alice").getPowerType());
        assertTrue(running.player("Alice").received().containsAll(java.util.List.of(
                "[EltaZo] You have no pending trade request.", "[EltaZo] You cannot trade with yourself.",
                "[EltaZo] Zed is not online.", "[EltaZo] Carol has no power to trade.")));
        // Carol joined after the start with no time passed, so her own request is refused.
        assertTrue(running.lastHeard("Carol").contains("You have no power to trade."));
    }
}
