/*
 * Boots the plugin: on enable it writes the default config if absent, builds the six managers,
 * loads saved data into them, then registers six listeners and the smp and trade command
 * executors. Each listener and command is given this plugin so it can reach the managers through
 * the Lombok getters. On disable it saves all data, then stops the border tasks and the orb
 * particle task. The managers are set only in onEnable, so nothing may call the getters before it
 * has run.
 */
package com.eltazo;

import com.eltazo.commands.SmpCommand;
import com.eltazo.commands.TradeCommand;
import com.eltazo.listeners.PlayerDropListener;
import com.eltazo.listeners.PlayerInteractListener;
import com.eltazo.listeners.PlayerJoinListener;
import com.eltazo.listeners.PlayerMoveListener;
import com.eltazo.listeners.PlayerSwapHandListener;
import com.eltazo.listeners.PlayerToggleFlightListener;
import com.eltazo.managers.BorderManager;
import com.eltazo.managers.DataManager;
import com.eltazo.managers.MoveManager;
import com.eltazo.managers.PowerManager;
import com.eltazo.managers.PowerOrbManager;
import com.eltazo.managers.TradeManager;

import lombok.Getter;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * EltaZo: a powers SMP.
 */
@Getter
public class EltaZo extends JavaPlugin {

    private PowerManager powerManager;
    private MoveManager moveManager;
    private PowerOrbManager powerOrbManager;
    private DataManager dataManager;
    private TradeManager tradeManager;
    private BorderManager borderManager;

    @Override
    public void onEnable() {
        // Runs first so that a config.yml exists in the data folder before anything reads the
        // config.
        saveDefaultConfig();

        // DataManager reads into the power and orb managers, so they come first
        powerManager = new PowerManager(this);
        powerOrbManager = new PowerOrbManager(this);
        moveManager = new MoveManager(this);
        tradeManager = new TradeManager(this);
        borderManager = new BorderManager(this);
        dataManager = new DataManager(this);
        // Loading happens before any listener or command is registered, so the first events and
        // commands already see the saved powers.
        dataManager.loadAllData();

        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new PlayerJoinListener(this), this);
        pluginManager.registerEvents(new PlayerInteractListener(this), this);
        pluginManager.registerEvents(new PlayerDropListener(this), this);
        pluginManager.registerEvents(new PlayerSwapHandListener(this), this);
        pluginManager.registerEvents(new PlayerToggleFlightListener(this), this);
        pluginManager.registerEvents(new PlayerMoveListener(this), this);

        // getCommand gives null for a name not declared for this plugin in plugin.yml, and
        // setExecutor would then throw NullPointerException.
        getCommand("smp").setExecutor(new SmpCommand(this));
        getCommand("trade").setExecutor(new TradeCommand(this));
    }

    @Override
    public void onDisable() {
        // Saving comes first, so the data is written even if a later cancel throws.
        dataManager.saveAllData();
        borderManager.cancelTasks();
        // The particle task can be absent, so it is checked before it is cancelled.
        if (powerOrbManager.getParticleTask() != null) {
            powerOrbManager.getParticleTask().cancel();
        }
    }
}
