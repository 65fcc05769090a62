// Stand-in for a Minecraft server (none can be had here): loads plug-ins, dispatches events and commands, ticks.
package standin.server;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** One flat world, the players who joined, the loaded plug-ins, their listeners, commands and tasks. */
public class StandInServer implements Server, PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private final File root;
    private final PrintStream out;
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInWorld world;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            say("console", message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    /** A server whose folder is root (plug-ins in root/plugins) and which prints what happens to out. */
    public StandInServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        this.world = new StandInWorld(this, "world");
        Logger logs = Logger.getLogger("");
        for (java.util.logging.Handler old : logs.getHandlers()) {
            logs.removeHandler(old);
        }
        java.util.logging.Handler handler = new StreamHandler(out, new Formatter() {
            @Override
            public String format(LogRecord r) {
                String text = r.getThrown() == null ? formatMessage(r) : formatMessage(r) + " " + r.getThrown();
                return "[" + r.getLoggerName() + "] " + r.getLevel() + ": " + text + System.lineSeparator();
            }
        }) {
            @Override
            public synchronized void publish(LogRecord record) {
                super.publish(record);
                flush();
            }
        };
        logs.addHandler(handler);
        Bukkit.setServer(this);
    }

    /** Prints one line of what a player, the world or the server sees. */
    public void say(String who, String what) {
        out.println("[" + who + "] " + ChatColor.stripColor(what));
    }

    public StandInWorld world() {
        return world;
    }

    public long currentTick() {
        return scheduler.currentTick();
    }

    /** Runs the given number of server ticks at once (20 make a second of game time). */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    // ---- plug-ins ----

    /** Loads and enables every plugins/*.jar, as a server does at start. */
    public void loadPlugins() {
        File[] jars = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try {
                loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
            } catch (Exception e) {
                say("server", "Could not load " + jar + ": " + e);
            }
        }
    }

    /** Loads the plug-in that the loader's plugin.yml names, then enables it. */
    public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("no plugin.yml");
            }
            description = new Yaml().load(in);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(new File(root, "plugins"), name), loader);
        Object declared = description.get("commands");
        if (declared instanceof Map<?, ?> map) {
            map.forEach((key, value) -> {
                PluginCommand command = new PluginCommand(key.toString(), plugin);
                if (value instanceof Map<?, ?> entry) {
                    if (entry.get("usage") != null) {
                        command.setUsage(entry.get("usage").toString());
                    }
                    command.setPermission((String) entry.get("permission"));
                }
                commands.put(command.getName().toLowerCase(Locale.ROOT), command);
            });
        }
        plugins.add(plugin);
        plugin.getLogger().info("Enabling " + name + " v" + description.get("version"));
        // onEnable follows straight after loading and onLoad is never called, whereas Bukkit calls
        // onLoad for every plug-in before it enables any.
        plugin.onEnable();
        return plugin;
    }

    /** Disables every plug-in and cancels their tasks, as a server does at stop. */
    public void stop() {
        // Plug-ins are disabled in the order they were enabled, but Bukkit disables them in
        // reverse order.
        for (JavaPlugin plugin : plugins) {
            plugin.getLogger().info("Disabling " + plugin.getName());
            try {
                plugin.onDisable();
            } catch (RuntimeException e) {
                say("server", "Error disabling " + plugin.getName() + ": " + e);
            }
            scheduler.cancelTasks(plugin);
            handlers.removeIf(h -> h.plugin() == plugin);
            commands.values().removeIf(c -> c.getPlugin() == plugin);
        }
        plugins.clear();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only the listener class's own declared methods are scanned, so an inherited
        // @EventHandler is never registered; Bukkit also takes public methods inherited from
        // superclasses.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /** Hands the event to every handler that takes its type; the caller reads it back (cancelled or not). */
    public <T extends Event> T callEvent(T event) {
        // Handlers run in registration order whatever their EventPriority, and ignoreCancelled is
        // not honoured; Bukkit sorts handlers by priority and skips an already cancelled event for
        // those that ask it to.
        for (Handler h : List.copyOf(handlers)) {
            if (h.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    h.method().invoke(h.listener(), event);
                } catch (InvocationTargetException e) {
                    h.plugin().getLogger().log(java.util.logging.Level.SEVERE,
                            "Could not pass event " + event.getEventName() + " to " + h.plugin().getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }

    /** Runs a command line (without its slash) as the sender typed it. */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].toLowerCase(Locale.ROOT);
        PluginCommand command = commands.get(label);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        // Any permission named in plugin.yml makes the command op-only here; Bukkit checks
        // sender.hasPermission, so a permission whose default is true lets every player run it.
        if (command.getPermission() != null && !sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command.");
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        try {
            if (!command.getExecutor().onCommand(sender, command, label, args)) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            command.getPlugin().getLogger().log(java.util.logging.Level.SEVERE, "Exception in /" + label, e);
        }
    }

    // ---- players ----

    /** A player joins at spawn (PlayerJoinEvent); a name that is online already is returned as it is. */
    public StandInPlayer join(String name) {
        StandInPlayer player = players.get(name.toLowerCase(Locale.ROOT));
        if (player != null) {
            return player;
        }
        player = new StandInPlayer(world, name);
        players.put(name.toLowerCase(Locale.ROOT), player);
        world.add(player);
        say("server", name + " joined the game");
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public ConsoleCommandSender console() {
        return console;
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    /** The online player of that name, or else the only one whose name starts with it. */
    @Override
    public StandInPlayer getPlayer(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        if (players.containsKey(key)) {
            return players.get(key);
        }
        // An ambiguous prefix gives null here, whereas Bukkit's getPlayer picks the matching
        // player whose name is closest in length to the prefix.
        List<StandInPlayer> found = players.values().stream()
                .filter(p -> p.getName().toLowerCase(Locale.ROOT).startsWith(key)).toList();
        return found.size() == 1 ? found.get(0) : null;
    }

    @Override
    public StandInPlayer getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public int broadcastMessage(String message) {
        for (StandInPlayer player : players.values()) {
            player.received().add(ChatColor.stripColor(message));
        }
        say("broadcast", message);
        return players.size();
    }

    // ---- the rest of Server ----

    @Override
    public String getVersion() {
        return "StandIn-1.0 (MC: 1.21.1)";
    }

    @Override
    public List<World> getWorlds() {
        return List.of(world);
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }
}
