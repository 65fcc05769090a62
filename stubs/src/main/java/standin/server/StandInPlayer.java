// Stand-in for a Minecraft server (none can be had here): a player, whose chat, titles and sounds are printed.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class StandInPlayer extends StandInLiving implements Player {
    private final String name;
    private final List<String> received = new ArrayList<>();
    private boolean op;
    private boolean sneaking;
    private boolean allowFlight;
    private boolean flying;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;

    /** Joins at spawn with the UUID an offline-mode server gives that name, so it is the same at every start. */
    StandInPlayer(StandInWorld world, String name) {
        super(world, "Player", UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)),
                world.getSpawnLocation(), 20);
        this.name = name;
    }

    /** Everything this player was told, shown or played, colours stripped, oldest first. */
    public List<String> received() {
        return received;
    }

    private void hear(String what) {
        received.add(ChatColor.stripColor(what));
        world.server().say(name, what);
    }

    @Override
    String describe() {
        return "Player " + name + " at " + getLocation();
    }

    /** A player who dies respawns at once at the world's spawn, with full health. */
    @Override
    void die() {
        hear("You died!");
        teleport(world.getSpawnLocation());
        setHealth(getMaxHealth());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        hear(message);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        hear("title: " + title + (subtitle == null || subtitle.isEmpty() ? "" : " | " + subtitle));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        hear("hears " + sound);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    /** As in the game: creative and spectator players may fly, spectators always do, others may not. */
    public void setGameMode(GameMode mode) {
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying = mode == GameMode.SPECTATOR;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    /** Taking flight away also ends a flight. */
    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        flying &= flight;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        flying = value;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }
}
