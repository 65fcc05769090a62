// Stand-in for a Minecraft server (none can be had here): a block of the flat world, read and written through it.
package standin.server;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class StandInBlock implements Block {
    private final StandInWorld world;
    private final int x;
    private final int y;
    private final int z;

    StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return world.typeAt(x, y, z);
    }

    @Override
    public void setType(Material type) {
        world.setTypeAt(x, y, z, type);
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /** Air, fire and plants let an entity through. */
    @Override
    public boolean isPassable() {
        Material type = getType();
        return type == Material.AIR || type == Material.FIRE || type == Material.TALL_GRASS || isLiquid();
    }

    @Override
    public boolean isLiquid() {
        Material type = getType();
        return type == Material.WATER || type == Material.LAVA;
    }
}
