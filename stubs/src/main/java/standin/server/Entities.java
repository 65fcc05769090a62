// Stand-in for a Minecraft server (none can be had here): the kinds of entity that can be spawned.
package standin.server;

import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

import org.bukkit.Location;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Giant;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Ravager;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.SmallFireball;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

final class Entities {
    private static final Map<Class<?>, BiFunction<StandInWorld, Location, StandInEntity>> KINDS = Map.ofEntries(
            Map.entry(ArmorStand.class, Stand::new),
            Map.entry(Zombie.class, (w, l) -> new Mob.Zombie(w, l)),
            Map.entry(Skeleton.class, (w, l) -> new Mob.Skeleton(w, l)),
            Map.entry(Giant.class, (w, l) -> new Mob.Giant(w, l)),
            Map.entry(IronGolem.class, (w, l) -> new Mob.IronGolem(w, l)),
            Map.entry(Ravager.class, (w, l) -> new Mob.Ravager(w, l)),
            Map.entry(Wolf.class, TamedWolf::new),
            Map.entry(Fireball.class, (w, l) -> new Ball(w, "Fireball", l)),
            Map.entry(SmallFireball.class, SmallBall::new),
            Map.entry(ThrownPotion.class, Potion::new),
            Map.entry(LightningStrike.class, Lightning::new));

    private Entities() {
    }

    /**
     * Only the classes in KINDS, matched exactly, can be spawned; a server takes many more entity
     * classes.
     */
    static StandInEntity create(Class<?> kind, StandInWorld world, Location location) {
        BiFunction<StandInWorld, Location, StandInEntity> maker = KINDS.get(kind);
        if (maker == null) {
            throw new IllegalArgumentException("Cannot spawn an entity for " + kind.getName());
        }
        return maker.apply(world, location);
    }

    static class Mob extends StandInLiving {
        Mob(StandInWorld world, String kind, Location location, double maxHealth) {
            super(world, kind, UUID.randomUUID(), location, maxHealth);
        }

        static final class Zombie extends Mob implements org.bukkit.entity.Zombie {
            Zombie(StandInWorld world, Location location) {
                super(world, "Zombie", location, 20);
            }
        }

        static final class Skeleton extends Mob implements org.bukkit.entity.Skeleton {
            Skeleton(StandInWorld world, Location location) {
                super(world, "Skeleton", location, 20);
            }
        }

        static final class Giant extends Mob implements org.bukkit.entity.Giant {
            Giant(StandInWorld world, Location location) {
                super(world, "Giant", location, 100);
            }
        }

        static final class IronGolem extends Mob implements org.bukkit.entity.IronGolem {
            IronGolem(StandInWorld world, Location location) {
                super(world, "IronGolem", location, 100);
            }
        }

        static final class Ravager extends Mob implements org.bukkit.entity.Ravager {
            Ravager(StandInWorld world, Location location) {
                super(world, "Ravager", location, 100);
            }
        }
    }

    static final class Stand extends Mob implements ArmorStand {
        private ItemStack helmet;

        Stand(StandInWorld world, Location location) {
            super(world, "ArmorStand", location, 20);
        }

        @Override
        public void setHelmet(ItemStack item) {
            helmet = item;
        }

        @Override
        public void setVisible(boolean visible) {
        }

        @Override
        public void setMarker(boolean marker) {
        }

        @Override
        String describe() {
            return super.describe() + (helmet == null ? "" : " wearing " + helmet.getType());
        }
    }

    static final class TamedWolf extends Mob implements Wolf {
        private AnimalTamer owner;

        TamedWolf(StandInWorld world, Location location) {
            super(world, "Wolf", location, 8);
        }

        @Override
        public void setOwner(AnimalTamer tamer) {
            owner = tamer;
        }

        @Override
        String describe() {
            return super.describe() + (owner == null ? "" : " owned by " + owner.getName());
        }
    }

    static class Thrown extends StandInEntity implements Projectile {
        private ProjectileSource shooter;

        Thrown(StandInWorld world, String kind, Location location) {
            super(world, kind, UUID.randomUUID(), location);
        }

        @Override
        public void setShooter(ProjectileSource source) {
            shooter = source;
        }

        @Override
        String describe() {
            return super.describe() + (shooter instanceof Entity entity ? " shot by " + entity.getName() : "");
        }
    }

    static class Ball extends Thrown implements Fireball {
        Ball(StandInWorld world, String kind, Location location) {
            super(world, kind, location);
        }

        @Override
        public void setDirection(Vector direction) {
            setVelocity(direction.clone().normalize());
        }

        @Override
        public void setYield(float yield) {
        }
    }

    static final class SmallBall extends Ball implements SmallFireball {
        SmallBall(StandInWorld world, Location location) {
            super(world, "SmallFireball", location);
        }
    }

    static final class Potion extends Thrown implements ThrownPotion {
        Potion(StandInWorld world, Location location) {
            super(world, "ThrownPotion", location);
        }
    }

    static final class Lightning extends StandInEntity implements LightningStrike {
        Lightning(StandInWorld world, Location location) {
            super(world, "LightningStrike", UUID.randomUUID(), location);
        }
    }
}
