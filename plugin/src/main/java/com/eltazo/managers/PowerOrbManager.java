/*
 * Places the legendary orbs and lets players collect them. spawnLegendaryOrbs picks a random
 * surface spot near the first world's spawn for each legendary PowerType, spawns an invisible
 * named armor stand there, and records it in two maps keyed by the same Location. A repeating task
 * draws particles around every entry of orbLocations. checkOrbCollection grants an orb's power to
 * a powerless player within 2 blocks, removes the orb from both maps and announces it.
 * removeAllOrbs stops the task and forgets all orbs.
 */
package com.eltazo.managers;

import com.eltazo.EltaZo;
import com.eltazo.models.PowerType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.caldedex.libs.c6ad8d35.com.cryptomorin.xseries.XMaterial;
import org.caldedex.libs.c6ad8d35.com.cryptomorin.xseries.XSound;
import org.caldedex.libs.c6ad8d35.com.cryptomorin.xseries.particles.XParticle;

/**
 * Manages legendary power orbs.
 */
@Getter
public class PowerOrbManager {

    private final EltaZo plugin;
    private final Map<Location, PowerType> orbLocations;
    /**
     * Holds the armor stand for each orb under the same Location key as orbLocations. Orbs
     * restored from data.yml appear only in orbLocations.
     */
    private final Map<Location, ArmorStand> orbEntities;
    private BukkitRunnable particleTask;

    public PowerOrbManager(EltaZo plugin) {
        this.plugin = plugin;
        this.orbLocations = new HashMap<>();
        this.orbEntities = new HashMap<>();
    }

    public void spawnLegendaryOrbs() {
        World world = Bukkit.getWorlds().get(0);
        Location center = world.getSpawnLocation();
        // Half the side length of the square around spawn in which orb spots are sought.
        int radius = plugin.getConfig().getInt("settings.power_orb_search_radius");

        List<PowerType> legendaryPowers = Arrays.stream(PowerType.values())
                .filter(PowerType::isLegendary)
                .toList();

        for (PowerType power : legendaryPowers) {
            Location orbLocation = findSafeLocation(world, center, radius);
            spawnOrb(orbLocation, power);
        }

        startParticleEffects();
    }

    /**
     * Tries up to 100 random columns. nextInt(radius * 2) - radius gives offsets from -radius to
     * radius - 1, so radius 50 spans -50 to 49 on each axis. The spot is taken at the column's
     * highest block.
     */
    private Location findSafeLocation(World world, Location center, int radius) {
        Random random = new Random();

        for (int i = 0; i < 100; i++) { // Try 100 times to find a safe spot
            int x = center.getBlockX() + random.nextInt(radius * 2) - radius;
            int z = center.getBlockZ() + random.nextInt(radius * 2) - radius;
            int y = world.getHighestBlockYAt(x, z);

            Location loc = new Location(world, x, y, z);
            Block block = loc.getBlock();

            if (!block.isPassable()) { // Solid ground, not water or plants
                // Shifts to the middle of the block and one block up, so the orb sits just above
                // the ground.
                return loc.add(0.5, 1, 0.5);
            }
        }

        // Fall back to a random spot near the center if no safe location found
        return center.clone().add(random.nextInt(radius), 0, random.nextInt(radius));
    }

    private void spawnOrb(Location location, PowerType power) {
        // Invisible marker armor stand carrying the orb's name and helmet
        ArmorStand stand = location.getWorld().spawn(location, ArmorStand.class, as -> {
            as.setVisible(false);
            as.setGravity(false);
            as.setInvulnerable(true);
            as.setCustomName(ChatColor.translateAlternateColorCodes('&', power.getDisplayName()));
            as.setCustomNameVisible(true);
            as.setMarker(true);

            // Set helmet to a nether star (using XMaterial)
            as.setHelmet(XMaterial.matchXMaterial("NETHER_STAR")
                    .map(XMaterial::parseItem)
                    .orElse(new ItemStack(Material.STONE)));
        });

        // The stand is stored under the exact Location it was spawned at, so checkOrbCollection
        // finds it with the key from orbLocations.
        orbLocations.put(location, power);
        orbEntities.put(location, stand);
    }

