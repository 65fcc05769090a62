/*
 * Plays a rolling title animation for one player and then gives them a power. A repeating Bukkit
 * task shows a random non-legendary power as a title, with a click whose pitch rises, every three
 * ticks for twenty rolls. It then cancels itself and asks PowerManager for a free power. start
 * must be called once to schedule it, and the list of normal powers is fixed when the object is
 * built.
 */
package com.eltazo.animation;

import com.eltazo.EltaZo;
import com.eltazo.managers.PowerManager;
import com.eltazo.models.PowerType;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.caldedex.libs.c6ad8d35.com.cryptomorin.xseries.XSound;

/**
 * Rolls a late joiner's power: titles cycle through the normal powers, then a free one is assigned.
 */
public class PowerRollingAnimation extends BukkitRunnable {

    private static final int ROLLS = 20;
    private static final long TICKS_PER_ROLL = 3L; // 20 rolls, 3 seconds

    private final EltaZo plugin;
    private final Player player;
    private final List<PowerType> normalPowers;
    private final Random random = new Random();
    private int rolls;

    public PowerRollingAnimation(EltaZo plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
        this.normalPowers = Arrays.stream(PowerType.values())
                .filter(power -> !power.isLegendary())
                .toList();
    }

    public void start() {
        // A delay of 0 shows the first title on the next tick.
        runTaskTimer(plugin, 0L, TICKS_PER_ROLL);
    }

    @Override
    public void run() {
        if (rolls < ROLLS) {
            rolls++;
            // Picks may repeat. The shown powers are for display only and have no effect on the
            // power finally assigned.
            PowerType shown = normalPowers.get(random.nextInt(normalPowers.size()));
            // Fade in 0, stay 10 and fade out 0 ticks, so each title outlasts the 3-tick gap and
            // the next roll replaces it without a blank frame.
            player.sendTitle(color(shown.getDisplayName()), color("&7Rolling your power..."), 0, 10, 0);
            XSound.matchXSound("UI_BUTTON_CLICK").ifPresent(sound ->
                    player.playSound(player.getLocation(), sound.get(), 1f, 0.5f + rolls / (float) ROLLS));
            return;
        }
        // Reached on the 21st run; cancel stops further runs, so the assignment below happens at
        // most once.
        cancel();
        PowerManager powerManager = plugin.getPowerManager();
        if (!powerManager.isSmpStarted() || powerManager.hasPower(player.getUniqueId())) {
            return; // the SMP was reset, or a legendary orb found, while rolling
        }

        String prefix = plugin.getConfig().getString("messages.prefix") + " ";
        PowerType power = powerManager.getAvailablePower();
        if (power == null) {
            player.sendMessage(color(prefix + "&cEvery power has been taken, none is left for you."));
            return;
        }

        powerManager.assignPower(player.getUniqueId(), power);
        // Fades in for 10 ticks, stays for 70 and fades out for 20, 100 ticks or five seconds in
        // all.
        player.sendTitle(color(power.getDisplayName()), color("&7" + power.getDescription()), 10, 70, 20);
        player.sendMessage(color(prefix + "&aYour power is " + power.getDisplayName() + "&a: &7" + power.getDescription()));
        XSound.matchXSound("ENTITY_PLAYER_LEVELUP").ifPresent(sound ->
                player.playSound(player.getLocation(), sound.get(), 1f, 1f));
    }

    /**
     * Turns & codes into section-sign color codes.
     */
    private static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
