// Stand-in for a Minecraft server (none can be had here): one flat world with blocks, entities, weather and a border.
package standin.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;

/** Stone up to y 60, dirt to 63, grass at 64 (GROUND), air above; changed blocks are kept in a map. */
public class StandInWorld implements World {
    public static final int GROUND = 64;
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 319;

    private record Position(int x, int y, int z) {
    }

    private final StandInServer server;
    private final String name;
    private final Map<Position, Material> changed = new HashMap<>();
    private final List<StandInEntity> entities = new ArrayList<>();
    private final Map<Particle, Long> particles = new EnumMap<>(Particle.class);
    private final Border border = new Border();

    StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    StandInServer server() {
        return server;
    }

    void say(String what) {
        server.say(name, what);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Location getSpawnLocation() {
        return new Location(this, 0.5, GROUND + 1, 0.5);
    }

    // ---- blocks ----

    Material typeAt(int x, int y, int z) {
        Material type = changed.get(new Position(x, y, z));
        if (type != null) {
            return type;
        }
        if (y < MIN_Y || y > GROUND) {
            return Material.AIR;
        }
        return y == GROUND ? Material.GRASS_BLOCK : y > GROUND - 4 ? Material.DIRT : Material.STONE;
    }

    void setTypeAt(int x, int y, int z, Material type) {
        changed.put(new Position(x, y, z), type);
        say("block " + x + " " + y + " " + z + " set to " + type);
    }

    Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public int getHighestBlockYAt(int x, int z) {
        for (int y = MAX_Y; y > MIN_Y; y--) {
            if (typeAt(x, y, z) != Material.AIR) {
                return y;
            }
        }
        return MIN_Y;
    }

    // ---- entities ----

    void add(StandInEntity entity) {
        entities.add(entity);
    }

    void remove(StandInEntity entity) {
        if (entities.remove(entity)) {
            say("removed " + entity.describe());
        }
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (StandInEntity entity : entities) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    /** Every entity whose position lies within x, y and z of the location along each axis. */
    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> found = new ArrayList<>();
        for (StandInEntity entity : entities) {
            Location at = entity.getLocation();
            // Only each entity's position is compared, not its bounding box as in Bukkit, so an
            // entity whose body reaches into the box while its position lies outside is left out.
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                found.add(entity);
            }
        }
        return found;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        return spawn(location, clazz, null);
    }

    /** Makes the entity, lets the function set it up, then puts it into the world. */
    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        T entity = clazz.cast(Entities.create(clazz, this, location));
        if (function != null) {
            function.accept(entity);
        }
        add((StandInEntity) entity);
        say("spawned " + ((StandInEntity) entity).describe());
        return entity;
    }

    @Override
    public LightningStrike strikeLightning(Location loc) {
        // The strike is only printed: the entity returned is never added to the world, and it
        // neither damages nor sets fire as it would on a server.
        say("lightning at " + loc);
        return (LightningStrike) Entities.create(LightningStrike.class, this, loc);
    }

    @Override
    public boolean createExplosion(Location loc, float power, boolean setFire, boolean breakBlocks) {
        // Nothing explodes: no block breaks, no entity is hurt and no fire starts; a line is
        // printed and true returned.
        say("explosion of power " + power + " at " + loc);
        return true;
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                              double offsetZ, double extra) {
        // Particles are only counted by kind for the particles console command; the location,
        // offsets and extra are ignored.
        particles.merge(particle, (long) count, Long::sum);
    }

    /** The particles spawned since the last call, by kind; the count starts again. */
    public Map<Particle, Long> takeParticles() {
        Map<Particle, Long> taken = new EnumMap<>(particles);
        particles.clear();
        return taken;
    }

    // ---- weather and time ----

    @Override
    public void setStorm(boolean hasStorm) {
        // Weather and time are only printed; the world keeps no storm, thunder or time state.
        say("storm " + (hasStorm ? "on" : "off"));
    }

    @Override
    public void setThundering(boolean thundering) {
        say("thunder " + (thundering ? "on" : "off"));
    }

    @Override
    public void setTime(long time) {
        say("time set to " + time);
    }

    // ---- border ----

    @Override
    public Border getWorldBorder() {
        return border;
    }

    /** Grows or shrinks linearly from its size to a target over a number of ticks. */
    public class Border implements WorldBorder {
        private Location center = new Location(StandInWorld.this, 0, 0, 0);
        private double from = 5.9999968E7;
        private double to = from;
        private long startTick;
        private long ticks;

        public double getSize() {
            long done = server.currentTick() - startTick;
            return done >= ticks ? to : from + (to - from) * done / ticks;
        }

        /** The size it is growing towards (its size when it is not growing). */
        public double getTargetSize() {
            return to;
        }

        @Override
        public void setSize(double newSize) {
            setSize(newSize, 0);
        }

        @Override
        public void setSize(double newSize, long seconds) {
            from = getSize();
            to = newSize;
            startTick = server.currentTick();
            ticks = seconds * 20;
            say(seconds > 0 ? "border growing from " + from + " to " + newSize + " over " + seconds + " s"
                    : "border size set to " + newSize);
        }

        public Location getCenter() {
            return center.clone();
        }

        @Override
        public void setCenter(Location location) {
            center = new Location(StandInWorld.this, location.getX(), 0, location.getZ());
            say("border centred on " + center.getX() + " " + center.getZ());
        }
    }
}
