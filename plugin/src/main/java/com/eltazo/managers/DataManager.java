/*
 * Saves and restores plugin state in data.yml inside the plugin's data folder. loadAllData fills
 * the PowerManager and PowerOrbManager that the plugin exposes, and saveAllData writes their state
 * back in one file write. The file holds powers.<uuid>.power and powers.<uuid>.cooldowns.<slot>, a
 * boolean smp_started, and orbs.<index> entries with world, x, y, z and power. Both managers must
 * already be reachable through the plugin before either call.
 */
package com.eltazo.managers;

import com.eltazo.EltaZo;
import com.eltazo.models.PlayerPower;
import com.eltazo.models.PowerType;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Handles saving and loading plugin data to/from data.yml.
 */
public class DataManager {

    private final EltaZo plugin;
    private File dataFile;
    private FileConfiguration dataConfig;

    public DataManager(EltaZo plugin) {
        this.plugin = plugin;
        // The file is opened in the constructor. An empty or unreadable file leaves dataConfig
        // empty, so later loads find no sections and return early.
        setupDataFile();
    }

    private void setupDataFile() {
        dataFile = new File(plugin.getDataFolder(), "data.yml");
        if (!dataFile.exists()) {
            try {
                // If the data folder does not exist yet, createNewFile throws an IOException. That
                // is only logged, and loading still continues.
                dataFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().severe("Could not create data.yml!");
            }
        }
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
    }

    public void loadAllData() {
        loadPowerData();
        loadSMPState();
        loadOrbLocations();
    }

    private void loadPowerData() {
        ConfigurationSection powerSection = dataConfig.getConfigurationSection("powers");
        if (powerSection == null) return;

        for (String uuidString : powerSection.getKeys(false)) {
            // Each key under powers must be a UUID string. A malformed key makes fromString throw,
            // which ends the whole load.
            UUID uuid = UUID.fromString(uuidString);
            // getInt returns 0 for a missing power id. Any entry whose id fromId turns into null
            // is skipped entirely.
            PowerType powerType = PowerType.fromId(powerSection.getInt(uuidString + ".power"));
            if (powerType != null) {
                PlayerPower playerPower = new PlayerPower(uuid, powerType);

                // Load cooldowns
                ConfigurationSection cooldownSection = powerSection.getConfigurationSection(uuidString + ".cooldowns");
                if (cooldownSection != null) {
                    Map<Integer, Long> cooldowns = new HashMap<>();
                    for (String mvString : cooldownSection.getKeys(false)) {
                        // Cooldown keys are move slot numbers stored as strings and are parsed
                        // back to Integer. The stored long values are kept as they are.
                        cooldowns.put(Integer.parseInt(mvString), cooldownSection.getLong(mvString));
                    }
                    playerPower.setMoveCooldowns(cooldowns);
                }

                // Writes straight into the manager's live collections instead of going through
                // assignPower. Marking the type as distributed keeps getAvailablePower from
                // handing it to someone else.
                plugin.getPowerManager().getPlayerPowers().put(uuid, playerPower);
                plugin.getPowerManager().getDistributedPowers().add(powerType);
            }
        }
    }

    private void loadSMPState() {
        boolean started = dataConfig.getBoolean("smp_started", false);
        plugin.getPowerManager().setSmpStarted(started);
    }

    private void loadOrbLocations() {
        ConfigurationSection orbSection = dataConfig.getConfigurationSection("orbs");
        if (orbSection == null) return;

        for (String orbKey : orbSection.getKeys(false)) {
            String worldName = orbSection.getString(orbKey + ".world");
            double x = orbSection.getDouble(orbKey + ".x");
            double y = orbSection.getDouble(orbKey + ".y");
            double z = orbSection.getDouble(orbKey + ".z");
            PowerType power = PowerType.fromId(orbSection.getInt(orbKey + ".power"));

            // Orbs whose world is not loaded, or whose power id does not resolve, are dropped.
            // Only the location map is filled here, and no armor stand is spawned or tracked for
            // restored orbs.
            if (power != null && Bukkit.getWorld(worldName) != null) {
                Location loc = new Location(Bukkit.getWorld(worldName), x, y, z);
                plugin.getPowerOrbManager().getOrbLocations().put(loc, power);
            }
        }
    }

    /**
     * All three sections are first written into the in-memory config, then saved to disk once. A
     * failed save is only logged, and the in-memory state stays as it was.
     */
    public void saveAllData() {
        savePowerData();
        saveSMPState();
        saveOrbLocations();

        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save data.yml!");
        }
    }

    private void savePowerData() {
        // Clearing the section first means players who lost their power since the last save do not
        // remain in the file.
        dataConfig.set("powers", null); // Clear old data
        for (Map.Entry<UUID, PlayerPower> entry : plugin.getPowerManager().getPlayerPowers().entrySet()) {
            String uuidString = entry.getKey().toString();
            PlayerPower pp = entry.getValue();
            // The power is written as its numeric id, which loadPowerData turns back through
            // PowerType.fromId.
            dataConfig.set("powers." + uuidString + ".power", pp.getPowerType().getId());

            // Save cooldowns
            for (Map.Entry<Integer, Long> cd : pp.getMoveCooldowns().entrySet()) {
                dataConfig.set("powers." + uuidString + ".cooldowns." + cd.getKey(), cd.getValue());
            }
        }
    }

    private void saveSMPState() {
        dataConfig.set("smp_started", plugin.getPowerManager().isSmpStarted());
    }

    private void saveOrbLocations() {
        // Locations cannot serve as YAML keys, so orbs are numbered 0, 1, 2 and so on in HashMap
        // iteration order. The numbers can differ between saves, and loading ignores them.
        dataConfig.set("orbs", null); // Clear old data
        int index = 0;
        for (Map.Entry<Location, PowerType> entry : plugin.getPowerOrbManager().getOrbLocations().entrySet()) {
            Location loc = entry.getKey();
            PowerType power = entry.getValue();

            dataConfig.set("orbs." + index + ".world", loc.getWorld().getName());
            dataConfig.set("orbs." + index + ".x", loc.getX());
            dataConfig.set("orbs." + index + ".y", loc.getY());
            dataConfig.set("orbs." + index + ".z", loc.getZ());
            dataConfig.set("orbs." + index + ".power", power.getId());

            index++;
        }
    }
}
