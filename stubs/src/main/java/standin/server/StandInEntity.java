// Stand-in for a Minecraft server (none can be had here): an entity of the world; it keeps its state, no physics.
package standin.server;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class StandInEntity implements Entity {
    protected final StandInWorld world;
    private final String kind;
    private final UUID uuid;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;
    private int freezeTicks;
    private String customName;
    private boolean invulnerable;
    private boolean dead;

    StandInEntity(StandInWorld world, String kind, UUID uuid, Location location) {
        this.world = world;
        this.kind = kind;
        this.uuid = uuid;
        this.location = location.clone();
    }

    /** Its kind, custom name, place and state, as the console prints it. */
    String describe() {
        return kind + (customName == null ? "" : " \"" + ChatColor.stripColor(customName) + "\"") + " at " + location
                + (velocity.length() > 0 ? String.format(" moving %.1f %.1f %.1f", velocity.getX(), velocity.getY(),
                velocity.getZ()) : "") + (fireTicks > 0 ? " on fire" : "") + (freezeTicks > 0 ? " frozen" : "");
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public void setVelocity(Vector velocity) {
        // The velocity is only kept for describe; with no physics the entity never moves by it,
        // unlike on a server.
        this.velocity = velocity.clone();
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    @Override
    public void setFreezeTicks(int ticks) {
        freezeTicks = ticks;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    /**
     * Ignored here: the flag is not kept, unlike Bukkit, where it decides whether the custom name
     * shows.
     */
    @Override
    public void setCustomNameVisible(boolean flag) {
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    /**
     * Ignored as well; on a server an entity without gravity stops falling.
     */
    @Override
    public void setGravity(boolean gravity) {
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        dead = true;
        world.remove(this);
    }

    /** Entities other than players take no chat. */
    @Override
    public void sendMessage(String message) {
    }

    @Override
    public String getName() {
        return customName != null ? customName : kind;
    }

    @Override
    public boolean isOp() {
        return false;
    }
}
