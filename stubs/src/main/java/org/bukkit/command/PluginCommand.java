// Stand-in for the Bukkit 1.21 API: only what EltaZo and XSeries call.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    /** Made by the server for each command in a plug-in's plugin.yml. */
    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
    }

    public Plugin getPlugin() {
        return owningPlugin;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