    private void startParticleEffects() {
        particleTask = new BukkitRunnable() {
            // A field of the runnable, so the angle carries over from one run to the next.
            double angle = 0;

            @Override
            public void run() {
                for (Map.Entry<Location, PowerType> entry : orbLocations.entrySet()) {
                    Location loc = entry.getKey();

                    // Spiral effect
                    for (int i = 0; i < 3; i++) {
                        // Three points 120 degrees apart on a circle of radius 1.5, while y rises
                        // and falls between -0.5 and 0.5 twice per turn. Example: at angle 30 the
                        // first point is about (1.30, 0.43, 0.75) from the orb.
                        double x = Math.cos(Math.toRadians(angle + (i * 120))) * 1.5;
                        double z = Math.sin(Math.toRadians(angle + (i * 120))) * 1.5;
                        double y = Math.sin(Math.toRadians(angle * 2)) * 0.5;

                        Location particleLoc = loc.clone().add(x, y, z);

                        // Using XParticle
                        XParticle.of("END_ROD").ifPresent(p -> loc.getWorld().spawnParticle(
                            p.get(), particleLoc, 1, 0, 0, 0, 0));
                        XParticle.of("ENCHANT").ifPresent(p -> loc.getWorld().spawnParticle(
                            p.get(), particleLoc, 2, 0.1, 0.1, 0.1, 0));
                    }

                    // Core effect
                    XParticle.of("END_ROD").ifPresent(p -> loc.getWorld().spawnParticle(
                        p.get(), loc, 5, 0.3, 0.5, 0.3, 0.01));
                }

                // At 5 degrees per run and one run every 2 ticks, a full turn takes 72 runs, or
                // 144 ticks.
                angle += 5;
                // Resetting keeps angle in the range 0 to 355.
                if (angle >= 360) angle = 0;
            }
        };

        // Starts at once and repeats every 2 ticks. The task reads orbLocations live, so collected
        // or cleared orbs stop being drawn on the next run.
        particleTask.runTaskTimer(plugin, 0L, 2L);
    }

    /**
     * Returns true after the first orb collected, and false if none is in range. It also returns
     * false as soon as a player who already holds a power comes near an orb.
     */
    public boolean checkOrbCollection(Player player) {
        Location playerLoc = player.getLocation();

        // Iterating a copy lets the orb be removed from orbLocations inside the loop without a
        // concurrent modification error.
        for (Map.Entry<Location, PowerType> entry : new HashMap<>(orbLocations).entrySet()) {
            Location orbLoc = entry.getKey();

            // Distance is only defined within the same world
            if (orbLoc.getWorld() != playerLoc.getWorld()) {
                // Location.distance throws when the two locations are in different worlds, so
                // those orbs are skipped first.
                continue;
            }

            // Measured from the player's feet to the orb's stored point, which is 1 block above
            // the ground it was placed on.
            if (playerLoc.distance(orbLoc) < 2.0) {
                PowerType power = entry.getValue();

                // Check if player already has a power
                if (plugin.getPowerManager().hasPower(player.getUniqueId())) {
                    // Can't collect more than one power
                    return false;
                }

                // Assign the legendary power
                plugin.getPowerManager().assignPower(player.getUniqueId(), power);

                // Send messages
                String message = plugin.getConfig().getString("messages.orb_found")
                        .replace("{power}", ChatColor.translateAlternateColorCodes('&', power.getDisplayName()));
                // The {power} text is coloured once when substituted, and the prefix plus message
                // are then colour-translated together.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    plugin.getConfig().getString("messages.prefix") + " " + message));

                // Explosion effect
                orbLoc.getWorld().createExplosion(orbLoc, 0f, false, false);

                // Visual effects using XParticle
                XParticle.of("END_ROD").ifPresent(p -> orbLoc.getWorld().spawnParticle(
                        p.get(),
                        orbLoc,
                        200,
                        1, 1, 1,
                        0.5
                ));
                XParticle.of("ENCHANT").ifPresent(p -> orbLoc.getWorld().spawnParticle(
                        p.get(),
                        orbLoc,
                        100,
                        1, 1, 1,
                        0.5
                ));

                // Sound effects using XSound
                XSound.matchXSound("ENTITY_PLAYER_LEVELUP").ifPresent(s ->
                    s.play(playerLoc, 2f, 1.5f));
                XSound.matchXSound("ENTITY_ENDER_DRAGON_GROWL").ifPresent(s ->
                    s.play(playerLoc, 1f, 1.5f));

                // Remove the orb
                ArmorStand stand = orbEntities.get(orbLoc);
                if (stand != null) {
                    stand.remove();
                }

                // Removing the key from both maps stops the particles there and keeps the orb out
                // of the next save.
                orbLocations.remove(orbLoc);
                orbEntities.remove(orbLoc);

                // Broadcast to server
                Bukkit.broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD +
                    "========================================");
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',
                        "&d&l" + player.getName() + " &ehas found a legendary power orb!"));
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',
                        "&6Power: " + power.getDisplayName()));
                Bukkit.broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD +
                    "========================================");

                return true;
            }
        }

        return false;
    }

    /**
     * The task is cancelled before the stands are removed and the maps cleared, so a save after
     * this writes no orbs.
     */
    public void removeAllOrbs() {
        if (particleTask != null) {
            particleTask.cancel();
        }

        for (ArmorStand stand : orbEntities.values()) {
            stand.remove();
        }

        orbLocations.clear();
        orbEntities.clear();
    }

    /**
     * Returns a copy, unlike the Lombok getter getOrbLocations, which returns the live map that
     * DataManager writes into.
     */
    public Map<Location, PowerType> getOrbLocationsMap() {
        return new HashMap<>(orbLocations);
    }
}
