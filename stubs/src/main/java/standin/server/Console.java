// Stand-in for a Minecraft server (none can be had here): its console, one line a player action or a command.
package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.EquipmentSlot;

public class Console {
    private static final String USAGE = "lines: join NAME | NAME /COMMAND ARGS | COMMAND ARGS | op NAME | sneak NAME on|off"
            + " | click NAME left|right | drop NAME | swap NAME | jump NAME | move NAME X Y Z | look NAME YAW PITCH"
            + " | gamemode NAME MODE | wait SECONDS | status NAME | entities | border | particles | stop";
    private static final double REACH = 4.5;
    private static final double STEP = 0.5;

    private final StandInServer server;

    public Console(StandInServer server) {
        this.server = server;
    }

    /** Starts a server in the working folder with its plugins/*.jar and reads console lines until stop or end of input. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer server = new StandInServer(new File("."), System.out);
        Console console = new Console(server);
        server.loadPlugins();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (java.io.IOException e) {
                server.say("server", "Console closed: " + e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        boolean echo = System.console() == null;
        long waitUntil = 0;
        while (true) {
            server.tick(1);
            while (System.currentTimeMillis() >= waitUntil && !lines.isEmpty()) {
                String line = lines.take().trim();
                if (echo && !line.isEmpty()) {
                    System.out.println("> " + line);
                }
                if (line.equals("stop")) {
                    server.stop();
                    return;
                } else if (line.startsWith("wait ") && line.substring(5).trim().matches("\\d+(\\.\\d+)?")) {
                    waitUntil = System.currentTimeMillis() + (long) (Double.parseDouble(line.substring(5)) * 1000);
                } else {
                    console.handle(line);
                }
            }
            Thread.sleep(50);
        }
    }

    /** Carries out one console line at once; wait runs the ticks at once too. */
    public void handle(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty()) {
            return;
        }
        try {
            switch (w[0]) {
                case "join" -> server.join(w[1]);
                case "op" -> {
                    player(w[1]).setOp(true);
                    server.say("server", "Made " + w[1] + " a server operator");
                }
                case "sneak" -> player(w[1]).setSneaking(onOff(w[2]));
                case "click" -> click(player(w[1]), w[2]);
                // Only a line is printed when the event goes ahead; unlike a real server, no item
                // leaves the hand and none appears in the world.
                case "drop" -> unlessCancelled(new PlayerDropItemEvent(player(w[1])), w[1], "drops the item in hand");
                // A swap that goes ahead is only printed, and no items move between the hands as
                // they would on a server.
                case "swap" -> unlessCancelled(new PlayerSwapHandItemsEvent(player(w[1])), w[1], "swaps hands");
                case "jump" -> jump(player(w[1]));
                case "move" -> move(player(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                        Double.parseDouble(w[4]), null, null);
                case "look" -> move(player(w[1]), null, null, null, Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                case "gamemode" -> {
                    player(w[1]).setGameMode(GameMode.valueOf(w[2].toUpperCase(Locale.ROOT)));
                    server.say("server", "Set " + w[1] + "'s game mode to " + player(w[1]).getGameMode());
                }
                case "wait" -> server.tick((int) (Double.parseDouble(w[1]) * 20));
                case "status" -> status(player(w[1]));
                case "entities" -> server.world().getEntities()
                        .forEach(e -> server.say("entities", ((StandInEntity) e).describe()));
                case "border" -> border();
                case "particles" -> {
                    String counts = server.world().takeParticles().entrySet().stream()
                            .map(e -> e.getKey() + " " + e.getValue()).collect(Collectors.joining(", "));
                    server.say("particles", counts.isEmpty() ? "none since last asked" : counts);
                }
                case "stop" -> server.stop();
                default -> {
                    if (w.length > 1 && w[1].startsWith("/")) {
                        server.dispatch(player(w[0]), line.trim().substring(w[0].length()).trim().substring(1));
                    } else if (server.getPluginCommand(w[0]) == null) {
                        server.say("server", "Unknown command. " + USAGE);
                    } else {
                        server.dispatch(server.console(), line);
                    }
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.say("server", e instanceof NoSuchPlayer ? e.getMessage() : USAGE);
        }
    }

    private static final class NoSuchPlayer extends IllegalArgumentException {
        NoSuchPlayer(String name) {
            super("No player named " + name + " is online");
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new NoSuchPlayer(name);
        }
        return player;
    }

    private static boolean onOff(String word) {
        if (!word.equals("on") && !word.equals("off")) {
            throw new IllegalArgumentException(word);
        }
        return word.equals("on");
    }

    private void unlessCancelled(Cancellable event, String name, String what) {
        server.callEvent((org.bukkit.event.Event) event);
        if (!event.isCancelled()) {
            server.say(name, what);
        }
    }

    /** A click hits the block in reach, or else the air. */
    private void click(StandInPlayer player, String button) {
        boolean left = switch (button) {
            case "left" -> true;
            case "right" -> false;
            default -> throw new IllegalArgumentException(button);
        };
        boolean block = player.getTargetBlock(null, (int) REACH).getType() != org.bukkit.Material.AIR;
        Action action = left ? (block ? Action.LEFT_CLICK_BLOCK : Action.LEFT_CLICK_AIR)
                : (block ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR);
        server.callEvent(new PlayerInteractEvent(player, action, EquipmentSlot.HAND));
    }

    /** The client only sends the flight toggle while the player may fly. */
    private void jump(StandInPlayer player) {
        // A game client sends the toggle on a double jump, but here each jump line toggles flight
        // at once.
        if (!player.getAllowFlight()) {
            server.say(player.getName(), "jumps (no flight toggle: flight is not allowed)");
            return;
        }
        PlayerToggleFlightEvent event = server.callEvent(new PlayerToggleFlightEvent(player, !player.isFlying()));
        if (!event.isCancelled()) {
            player.setFlying(event.isFlying());
            server.say(player.getName(), event.isFlying() ? "starts flying" : "stops flying");
        }
    }

    /** A player walks as a client reports it: one PlayerMoveEvent for each step of at most half a block. */
    private void move(StandInPlayer player, Double x, Double y, Double z, Float yaw, Float pitch) {
        Location start = player.getLocation();
        Location end = new Location(start.getWorld(), x == null ? start.getX() : x, y == null ? start.getY() : y,
                z == null ? start.getZ() : z, yaw == null ? start.getYaw() : yaw, pitch == null ? start.getPitch() : pitch);
        int steps = Math.max(1, (int) Math.ceil(end.distance(start) / STEP));
        for (int i = 1; i <= steps; i++) {
            Location from = player.getLocation();
            Location to = start.clone().add(end.toVector().subtract(start.toVector()).multiply(i / (double) steps));
            to = new Location(to.getWorld(), to.getX(), to.getY(), to.getZ(), end.getYaw(), end.getPitch());
            if (server.callEvent(new PlayerMoveEvent(player, from, to.clone())).isCancelled()) {
                return;
            }
            player.teleport(to);
        }
    }

    private void status(StandInPlayer p) {
        Location at = p.getLocation();
        server.say(p.getName(), "at " + at + " yaw " + at.getYaw() + " pitch " + at.getPitch() + ", health "
                + p.getHealth() + "/" + p.getMaxHealth() + ", food " + p.getFoodLevel() + ", " + p.getGameMode()
                + (p.isSneaking() ? ", sneaking" : "") + ", allowFlight " + p.getAllowFlight() + ", flying "
                + p.isFlying() + (p.isOp() ? ", op" : "") + (p.isInvulnerable() ? ", invulnerable" : "")
                + ", effects " + p.getActivePotionEffects());
    }

    private void border() {
        StandInWorld.Border border = server.world().getWorldBorder();
        Location center = border.getCenter();
        server.say("border", "centre " + center.getX() + " " + center.getZ() + ", size " + border.getSize()
                + (border.getTargetSize() != border.getSize() ? ", growing to " + border.getTargetSize() : ""));
    }
}
