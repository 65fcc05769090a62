// Stand-in for a Minecraft server (none can be had here): a living entity, with health and potion effects.
package standin.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class StandInLiving extends StandInEntity implements LivingEntity {
    /**
     * One eye height for every kind here, unlike a server, where it depends on the entity, such as
     * a giant's.
     */
    private static final double EYE_HEIGHT = 1.62;

    private record Active(PotionEffect effect, long endTick) {
    }

    private final Map<PotionEffectType, Active> effects = new LinkedHashMap<>();
    private double health;
    private double maxHealth;

    StandInLiving(StandInWorld world, String kind, UUID uuid, Location location, double maxHealth) {
        super(world, kind, uuid, location);
        this.health = maxHealth;
        this.maxHealth = maxHealth;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, EYE_HEIGHT, 0);
    }

    /** The first block along the look direction that is not transparent (air when none is given), or the last one. */
    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector step = eye.getDirection().multiply(0.1);
        Block block = eye.getBlock();
        for (int i = 0; i <= maxDistance * 10; i++, eye.add(step)) {
            block = eye.getBlock();
            Material type = block.getType();
            if (transparent == null ? type != Material.AIR : !transparent.contains(type)) {
                break;
            }
        }
        return block;
    }

    /** As on a server, an effect that is weaker, or as strong and shorter, leaves the running one as it is. */
    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        long now = world.server().currentTick();
        Active running = effects.get(effect.getType());
        if (running != null && running.endTick() > now && (running.effect().getAmplifier() > effect.getAmplifier()
                || running.effect().getAmplifier() == effect.getAmplifier()
                && running.endTick() >= now + effect.getDuration())) {
            return true;
        }
        effects.put(effect.getType(), new Active(effect, now + effect.getDuration()));
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    /** The effects still running, each with the ticks it has left. */
    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        long now = world.server().currentTick();
        effects.values().removeIf(active -> active.endTick() <= now);
        List<PotionEffect> list = new ArrayList<>();
        for (Active active : effects.values()) {
            PotionEffect effect = active.effect();
            list.add(new PotionEffect(effect.getType(), (int) (active.endTick() - now), effect.getAmplifier()));
        }
        return list;
    }

    @Override
    public void damage(double amount, Entity source) {
        if (!isInvulnerable() && !isDead()) {
            // The whole amount comes off at once, without the armor and hurt cooldown a server
            // applies.
            setHealth(Math.max(0, health - amount));
        }
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health value (" + health + ") must be between 0 and " + maxHealth);
        }
        this.health = health;
        if (health == 0) {
            die();
        }
    }

    void die() {
        world.say(getName() + " died");
        remove();
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(double health) {
        // Zero or a negative value is taken here, unlike a server, which rejects a max health not
        // above 0.
        maxHealth = health;
        this.health = Math.min(this.health, health);
    }
}
