/*
 * Turns a player's request for one numbered move of a power type into immediate changes in the
 * world: potion effects, damage, knockback, block changes, mob spawns, lightning, explosions,
 * particles and sounds. executeMove looks up the caller's PlayerPower through the plugin's power
 * manager and refuses the move while its cooldown runs. Otherwise it hands off to one private
 * handler per listed PowerType, and each handler switches on the move number 1 to 5. A handler
 * applies its effect and then records that move's cooldown on the same PlayerPower, so cooldown
 * state lives there and not in this class. Timed reversals, such as ending flight,
 * invulnerability, raised max health or temporary barrier blocks, are scheduled on the Bukkit
 * scheduler under the plugin. Every particle burst goes through spawnParticles, which checks a
 * config flag first.
 */
package com.eltazo.managers;

import com.eltazo.EltaZo;
import com.eltazo.models.PlayerPower;
import com.eltazo.models.PowerType;

import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Giant;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Ravager;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.SmallFireball;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.caldedex.libs.c6ad8d35.com.cryptomorin.xseries.XPotion;
import org.caldedex.libs.c6ad8d35.com.cryptomorin.xseries.XSound;
import org.caldedex.libs.c6ad8d35.com.cryptomorin.xseries.particles.XParticle;

/**
 * Holds no per-player state of its own. Cooldowns are read from and written to PlayerPower, and
 * the lasting results of a move are made directly on players, entities, blocks and the world.
 */
public class MoveManager {

    /**
     * Plugin instance used to reach the power manager and the config, and to own the scheduler
     * tasks that undo timed effects after a move returns.
     */
    private final EltaZo plugin;

    public MoveManager(EltaZo plugin) {
        this.plugin = plugin;
    }

    /**
     * Entry point for a move. It returns silently when the player has no PlayerPower, so a player
     * without a power gets no message. The cooldown check comes before dispatch, so a move still
     * on cooldown only sends the message. Dispatch uses the type argument and not anything stored
     * in PlayerPower, so the caller must pass the type that belongs to the player. A move number
     * outside 1 to 5 reaches a handler, matches no case there and does nothing, and no cooldown is
     * set for it.
     */
    public void executeMove(Player player, PowerType type, int moveNumber) {
        PlayerPower power = plugin.getPowerManager().getPlayerPower(player.getUniqueId());
        if (power == null) return;

        // Check cooldown
        if (power.isOnCooldown(moveNumber)) {
            // Builds the cooldown notice from the config template at messages.cooldown. The {time}
            // placeholder is replaced with PlayerPower's remaining cooldown for this move, then
            // &-prefixed colour codes are converted. For example, a template "&cWait {time}" with
            // 4 remaining becomes a red "Wait 4".
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    plugin.getConfig().getString("messages.cooldown")
                            .replace("{time}", String.valueOf(power.getRemainingCooldown(moveNumber)))));
            return;
        }

        // Execute move based on power type
        switch (type) {
            case THUNDER_GOD -> executeThunderGodMove(player, moveNumber, power);
            case FLAME_MASTER -> executeFlameMasterMove(player, moveNumber, power);
            case ICE_EMPEROR -> executeIceEmperorMove(player, moveNumber, power);
            case WIND_WALKER -> executeWindWalkerMove(player, moveNumber, power);
            case EARTH_TITAN -> executeEarthTitanMove(player, moveNumber, power);
            
            case SHADOW_ASSASSIN -> executeShadowAssassinMove(player, moveNumber, power);
            case LIGHT_BRINGER -> executeLightBringerMove(player, moveNumber, power);
            case NECROMANCER -> executeNecromancerMove(player, moveNumber, power);
            case BLOOD_MAGE -> executeBloodMageMove(player, moveNumber, power);
            case ARCANE_SORCERER -> executeArcaneSorcererMove(player, moveNumber, power);
            
            case TELEPORTER -> executeTeleporterMove(player, moveNumber, power);
            case TIME_WEAVER -> executeTimeWeaverMove(player, moveNumber, power);
            case GRAVITY_MASTER -> executeGravityMasterMove(player, moveNumber, power);
            case POISON_ALCHEMIST -> executePoisonAlchemistMove(player, moveNumber, power);
            case HEALER -> executeHealerMove(player, moveNumber, power);
            
            case BEAST_TAMER -> executeBeastTamerMove(player, moveNumber, power);
            case PLANT_CONTROLLER -> executePlantControllerMove(player, moveNumber, power);
            case METAL_BENDER -> executeMetalBenderMove(player, moveNumber, power);
            case CRYSTAL_SAGE -> executeCrystalSageMove(player, moveNumber, power);
            case PHANTOM -> executePhantomMove(player, moveNumber, power);
            
            case BERSERKER -> executeBerserkerMove(player, moveNumber, power);
            case SHIELD_GUARDIAN -> executeShieldGuardianMove(player, moveNumber, power);
            case SPEED_DEMON -> executeSpeedDemonMove(player, moveNumber, power);
            case STRENGTH_COLOSSUS -> executeStrengthColossusMove(player, moveNumber, power);
            case REGENERATOR -> executeRegeneratorMove(player, moveNumber, power);
            
            case MIND_READER -> executeMindReaderMove(player, moveNumber, power);
            case ILLUSIONIST -> executeIllusionistMove(player, moveNumber, power);
            case SOUND_MANIPULATOR -> executeSoundManipulatorMove(player, moveNumber, power);
            case VAMPIRIC -> executeVampiricMove(player, moveNumber, power);
            case SHAPESHIFTER -> executeShapeshifterMove(player, moveNumber, power);
            
            case REALITY_BENDER -> executeRealityBenderMove(player, moveNumber, power);
            case VOID_WALKER -> executeVoidWalkerMove(player, moveNumber, power);
            case COSMIC_ENTITY -> executeCosmicEntityMove(player, moveNumber, power);
            case CHAOS_INCARNATE -> executeChaosIncarnateMove(player, moveNumber, power);
            case DIVINE_ASCENDANT -> executeDivineAscendantMove(player, moveNumber, power);
        }
    }

    /**
     * Cooldown values are hard-coded per move and are only written after the effect has been
     * applied. A move number outside 1 to 5 matches no case. This pattern holds for every handler
     * below.
     */
    private void executeThunderGodMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Lightning Strike
                // getTargetBlock with a null set treats only air as see-through and looks at most
                // 50 blocks ahead. The strike therefore lands on the first solid block in the line
                // of sight, or on the last block checked at the range limit when nothing solid is
                // hit.
                Location location = player.getTargetBlock(null, 50).getLocation();
                player.getWorld().strikeLightning(location);
                // Particles appear at the caster's feet, not at the strike point.
                spawnParticles(player.getLocation(), Particle.ELECTRIC_SPARK, 50);
                
                power.setCooldown(1, 5);
            }
            case 2 -> { // Thunder Bolt
                // getEyeLocation hands back a fresh Location, so the loop below can move it in
                // place with add without moving the player.
                Location start = player.getEyeLocation();
                Vector direction = start.getDirection();
                
                // Walks 30 one-block steps along the unit view direction, so the bolt reaches
                // about 30 blocks, and blocks do not stop it. Each step queries a 4x4x4 box
                // (half-extent 2) around the point. Consecutive boxes overlap, so an entity near
                // the path can have damage called on it several times in one cast; the game's
                // damage immunity decides how much of that lands.
                for (int i = 0; i < 30; i++) {
                    start.add(direction);
                    spawnParticles(start, Particle.ELECTRIC_SPARK, 3);
                    
                    start.getWorld().getNearbyEntities(start, 2, 2, 2).forEach(entity -> {
                        // The caster sits inside the boxes of the first steps, so excluding the
                        // player here is what keeps the bolt from hitting its own caster.
                        if (entity instanceof LivingEntity && entity != player) {
                            ((LivingEntity) entity).damage(6, player);
                        }
                    });
                }
                
                power.setCooldown(2, 8);
            }
            case 3 -> { // Storm
                // Weather changes for the whole world the caster is in, not just nearby, and
                // nothing here schedules it back.
                player.getWorld().setStorm(true);
                player.getWorld().setThundering(true);
                
                power.setCooldown(3, 60);
            }
            case 4 -> { // Electric Speed
                // Potion amplifiers count from 0, so amplifier 2 is Speed III. Durations are in
                // ticks: 200 ticks is 10 seconds at the standard 20 ticks per second.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 2));
                spawnParticles(player.getLocation(), Particle.ELECTRIC_SPARK, 100);
                
                power.setCooldown(4, 15);
            }
            case 5 -> { // Wrath of Zeus (Ultimate)
                // Lightning hits every living entity other than the caster in an axis-aligned
                // 40x40x40 box (half-extent 20) centred on the caster. Reach toward the box
                // corners is longer than 20 blocks.
                player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        player.getWorld().strikeLightning(entity.getLocation());
                    }
                });
                
                power.setCooldown(5, 30);
            }
        }
    }

    private void executeFlameMasterMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Fireball
                // The target is the block's integer corner, not its centre, so the fireball aims
                // at the block's minimum corner.
                Location target = player.getTargetBlock(null, 50).getLocation();
                Location eye = player.getEyeLocation();
                // The spawn consumer runs before the entity is added to the world, so shooter and
                // velocity are already set when the fireball first ticks.
                player.getWorld().spawn(eye, SmallFireball.class, fireball -> {
                    fireball.setShooter(player);
                    // Velocity is the unit vector from eye to target times 2, meaning 2 blocks per
                    // tick straight at the corner. Example: a target 10 blocks due east gives (2,
                    // 0, 0).
                    fireball.setVelocity(target.toVector().subtract(eye.toVector()).normalize().multiply(2));
                });
                
                power.setCooldown(1, 3);
            }
            case 2 -> { // Fire Blast
                // The area is a 20x20x20 box around the caster. Each living entity other than the
                // caster gets 100 fire ticks (5 seconds); setFireTicks replaces any remaining burn
                // time rather than adding to it.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        entity.setFireTicks(100);
                        spawnParticles(entity.getLocation(), Particle.FLAME, 50);
                    }
                });
                
                power.setCooldown(2, 12);
            }
            case 3 -> { // Fire Shield
                player.setFireTicks(0);
                player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 600, 0));
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Flame Burst
                Location loc = player.getLocation();
                // Places 36 points at 10-degree steps on a radius-5 circle at the caster's own
                // height: i = 0 gives (5, 0) and i = 90 gives about (0, 5). The coordinates are
                // doubles, and getBlock takes the block that contains each point.
                for (int i = 0; i < 360; i += 10) {
                    double angle = Math.toRadians(i);
                    double x = Math.cos(angle) * 5;
                    double z = Math.sin(angle) * 5;
                    // Each block is set to FIRE whatever it held before, solid blocks included.
                    // clone keeps loc fixed at the caster's position for the next angle.
                    loc.clone().add(x, 0, z).getBlock().setType(Material.FIRE);
                }
                
                power.setCooldown(4, 20);
            }
            case 5 -> { // Inferno
                // A large Fireball leaves from the eye, heading along the caster's facing.
                player.getWorld().spawn(player.getEyeLocation(), Fireball.class, fb -> {
                    fb.setShooter(player);
                    fb.setDirection(player.getLocation().getDirection());
                    // A yield of 3 sets the explosion power of its impact.
                    fb.setYield(3);
                });
                
                power.setCooldown(5, 25);
            }
        }
    }

    private void executeIceEmperorMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Ice Shard
                // Not a projectile. Every living entity other than the caster in a 16x16x16 box
                // gets Slowness IV (amplifier 3) for 100 ticks.
                player.getWorld().getNearbyEntities(player.getLocation(), 8, 8, 8).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 3));
                        spawnParticles(entity.getLocation(), Particle.SNOWFLAKE, 30);
                    }
                });
                
                power.setCooldown(1, 8);
            }
            case 2 -> { // Freeze
                // A 7x7 square of 49 positions centred on the targeted block (up to 20 blocks
                // away), on that block's own level.
                Location target = player.getTargetBlock(null, 20).getLocation();
                for (int x = -3; x <= 3; x++) {
                    for (int z = -3; z <= 3; z++) {
                        Location loc = target.clone().add(x, 0, z);
                        // Only positions that are exactly AIR become ICE, so the targeted block
                        // and any other filled position keep what they hold.
                        if (loc.getBlock().getType() == Material.AIR) {
                            loc.getBlock().setType(Material.ICE);
                        }
                    }
                }
                
                power.setCooldown(2, 10);
            }
            case 3 -> { // Blizzard
                // Rain or snow starts for the whole world, and nothing here turns it off again.
                player.getWorld().setStorm(true);
                Location center = player.getLocation();
                // One-element array so the repeating lambda can count its runs; a plain local int
                // could not be changed from inside a lambda. center is captured once, so the snow
                // stays where the caster stood when casting.
                int[] seconds = {0};
                
                // Runs at once and then every 20 ticks: at ticks 0, 20, ..., 180. The tenth run
                // raises the count to 10 and cancels, giving 10 bursts over about 9 seconds. The
                // task outlives this method, and the cooldown below is set right away, not when
                // the snow ends.
                Bukkit.getScheduler().runTaskTimer(plugin, task -> {
                    spawnParticles(center, Particle.SNOWFLAKE, 100);
                    if (++seconds[0] >= 10) {
                        task.cancel();
                    }
                }, 0L, 20L);
                
                power.setCooldown(3, 40);
            }
            case 4 -> { // Ice Lance
                Location start = player.getEyeLocation();
                Vector direction = start.getDirection();
                
                // 40 one-block steps with 3x3x3 boxes (half-extent 1.5). The boxes overlap along
                // the path, so the same entity can be handed to damage more than once per cast.
                for (int i = 0; i < 40; i++) {
                    start.add(direction);
                    spawnParticles(start, Particle.SNOWFLAKE, 5);
                    
                    start.getWorld().getNearbyEntities(start, 1.5, 1.5, 1.5).forEach(entity -> {
                        if (entity instanceof LivingEntity && entity != player) {
                            ((LivingEntity) entity).damage(5, player);
                            // Sets the powder-snow freeze counter to 200 ticks; this is separate
                            // from the potion effects used elsewhere.
                            entity.setFreezeTicks(200);
                        }
                    });
                }
                
                power.setCooldown(4, 15);
            }
            case 5 -> { // Absolute Zero
                Location center = player.getLocation();
                // Scans 31x31 = 961 positions on the caster's own level only. isLiquid is true for
                // both water and lava, so both become ICE.
                for (int x = -15; x <= 15; x++) {
                    for (int z = -15; z <= 15; z++) {
                        Location loc = center.clone().add(x, 0, z);
                        if (loc.getBlock().isLiquid()) {
                            loc.getBlock().setType(Material.ICE);
                        }
                    }
                }
                
                // The entity part uses a 30x30x30 box: 400 freeze ticks plus Slowness VI
                // (amplifier 5) for 200 ticks.
                player.getWorld().getNearbyEntities(player.getLocation(), 15, 15, 15).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        entity.setFreezeTicks(400);
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 200, 5));
                    }
                });
                
                power.setCooldown(5, 45);
            }
        }
    }

    private void executeWindWalkerMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Wind Dash
                // Sets velocity rather than adding to it. The view direction has length 1, so the
                // caster moves at 3 blocks per tick that way, upward or downward too when looking
                // up or down.
                player.setVelocity(player.getLocation().getDirection().multiply(3));
                spawnParticles(player.getLocation(), Particle.CLOUD, 30);
                
                power.setCooldown(1, 5);
            }
            case 2 -> { // Tornado
                // Affects any entity other than the caster, living or not, so dropped items,
                // projectiles and the like are thrown as well.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity != player) {
                        // getLocation returns a copy, so subtract does not move the entity. The
                        // push is the unit vector from caster to entity times 2, throwing it
                        // straight away at 2 blocks per tick; an entity 3 blocks north and 4 east
                        // gets (1.6, 0, -1.2).
                        Vector push = entity.getLocation().subtract(player.getLocation()).toVector().normalize().multiply(2);
                        entity.setVelocity(push);
                    }
                });
                
                power.setCooldown(2, 10);
            }
            case 3 -> { // Flight
                // Flight is granted now. 200 ticks later the right to fly is taken back unless the
                // player is in creative mode at that moment; the mode is checked when the task
                // runs, not when the move is cast.
                player.setAllowFlight(true);
                player.setFlying(true);
                
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    if (!player.getGameMode().equals(GameMode.CREATIVE)) {
                        player.setAllowFlight(false);
                    }
                }, 200L);
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Gale Force
                Location start = player.getEyeLocation();
                Vector direction = start.getDirection();
                
                // 30 steps with 4x4x4 boxes. Only living entities are pushed, along the caster's
                // view direction at 1.5 blocks per tick, and nothing here damages them.
                for (int i = 0; i < 30; i++) {
                    start.add(direction);
                    spawnParticles(start, Particle.CLOUD, 5);
                    
                    start.getWorld().getNearbyEntities(start, 2, 2, 2).forEach(entity -> {
                        if (entity instanceof LivingEntity && entity != player) {
                            // direction is cloned before multiply because multiply changes the
                            // vector in place, and the loop still needs the unit vector for its
                            // next step.
                            entity.setVelocity(direction.clone().multiply(1.5));
                        }
                    });
                }
                
                power.setCooldown(4, 12);
            }
            case 5 -> { // Hurricane
                // An explosion with power 0, no fire and no block breaking, used for its effect
                // rather than for damage.
                player.getWorld().createExplosion(player.getLocation(), 0, false, false);
                player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                    if (entity != player) {
                        // The push is scaled to 4 and its Y is then replaced with 2, so every
                        // affected entity is also lifted whatever its height. Example: an entity 3
                        // blocks east gets (4, 0, 0), then (4, 2, 0).
                        Vector push = entity.getLocation().subtract(player.getLocation()).toVector().normalize().multiply(4);
                        push.setY(2);
                        entity.setVelocity(push);
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.EXPLOSION, 200);
                power.setCooldown(5, 40);
            }
        }
    }

    private void executeEarthTitanMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Earth Wall
                // A 3-high STONE column: the targeted block and the two above it are overwritten,
                // whatever they held.
                Location target = player.getTargetBlock(null, 20).getLocation();
                target.getBlock().setType(Material.STONE);
                target.clone().add(0, 1, 0).getBlock().setType(Material.STONE);
                target.clone().add(0, 2, 0).getBlock().setType(Material.STONE);
                
                power.setCooldown(1, 4);
            }
            case 2 -> { // Stone Skin
                // Resistance III and Slowness II for the same 200 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 200, 2));
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 200, 1));
                
                spawnParticles(player.getLocation(), Particle.BLOCK, 50);
                power.setCooldown(2, 15);
            }
            case 3 -> { // Stone enclosure
                Location center = player.getLocation();
                // Five layers from the caster's feet upward. Each layer fills the border of a 5x5
                // square where |x| or |z| is 2, which is 16 blocks, so 80 STONE blocks in all. The
                // inner 3x3 around the caster stays open, and nothing removes the walls later.
                for (int y = 0; y < 5; y++) {
                    for (int x = -2; x <= 2; x++) {
                        for (int z = -2; z <= 2; z++) {
                            if (Math.abs(x) == 2 || Math.abs(z) == 2) {
                                center.clone().add(x, y, z).getBlock().setType(Material.STONE);
                            }
                        }
                    }
                }
                
                power.setCooldown(3, 20);
            }
            case 4 -> { // Avalanche
                // The box is flattened to half-extents 8, 3, 8 (16 wide and 6 tall), so only
                // entities near the caster's height are caught. Each is launched straight up at 2
                // blocks per tick, then takes 8 damage.
                player.getWorld().getNearbyEntities(player.getLocation(), 8, 3, 8).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        entity.setVelocity(new Vector(0, 2, 0));
                        ((LivingEntity) entity).damage(8, player);
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.BLOCK, 100);
                power.setCooldown(4, 18);
            }
            case 5 -> { // Earthen Armor (Ultimate)
                // Resistance V (amplifier 4) for 600 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 600, 4));
                // Strength is looked up by name through XPotion. matchXPotion returns an Optional,
                // so if the name does not resolve no Strength is applied and nothing fails. When
                // found, it is Strength III (amplifier 2) for 600 ticks.
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(600, 2)).ifPresent(player::addPotionEffect);
                
                // Obsidian pillar
                Location center = player.getLocation();
                // Ten OBSIDIAN blocks stacked straight up from the caster's own block position,
                // starting at the caster's feet level. Nothing removes them later.
                for (int y = 0; y < 10; y++) {
                    center.clone().add(0, y, 0).getBlock().setType(Material.OBSIDIAN);
                }
                
                power.setCooldown(5, 50);
            }
        }
    }

    private void executeShadowAssassinMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Shadow Step
                // Invisibility for 100 ticks (5 seconds); nothing else hides the caster.
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100, 0));
                spawnParticles(player.getLocation(), Particle.SMOKE, 50);
                
                power.setCooldown(1, 10);
            }
            case 2 -> { // Backstab
                // The target block is chosen up to 30 blocks away. Nothing in this move deals
                // damage.
                Location target = player.getTargetBlock(null, 30).getLocation();
                // add changes target in place and returns it, so the caster lands one block above
                // the targeted block's corner.
                player.teleport(target.add(0, 1, 0));
                spawnParticles(player.getLocation(), Particle.PORTAL, 100);
                
                power.setCooldown(2, 8);
            }
            case 3 -> { // Darkness Shroud
                // Speed IV (amplifier 3) and Night Vision for 200 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 3));
                player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 200, 0));
                
                power.setCooldown(3, 15);
            }
            case 4 -> { // Blinding strike
                // Every living entity other than the caster in a 10x10x10 box is blinded for 100
                // ticks, then takes 10 damage.
                player.getWorld().getNearbyEntities(player.getLocation(), 5, 5, 5).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0));
                        ((LivingEntity) entity).damage(10, player);
                    }
                });
                
                power.setCooldown(4, 12);
            }
            case 5 -> { // Death Blossom (Ultimate)
                // Invisibility and Speed V for 400 ticks, plus Strength IV through the XPotion
                // name lookup.
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 400, 0));
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 400, 4));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(400, 3)).ifPresent(player::addPotionEffect);
                
                spawnParticles(player.getLocation(), Particle.SMOKE, 200);
                power.setCooldown(5, 60);
            }
        }
    }

    private void executeLightBringerMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Holy Light
                // The targeted block itself becomes GLOWSTONE permanently. When nothing is hit
                // within 50 blocks, the last block checked at range is replaced instead.
                Location target = player.getTargetBlock(null, 50).getLocation();
                target.getBlock().setType(Material.GLOWSTONE);
                spawnParticles(target, Particle.END_ROD, 30);
                
                power.setCooldown(1, 3);
            }
            case 2 -> { // Radiance
                // In a 20x20x20 box, each living entity other than the caster gets Glowing for 200
                // ticks before taking 7 damage.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 200, 0));
                        ((LivingEntity) entity).damage(7, player);
                        spawnParticles(entity.getLocation(), Particle.END_ROD, 20);
                    }
                });
                
                power.setCooldown(2, 10);
            }
            case 3 -> { // Illumination
                // Both effects last 600 ticks (30 seconds) on the caster. Glowing also outlines
                // the caster for other players.
                player.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 600, 0));
                player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 600, 0));
                
                power.setCooldown(3, 20);
            }
            case 4 -> { // Divine Beam
                Location start = player.getEyeLocation();
                Vector direction = start.getDirection();
                
                // 50 one-block steps with 3x3x3 boxes dealing 12 each. As with the other beams,
                // blocks do not stop it and overlapping boxes can hit one entity more than once.
                for (int i = 0; i < 50; i++) {
                    start.add(direction);
                    spawnParticles(start, Particle.END_ROD, 3);
                    
                    start.getWorld().getNearbyEntities(start, 1.5, 1.5, 1.5).forEach(entity -> {
                        if (entity instanceof LivingEntity && entity != player) {
                            ((LivingEntity) entity).damage(12, player);
                        }
                    });
                }
                
                power.setCooldown(4, 15);
            }
            case 5 -> { // Solar Flare (Ultimate)
                Location center = player.getLocation();
                // 72 rays at 5-degree steps, each sampled at radii 1 to 20, all at the caster's
                // height: 1,440 points, each spawning one particle and running its own 2x2x2 box
                // query. Near the caster the rays' points crowd together, so an entity close by
                // lies in many boxes and may be hit repeatedly, while far out the points thin
                // apart.
                for (int angle = 0; angle < 360; angle += 5) {
                    double radians = Math.toRadians(angle);
                    for (int radius = 1; radius <= 20; radius++) {
                        double x = Math.cos(radians) * radius;
                        double z = Math.sin(radians) * radius;
                        Location beam = center.clone().add(x, 0, z);
                        spawnParticles(beam, Particle.END_ROD, 1);
                        
                        beam.getWorld().getNearbyEntities(beam, 1, 1, 1).forEach(entity -> {
                            if (entity instanceof LivingEntity && entity != player) {
                                ((LivingEntity) entity).damage(15, player);
                            }
                        });
                    }
                }
                
                power.setCooldown(5, 45);
            }
        }
    }

    private void executeNecromancerMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Summon Minion
                // The minion spawns at the targeted block's corner, up to 20 blocks away.
                Location target = player.getTargetBlock(null, 20).getLocation();
                player.getWorld().spawn(target, Zombie.class, zombie -> {
                    // Only a dark purple name with the caster's name is set. This method gives the
                    // zombie no owner or target.
                    zombie.setCustomName(ChatColor.DARK_PURPLE + player.getName() + "'s Minion");
                });
                
                power.setCooldown(1, 8);
            }
            case 2 -> { // Skeleton Army
                Location target = player.getTargetBlock(null, 20).getLocation();
                // Despite the label, one skeleton is spawned. It is named as the caster's archer
                // and gets no owner or target here.
                player.getWorld().spawn(target, Skeleton.class, skeleton -> {
                    skeleton.setCustomName(ChatColor.DARK_PURPLE + player.getName() + "'s Archer");
                });
                
                power.setCooldown(2, 10);
            }
            case 3 -> { // Life Drain
                // Wither II (amplifier 1) for 100 ticks on other living entities in a 20x20x20
                // box. No health goes to the caster in this move.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 1));
                    }
                });
                
                power.setCooldown(3, 12);
            }
            case 4 -> { // Soul Harvest
                // First gives the caster Regeneration III for 200 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 2));
                player.getWorld().getNearbyEntities(player.getLocation(), 5, 5, 5).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        // Damage is 30% of the target's health read before the hit. A target at 20
                        // health takes 6, and the caster gains 3 from the heal below; a target at
                        // 2 takes 0.6. The heal follows the requested damage, not the amount that
                        // armour or immunity let through.
                        double damage = ((LivingEntity) entity).getHealth() * 0.3;
                        ((LivingEntity) entity).damage(damage, player);
                        
                        // The outer check skips setHealth when the caster is already full, and min
                        // keeps the new value from going past max health. The same guard appears
                        // in each heal in this class.
                        if (player.getHealth() < player.getMaxHealth()) {
                            player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + (damage * 0.5)));
                        }
                    }
                });
                
                power.setCooldown(4, 20);
            }
            case 5 -> { // Army of the Dead (Ultimate)
                Location center = player.getLocation();
                // Five zombies and five skeletons, then one giant: eleven mobs at the caster's own
                // spot, unnamed and with no owner set.
                for (int i = 0; i < 5; i++) {
                    player.getWorld().spawn(center, Zombie.class);
                    player.getWorld().spawn(center, Skeleton.class);
                }
                
                player.getWorld().spawn(center, Giant.class);
                spawnParticles(center, Particle.SOUL, 200);
                
                power.setCooldown(5, 60);
            }
        }
    }

    private void executeBloodMageMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Blood Bolt
                // Costs 2 health only when the caster has more than 2, so this cost can never take
                // the caster to 0. At 2 or less nothing happens, but the cooldown below is still
                // set.
                if (player.getHealth() > 2) {
                    player.setHealth(player.getHealth() - 2);
                    
                    // Despite the label there is no projectile. Every other living entity in a
                    // 16x16x16 box takes 10 damage.
                    player.getWorld().getNearbyEntities(player.getLocation(), 8, 8, 8).forEach(entity -> {
                        if (entity instanceof LivingEntity && entity != player) {
                            ((LivingEntity) entity).damage(10, player);
                        }
                    });
                    
                    spawnParticles(player.getLocation(), Particle.CRIMSON_SPORE, 50);
                }
                
                power.setCooldown(1, 6);
            }
            case 2 -> { // Blood Pact
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        // 20% of the target's current health: a target at 15 takes 3, and the
                        // caster gains 1.5, capped at max.
                        double damage = ((LivingEntity) entity).getHealth() * 0.2;
                        ((LivingEntity) entity).damage(damage, player);
                        
                        if (player.getHealth() < player.getMaxHealth()) {
                            player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + (damage * 0.5)));
                        }
                    }
                });
                
                power.setCooldown(2, 15);
            }
            case 3 -> { // Blood Rage
                // Pays 4 health only when the caster has more than 4, for Strength IV and Speed
                // III over 200 ticks. The cooldown is set either way.
                if (player.getHealth() > 4) {
                    player.setHealth(player.getHealth() - 4);
                    
                    XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(200, 3)).ifPresent(player::addPotionEffect);
                    player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 2));
                }
                
                power.setCooldown(3, 20);
            }
            case 4 -> { // Blood Spear
                Location start = player.getEyeLocation();
                Vector direction = start.getDirection();
                
                // 40 one-block steps with 4x4x4 boxes. Each hit deals 8 damage and adds Wither II
                // for 60 ticks.
                for (int i = 0; i < 40; i++) {
                    start.add(direction);
                    spawnParticles(start, Particle.CRIMSON_SPORE, 5);
                    
                    start.getWorld().getNearbyEntities(start, 2, 2, 2).forEach(entity -> {
                        if (entity instanceof LivingEntity && entity != player) {
                            ((LivingEntity) entity).damage(8, player);
                            ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 60, 1));
                        }
                    });
                }
                
                power.setCooldown(4, 12);
            }
            case 5 -> { // Blood Nova (Ultimate)
                // Pays 8 health only when the caster has more than 8.
                if (player.getHealth() > 8) {
                    player.setHealth(player.getHealth() - 8);
                    
                    // Every other living entity in a 40x40x40 box takes 20 damage and returns 2
                    // health to the caster, capped at max. Example: a caster at 12 drops to 4, and
                    // three targets bring them back to 10.
                    player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                        if (entity instanceof LivingEntity && entity != player) {
                            ((LivingEntity) entity).damage(20, player);
                            
                            if (player.getHealth() < player.getMaxHealth()) {
                                player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + 2));
                            }
                        }
                    });
                    
                    spawnParticles(player.getLocation(), Particle.CRIMSON_SPORE, 300);
                }
                
                power.setCooldown(5, 40);
            }
        }
    }

    private void executeArcaneSorcererMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Magic Missile
                // No projectile travels. Particles and 8 damage are applied at once in a 10x10x10
                // box around the targeted block, up to 50 blocks away.
                Location target = player.getTargetBlock(null, 50).getLocation();
                spawnParticles(target, Particle.WITCH, 100);
                
                target.getWorld().getNearbyEntities(target, 5, 5, 5).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(8, player);
                    }
                });
                
                power.setCooldown(1, 5);
            }
            case 2 -> { // Levitate
                // Levitation III (amplifier 2) for 60 ticks lifts the caster for 3 seconds.
                player.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 60, 2));
                spawnParticles(player.getLocation(), Particle.ENCHANT, 50);
                
                power.setCooldown(2, 10);
            }
            case 3 -> { // Mana Burn
                // Weakness II and Slowness II for 200 ticks on other living entities in a 24x24x24
                // box.
                player.getWorld().getNearbyEntities(player.getLocation(), 12, 12, 12).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 200, 1));
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 200, 1));
                    }
                });
                
                power.setCooldown(3, 15);
            }
            case 4 -> { // Spell Storm
                Location center = player.getLocation();
                // 18 rays at 20-degree steps, each walked 20 blocks out from the caster in
                // one-block steps at the caster's height: 360 sample points with 3x3x3 boxes. Near
                // the caster the rays' boxes overlap heavily, so a close entity can be hit by
                // several rays.
                for (int i = 0; i < 360; i += 20) {
                    double angle = Math.toRadians(i);
                    // (cos, 0, sin) has length 1, so each add below moves exactly one block and j
                    // counts blocks.
                    Vector direction = new Vector(Math.cos(angle), 0, Math.sin(angle));
                    
                    // Each ray starts from its own clone because add changes a Location in place,
                    // and every ray has to begin at the caster again.
                    Location spell = center.clone();
                    for (int j = 0; j < 20; j++) {
                        spell.add(direction);
                        spawnParticles(spell, Particle.WITCH, 3);
                        
                        spell.getWorld().getNearbyEntities(spell, 1.5, 1.5, 1.5).forEach(entity -> {
                            if (entity instanceof LivingEntity && entity != player) {
                                ((LivingEntity) entity).damage(6, player);
                            }
                        });
                    }
                }
                
                power.setCooldown(4, 18);
            }
            case 5 -> { // Arcane Ascension (Ultimate)
                // Absorption V, Regeneration III and Strength III through the XPotion lookup, all
                // for 600 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 600, 4));
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 600, 2));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(600, 2)).ifPresent(player::addPotionEffect);
                
                spawnParticles(player.getLocation(), Particle.ENCHANT, 200);
                power.setCooldown(5, 50);
            }
        }
    }

    private void executeTeleporterMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Blink
                Location target = player.getTargetBlock(null, 50).getLocation();
                // The same teleport as the other blinks: up to 50 blocks ahead, landing one block
                // above the targeted block's corner.
                player.teleport(target.add(0, 1, 0));
                spawnParticles(player.getLocation(), Particle.PORTAL, 50);
                
                power.setCooldown(1, 3);
            }
            case 2 -> { // Portal
                // The entity list is taken before any teleport. portalLoc is a copy of the
                // caster's position, so every pulled living entity lands on that exact spot.
                Collection<Entity> nearby = player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10);
                Location portalLoc = player.getLocation();
                
                nearby.forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        entity.teleport(portalLoc);
                        spawnParticles(entity.getLocation(), Particle.PORTAL, 30);
                    }
                });
                
                power.setCooldown(2, 15);
            }
            case 3 -> { // Blink backwards
                // Moves the caster 5 blocks opposite the view direction, vertical part included,
                // so looking down moves the caster upward. getDirection returns a new vector, so
                // multiply leaves nothing else changed.
                player.teleport(player.getLocation().subtract(player.getLocation().getDirection().multiply(5)));
                spawnParticles(player.getLocation(), Particle.REVERSE_PORTAL, 50);
                
                power.setCooldown(3, 8);
            }
            case 4 -> { // Phase Shift
                // The target block can be up to 100 blocks away, and path is the unit vector from
                // the caster's feet toward its corner.
                Location target = player.getTargetBlock(null, 100).getLocation();
                Vector path = target.toVector().subtract(player.getLocation().toVector()).normalize();
                
                Location current = player.getLocation();
                // Ten samples 10 blocks apart, from 10 to 100 blocks out along the path, each with
                // a 6x6x6 box dealing 5. The boxes leave gaps of about 4 blocks between them, and
                // the samples run the full 100 blocks even when the target is closer.
                for (int i = 0; i < 10; i++) {
                    // path is cloned before multiply so the unit vector stays intact for the next
                    // step.
                    current.add(path.clone().multiply(10));
                    spawnParticles(current, Particle.PORTAL, 20);
                    
                    current.getWorld().getNearbyEntities(current, 3, 3, 3).forEach(entity -> {
                        if (entity instanceof LivingEntity && entity != player) {
                            ((LivingEntity) entity).damage(5, player);
                        }
                    });
                }
                
                // The caster ends one block above the target block, whatever the damage samples
                // passed.
                player.teleport(target.add(0, 1, 0));
                power.setCooldown(4, 12);
            }
            case 5 -> { // Dimensional Rift (Ultimate)
                // Sends the caster to the world's spawn location. The particles and Resistance V
                // (100 ticks) are applied after arrival, since getLocation is read after the
                // teleport.
                player.teleport(player.getWorld().getSpawnLocation());
                spawnParticles(player.getLocation(), Particle.PORTAL, 200);
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 100, 4));
                
                power.setCooldown(5, 30);
            }
        }
    }

    private void executeTimeWeaverMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Time Slow
                // Slowness V (amplifier 4) for 100 ticks on other living entities in a 20x20x20
                // box.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 4));
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.END_ROD, 100);
                power.setCooldown(1, 15);
            }
            case 2 -> { // Time Rush
                // Speed V and Haste V for 200 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 4));
                player.addPotionEffect(new PotionEffect(PotionEffectType.HASTE, 200, 4));
                
                power.setCooldown(2, 20);
            }
            case 3 -> { // Time Loop
                // Adds up to 10 health, capped at max, and fills the food bar to 20, its full
                // value.
                if (player.getHealth() < player.getMaxHealth()) {
                    player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + 10));
                }
                player.setFoodLevel(20);
                spawnParticles(player.getLocation(), Particle.REVERSE_PORTAL, 100);
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Future Vision
                // Setting the world clock to 0 changes the time for everyone in that world, not
                // just the caster.
                player.getWorld().setTime(0);
                
                power.setCooldown(4, 40);
            }
            case 5 -> { // Temporal Stop (Ultimate)
                // Others in a 40x40x40 box get Slowness XI and Weakness IV for 400 ticks, while
                // the caster gets Speed VI and Haste VI for the same time.
                player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 400, 10));
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 400, 3));
                    }
                });
                
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 400, 5));
                player.addPotionEffect(new PotionEffect(PotionEffectType.HASTE, 400, 5));
                
                spawnParticles(player.getLocation(), Particle.END_ROD, 300);
                power.setCooldown(5, 90);
            }
        }
    }

    private void executeGravityMasterMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Gravity Pull
                // Any entity other than the caster, living or not, in a 20x20x20 box.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity != player) {
                        // Unit vector from the entity toward the caster, times 2, applied once as
                        // a velocity; the mirror image of the Tornado push.
                        Vector pull = player.getLocation().subtract(entity.getLocation()).toVector().normalize().multiply(2);
                        entity.setVelocity(pull);
                    }
                });
                
                power.setCooldown(1, 8);
            }
            case 2 -> { // Gravity Crush
                player.getWorld().getNearbyEntities(player.getLocation(), 8, 8, 8).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        // A downward velocity of 3, then 10 damage.
                        entity.setVelocity(new Vector(0, -3, 0));
                        ((LivingEntity) entity).damage(10, player);
                    }
                });
                
                power.setCooldown(2, 12);
            }
            case 3 -> { // Levitation
                // Launches the caster upward at 3 blocks per tick, and Slow Falling for 200 ticks
                // lowers them gently afterward.
                player.setVelocity(new Vector(0, 3, 0));
                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_FALLING, 200, 0));
                
                power.setCooldown(3, 10);
            }
            case 4 -> { // Black Hole
                // The pull point is 10 blocks above the caster; getLocation returns a copy, so add
                // does not move the caster.
                Location center = player.getLocation().add(0, 10, 0);
                player.getWorld().getNearbyEntities(player.getLocation(), 15, 15, 15).forEach(entity -> {
                    if (entity != player) {
                        // center is cloned before subtract so later entities still measure against
                        // the same point. Each entity gets a single impulse of 1.5 toward it.
                        Vector pull = center.clone().subtract(entity.getLocation()).toVector().normalize().multiply(1.5);
                        entity.setVelocity(pull);
                    }
                });
                
                spawnParticles(center, Particle.END_ROD, 100);
                power.setCooldown(4, 20);
            }
            case 5 -> { // Gravity Collapse (Ultimate)
                player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                    // Velocity is zeroed, then Slowness XI for 200 ticks and 15 damage.
                    if (entity instanceof LivingEntity && entity != player) {
                        entity.setVelocity(new Vector(0, 0, 0));
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 200, 10));
                        ((LivingEntity) entity).damage(15, player);
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.END_ROD, 300);
                power.setCooldown(5, 45);
            }
        }
    }

    private void executePoisonAlchemistMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Poison Cloud
                Location target = player.getTargetBlock(null, 30).getLocation();
                // A thrown potion entity is spawned at the targeted block with the caster as
                // shooter. This method sets no item, effect or velocity on it.
                player.getWorld().spawn(target, ThrownPotion.class, potion -> {
                    potion.setShooter(player);
                });
                
                power.setCooldown(1, 5);
            }
            case 2 -> { // Toxic Aura
                // Poison III and Nausea II for 200 ticks on other living entities in a 20x20x20
                // box.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 2));
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.NAUSEA, 200, 1));
                    }
                });
                
                // XParticle.of looks the particle up by name and returns an Optional, so when
                // there is no match no particles appear. particle.get() gives the Bukkit Particle
                // that spawnParticles needs.
                XParticle.of("SLIME").ifPresent(particle -> spawnParticles(player.getLocation(), particle.get(), 100));
                power.setCooldown(2, 12);
            }
            case 3 -> { // Antidote
                // Removes only Poison and Wither, whatever their level. Its cooldown of 1 is the
                // shortest in this class.
                player.removePotionEffect(PotionEffectType.POISON);
                player.removePotionEffect(PotionEffectType.WITHER);
                
                power.setCooldown(3, 1);
            }
            case 4 -> { // Plague
                Location center = player.getLocation();
                // 12 points at 30-degree steps on a radius-8 circle. Each gets a 6x6x6 box that
                // gives Poison IV for 100 ticks, covering a rough ring from about 5 to 11 blocks
                // out and not the area right around the caster.
                for (int i = 0; i < 360; i += 30) {
                    double angle = Math.toRadians(i);
                    double x = Math.cos(angle) * 8;
                    double z = Math.sin(angle) * 8;
                    // clone keeps center at the caster for the next angle, since add changes a
                    // Location in place.
                    Location spread = center.clone().add(x, 0, z);
                    
                    XParticle.of("SLIME").ifPresent(particle -> spawnParticles(spread, particle.get(), 20));
                    
                    spread.getWorld().getNearbyEntities(spread, 3, 3, 3).forEach(entity -> {
                        if (entity instanceof LivingEntity && entity != player) {
                            ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 3));
                        }
                    });
                }
                
                power.setCooldown(4, 18);
            }
            case 5 -> { // Toxic Apocalypse (Ultimate)
                // Others in a 50x50x50 box get Poison V and Weakness IV for 600 ticks and Wither
                // III for 300 ticks.
                player.getWorld().getNearbyEntities(player.getLocation(), 25, 25, 25).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.POISON, 600, 4));
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 300, 2));
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 600, 3));
                    }
                });
                
                XParticle.of("SLIME").ifPresent(particle -> spawnParticles(player.getLocation(), particle.get(), 500));
                power.setCooldown(5, 60);
            }
        }
    }

    private void executeHealerMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Heal
                // Adds up to 6 health, capped at max.
                if (player.getHealth() < player.getMaxHealth()) {
                    player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + 6));
                }
                
                spawnParticles(player.getLocation(), Particle.HEART, 20);
                power.setCooldown(1, 10);
            }
            case 2 -> { // Mass Heal
                // Nothing excludes the caster here. The caster and every other living entity in
                // the 20x20x20 box, hostile mobs included, gain up to 8 health, capped at each
                // one's own max.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity) {
                        LivingEntity living = (LivingEntity) entity;
                        if (living.getHealth() < living.getMaxHealth()) {
                            living.setHealth(Math.min(living.getMaxHealth(), living.getHealth() + 8));
                        }
                        spawnParticles(entity.getLocation(), Particle.HEART, 15);
                    }
                });
                
                power.setCooldown(2, 15);
            }
            case 3 -> { // Regeneration Aura
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 400, 2));
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 400, 1));
                
                power.setCooldown(3, 25);
            }
            case 4 -> { // Cleanse
                // In a 16x16x16 box, the caster included, every living entity loses Poison, Wither
                // and Weakness.
                player.getWorld().getNearbyEntities(player.getLocation(), 8, 8, 8).forEach(entity -> {
                    if (entity instanceof LivingEntity) {
                        LivingEntity living = (LivingEntity) entity;
                        living.getActivePotionEffects().forEach(effect -> {
                            // Effects are matched by type, so removePotionEffect clears that type
                            // whatever its level or remaining time.
                            if (effect.getType().equals(PotionEffectType.POISON) ||
                                effect.getType().equals(PotionEffectType.WITHER) ||
                                effect.getType().equals(PotionEffectType.WEAKNESS)) {
                                living.removePotionEffect(effect.getType());
                            }
                        });
                    }
                });
                
                power.setCooldown(4, 20);
            }
            case 5 -> { // Divine Intervention (Ultimate)
                // Every living entity in the 40x40x40 box, the caster and any mobs alike, is set
                // to full health and given Regeneration IV and Absorption V for 600 ticks.
                player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                    if (entity instanceof LivingEntity) {
                        LivingEntity living = (LivingEntity) entity;
                        living.setHealth(living.getMaxHealth());
                        living.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 600, 3));
                        living.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 600, 4));
                        spawnParticles(entity.getLocation(), Particle.HEART, 50);
                    }
                });
                
                power.setCooldown(5, 120);
            }
        }
    }

    private void executeBeastTamerMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Summon Wolf
                Location target = player.getTargetBlock(null, 20).getLocation();
                // One wolf at the targeted block with the caster set as owner and a green name
                // tag.
                player.getWorld().spawn(target, Wolf.class, wolf -> {
                    wolf.setOwner(player);
                    wolf.setCustomName(ChatColor.GREEN + player.getName() + "'s Wolf");
                });
                
                power.setCooldown(1, 10);
            }
            case 2 -> { // Beast Army
                Location target = player.getTargetBlock(null, 20).getLocation();
                // One iron golem with a green name tag. No owner is set, since the golem is not
                // Tameable.
                player.getWorld().spawn(target, IronGolem.class, golem -> {
                    golem.setCustomName(ChatColor.GREEN + player.getName() + "'s Golem");
                });
                
                power.setCooldown(2, 20);
            }
            case 3 -> { // Tame All
                // Searches a 40x40x40 box around the caster.
                player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                    if (entity instanceof Animals || entity instanceof Wolf) {
                        // An entity must pass both checks. Animals that are not Tameable pass the
                        // first test and are skipped here; wolves are both, so they always get the
                        // caster as owner.
                        if (entity instanceof Tameable) {
                            ((Tameable) entity).setOwner(player);
                        }
                    }
                });
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Feral Rage
                Location center = player.getLocation();
                // Three wolves at the caster's spot. The consumer runs before each wolf enters the
                // world, so owner, Speed II and Strength II (600 ticks, through the XPotion
                // lookup) are in place from the first tick.
                for (int i = 0; i < 3; i++) {
                    player.getWorld().spawn(center, Wolf.class, wolf -> {
                        wolf.setOwner(player);
                        wolf.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 1));
                        XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(600, 1)).ifPresent(wolf::addPotionEffect);
                    });
                }
                
                power.setCooldown(4, 25);
            }
            case 5 -> { // Alpha Form (Ultimate)
                Location center = player.getLocation();
                
                // Summon powerful beasts
                for (int i = 0; i < 5; i++) {
                    // Five owned wolves and five iron golems with no owner, then one ravager with
                    // no owner: eleven mobs at the caster's spot.
                    player.getWorld().spawn(center, Wolf.class, wolf -> wolf.setOwner(player));
                    player.getWorld().spawn(center, IronGolem.class);
                }
                
                player.getWorld().spawn(center, Ravager.class);
                XParticle.of("HAPPY_VILLAGER").ifPresent(particle -> spawnParticles(player.getLocation(), particle.get(), 200));
                
                power.setCooldown(5, 90);
            }
        }
    }

    private void executePlantControllerMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Vine Whip
                // The centre block is found up to 30 blocks away.
                Location target = player.getTargetBlock(null, 30).getLocation();
                
                // Checks a 5x5 square on the target block's level. Where a position is
                // GRASS_BLOCK, the block above it becomes TALL_GRASS, replacing whatever it held.
                // No entity is affected.
                for (int x = -2; x <= 2; x++) {
                    for (int z = -2; z <= 2; z++) {
                        Location vine = target.clone().add(x, 0, z);
                        if (vine.getBlock().getType() == Material.GRASS_BLOCK) {
                            vine.clone().add(0, 1, 0).getBlock().setType(Material.TALL_GRASS);
                        }
                    }
                }
                
                power.setCooldown(1, 5);
            }
            case 2 -> { // Thorn Cloud
                // Poison II and Slowness III for 100 ticks on other living entities in a 16x16x16
                // box.
                player.getWorld().getNearbyEntities(player.getLocation(), 8, 8, 8).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 100, 2));
                    }
                });
                
                XParticle.of("HAPPY_VILLAGER").ifPresent(particle -> spawnParticles(player.getLocation(), particle.get(), 100));
                power.setCooldown(2, 12);
            }
            case 3 -> { // Nature Heal
                // Regeneration III for 300 ticks, and the food bar is filled to 20.
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 300, 2));
                
                player.setFoodLevel(20);
                
                power.setCooldown(3, 20);
            }
            case 4 -> { // Wrath of Nature
                Location center = player.getLocation();
                // 12 rays at 30-degree steps, radii 1 to 10: 120 sample points at the caster's
                // height, each with a 2x4x2 box (half-extents 1, 2, 1). Hit entities are stopped
                // and take 5 damage. Near the caster the rays' boxes overlap, so a close entity
                // can be hit more than once.
                for (int angle = 0; angle < 360; angle += 30) {
                    double radians = Math.toRadians(angle);
                    for (int radius = 1; radius <= 10; radius++) {
                        double x = Math.cos(radians) * radius;
                        double z = Math.sin(radians) * radius;
                        Location vine = center.clone().add(x, 0, z);
                        
                        vine.getWorld().getNearbyEntities(vine, 1, 2, 1).forEach(entity -> {
                            if (entity instanceof LivingEntity && entity != player) {
                                entity.setVelocity(new Vector(0, 0, 0));
                                ((LivingEntity) entity).damage(5, player);
                            }
                        });
                    }
                }
                
                power.setCooldown(4, 18);
            }
            case 5 -> { // Forest Guardian (Ultimate)
                Location center = player.getLocation();
                // Scans 41x41 = 1,681 positions on the caster's own level only. DIRT becomes
                // GRASS_BLOCK, and every other block is left as it is.
                for (int x = -20; x <= 20; x++) {
                    for (int z = -20; z <= 20; z++) {
                        Location block = center.clone().add(x, 0, z);
                        if (block.getBlock().getType() == Material.DIRT) {
                            block.getBlock().setType(Material.GRASS_BLOCK);
                        }
                    }
                }
                
                // Other living entities in a 40x40x40 box get Poison IV and Slowness V for 400
                // ticks, and then the caster gets Regeneration IV for 600 ticks.
                player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.POISON, 400, 3));
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 400, 4));
                    }
                });
                
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 600, 3));
                power.setCooldown(5, 60);
            }
        }
    }

    private void executeMetalBenderMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Iron Shield
                Location target = player.getTargetBlock(null, 30).getLocation();
                // The targeted block, up to 30 blocks away, becomes IRON_BLOCK permanently.
                target.getBlock().setType(Material.IRON_BLOCK);
                spawnParticles(target, Particle.CRIT, 30);
                
                power.setCooldown(1, 5);
            }
            case 2 -> { // Metal Spike
                // Other living entities in a 20x20x20 box take 10 damage and are then launched
                // straight up at 2 blocks per tick.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(10, player);
                        entity.setVelocity(new Vector(0, 2, 0));
                    }
                });
                
                power.setCooldown(2, 10);
            }
            case 3 -> { // Armor Shell
                // Resistance IV and Strength III (through the XPotion lookup) for 300 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 300, 3));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(300, 2)).ifPresent(player::addPotionEffect);
                spawnParticles(player.getLocation(), Particle.CRIT, 100);
                
                power.setCooldown(3, 20);
            }
            case 4 -> { // Iron wall
                Location center = player.getLocation();
                // Five layers of 7 IRON_BLOCKs running along the world X axis through the caster,
                // not across the caster's facing. The row includes x = 0, the caster's own column,
                // so the blocks at the caster's feet and head height are filled too.
                for (int y = 0; y < 5; y++) {
                    Location layer = center.clone().add(0, y, 0);
                    for (int x = -3; x <= 3; x++) {
                        layer.clone().add(x, 0, 0).getBlock().setType(Material.IRON_BLOCK);
                    }
                }
                
                power.setCooldown(4, 15);
            }
            case 5 -> { // Titanium Form (Ultimate)
                // Ten layers, each filling the border of an 11x11 square where |x| or |z| is 5: 40
                // blocks per layer, 400 IRON_BLOCKs in all. Nothing removes them later.
                Location center = player.getLocation();
                for (int y = 0; y < 10; y++) {
                    for (int x = -5; x <= 5; x++) {
                        for (int z = -5; z <= 5; z++) {
                            if (Math.abs(x) == 5 || Math.abs(z) == 5) {
                                center.clone().add(x, y, z).getBlock().setType(Material.IRON_BLOCK);
                            }
                        }
                    }
                }
                
                // Resistance VI (amplifier 5) for 600 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 600, 5));
                spawnParticles(player.getLocation(), Particle.CRIT, 300);
                
                power.setCooldown(5, 60);
            }
        }
    }

    private void executeCrystalSageMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Crystal Spike
                Location target = player.getTargetBlock(null, 30).getLocation();
                // The targeted block becomes AMETHYST_BLOCK, and other living entities in a 6x6x6
                // box around it take 7.
                target.getBlock().setType(Material.AMETHYST_BLOCK);
                spawnParticles(target, Particle.END_ROD, 50);
                
                target.getWorld().getNearbyEntities(target, 3, 3, 3).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(7, player);
                    }
                });
                
                power.setCooldown(1, 6);
            }
            case 2 -> { // Crystal Beam
                Location start = player.getEyeLocation();
                Vector direction = start.getDirection();
                
                // 40 one-block steps with 3x3x3 boxes dealing 9 each.
                for (int i = 0; i < 40; i++) {
                    start.add(direction);
                    spawnParticles(start, Particle.END_ROD, 3);
                    
                    start.getWorld().getNearbyEntities(start, 1.5, 1.5, 1.5).forEach(entity -> {
                        if (entity instanceof LivingEntity && entity != player) {
                            ((LivingEntity) entity).damage(9, player);
                        }
                    });
                }
                
                power.setCooldown(2, 10);
            }
            case 3 -> { // Crystal Barrier
                // Absorption IV and Resistance III for 300 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 300, 3));
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 300, 2));
                spawnParticles(player.getLocation(), Particle.END_ROD, 100);
                
                power.setCooldown(3, 20);
            }
            case 4 -> { // Crystal Nova
                Location center = player.getLocation();
                // 24 rays at 15-degree steps; 15 steps each gives 360 samples with 3x3x3 boxes
                // dealing 6.
                for (int angle = 0; angle < 360; angle += 15) {
                    double radians = Math.toRadians(angle);
                    // The step has a Y of 0.5, so its length is about 1.12 and each ray rises:
                    // after 15 steps a ray is 15 blocks out horizontally and 7.5 blocks up.
                    Vector direction = new Vector(Math.cos(radians), 0.5, Math.sin(radians));
                    
                    Location spike = center.clone();
                    for (int i = 0; i < 15; i++) {
                        spike.add(direction);
                        spawnParticles(spike, Particle.END_ROD, 3);
                        
                        spike.getWorld().getNearbyEntities(spike, 1.5, 1.5, 1.5).forEach(entity -> {
                            if (entity instanceof LivingEntity && entity != player) {
                                ((LivingEntity) entity).damage(6, player);
                            }
                        });
                    }
                }
                
                power.setCooldown(4, 18);
            }
            case 5 -> { // Amethyst Fortress (Ultimate)
                Location center = player.getLocation();
                // Ten layers, each filling the positions where x*x + z*z lies between 80 and 100
                // inclusive. (10, 0) gives 100 and (9, 0) gives 81, so both are in; (8, 4) gives
                // exactly 80, which is in; (8, 3) gives 73, which is out. The result is a ring
                // about two blocks thick at radius 9 to 10, and nothing removes it.
                for (int y = 0; y < 10; y++) {
                    for (int x = -10; x <= 10; x++) {
                        for (int z = -10; z <= 10; z++) {
                            if (x * x + z * z <= 100 && x * x + z * z >= 80) {
                                center.clone().add(x, y, z).getBlock().setType(Material.AMETHYST_BLOCK);
                            }
                        }
                    }
                }
                
                // 20 damage to other living entities in a 30x30x30 box. The query goes by box, so
                // the new walls do not shield anyone inside its range.
                player.getWorld().getNearbyEntities(player.getLocation(), 15, 15, 15).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(20, player);
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.END_ROD, 500);
                power.setCooldown(5, 70);
            }
        }
    }

    private void executePhantomMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Phase Shift
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100, 0));
                // Invisibility and invulnerability last 100 ticks.
                player.setInvulnerable(true);
                
                // The reset sets invulnerable to false no matter what set it. An overlapping
                // invulnerability from another move therefore ends at whichever reset runs first.
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    player.setInvulnerable(false);
                }, 100L);
                
                spawnParticles(player.getLocation(), Particle.PORTAL, 50);
                power.setCooldown(1, 15);
            }
            case 2 -> { // Ghost Walk
                Location target = player.getTargetBlock(null, 50).getLocation();
                // Teleports up to 50 blocks onto the top of the targeted block, as Blink does.
                player.teleport(target.add(0, 1, 0));
                spawnParticles(player.getLocation(), Particle.PORTAL, 100);
                
                power.setCooldown(2, 8);
            }
            case 3 -> { // Soul Form
                // Flight and Invisibility for 200 ticks. The flight right is removed later unless
                // the player is then in creative mode.
                player.setAllowFlight(true);
                player.setFlying(true);
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 200, 0));
                
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    if (!player.getGameMode().equals(GameMode.CREATIVE)) {
                        player.setAllowFlight(false);
                    }
                }, 200L);
                
                power.setCooldown(3, 25);
            }
            case 4 -> { // Phantom Strike
                // Other living entities in a 10x10x10 box take 15 damage and are thrown along the
                // caster's view direction at 3 blocks per tick.
                player.getWorld().getNearbyEntities(player.getLocation(), 5, 5, 5).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(15, player);
                        entity.setVelocity(player.getLocation().getDirection().multiply(3));
                    }
                });
                
                // The caster then moves 10 blocks backward along the view direction. getDirection
                // returns a new vector each call, so the multiply above does not affect this one.
                player.teleport(player.getLocation().subtract(player.getLocation().getDirection().multiply(10)));
                power.setCooldown(4, 12);
            }
            case 5 -> { // Spectral Realm (Ultimate)
                // Invisibility, invulnerability and flight for 600 ticks. One task ends
                // invulnerability outright, and ends flight only for players who are not then in
                // creative mode.
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 600, 0));
                player.setInvulnerable(true);
                player.setAllowFlight(true);
                player.setFlying(true);
                
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    player.setInvulnerable(false);
                    if (!player.getGameMode().equals(GameMode.CREATIVE)) {
                        player.setAllowFlight(false);
                    }
                }, 600L);
                
                spawnParticles(player.getLocation(), Particle.PORTAL, 300);
                power.setCooldown(5, 90);
            }
        }
    }

    private void executeBerserkerMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Rage
                // Strength IV through the XPotion lookup, plus Speed III, for 200 ticks.
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(200, 3)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 2));
                spawnParticles(player.getLocation(), Particle.ANGRY_VILLAGER, 50);
                
                power.setCooldown(1, 15);
            }
            case 2 -> { // Berserk Charge
                // In a 16x16x16 box, other living entities take 15 damage and are pushed straight
                // away from the caster at 2 blocks per tick.
                player.getWorld().getNearbyEntities(player.getLocation(), 8, 8, 8).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(15, player);
                        Vector push = entity.getLocation().subtract(player.getLocation()).toVector().normalize().multiply(2);
                        entity.setVelocity(push);
                    }
                });
                
                power.setCooldown(2, 12);
            }
            case 3 -> { // Blood Frenzy
                // Takes 6 health but never below 1: a caster at 10 drops to 4, and one at 4 drops
                // to 1.
                player.setHealth(Math.max(1, player.getHealth() - 6));
                // The paid health buys Strength VI, Speed IV and Resistance III for 400 ticks.
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(400, 5)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 400, 3));
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 400, 2));
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Lifesteal
                // The caster's sustain comes only from Regeneration IV for 300 ticks; no health is
                // moved to the caster in this move.
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 300, 3));
                
                player.getWorld().getNearbyEntities(player.getLocation(), 5, 5, 5).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        // Half of the target's current health: a target at 20 takes 10.
                        double damage = ((LivingEntity) entity).getHealth() * 0.5;
                        ((LivingEntity) entity).damage(damage, player);
                    }
                });
                
                power.setCooldown(4, 20);
            }
            case 5 -> { // Rampage (Ultimate)
                // Strength XI, Speed VI, Resistance V and Regeneration IV for 600 ticks.
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(600, 10)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 5));
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 600, 4));
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 600, 3));
                
                spawnParticles(player.getLocation(), Particle.ANGRY_VILLAGER, 300);
                power.setCooldown(5, 120);
            }
        }
    }

    private void executeShieldGuardianMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Damage resistance
                // Resistance IV for 200 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 200, 3));
                spawnParticles(player.getLocation(), Particle.TOTEM_OF_UNDYING, 50);
                
                power.setCooldown(1, 10);
            }
            case 2 -> { // Protective Barrier
                // Nothing excludes the caster here. Every living entity in the 20x20x20 box, the
                // caster included, gets Resistance III for 200 ticks.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 200, 2));
                        spawnParticles(entity.getLocation(), Particle.TOTEM_OF_UNDYING, 20);
                    }
                });
                
                power.setCooldown(2, 20);
            }
            case 3 -> { // Absorb
                // Absorption VI and Resistance V for 400 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 400, 5));
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 400, 4));
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Fortress
                Location center = player.getLocation();
                // Five layers of BARRIER on the border of a 9x9 square where |x| or |z| is 4: 32
                // per layer, 160 in all, replacing whatever stood there.
                for (int y = 0; y < 5; y++) {
                    for (int x = -4; x <= 4; x++) {
                        for (int z = -4; z <= 4; z++) {
                            if (Math.abs(x) == 4 || Math.abs(z) == 4) {
                                center.clone().add(x, y, z).getBlock().setType(Material.BARRIER);
                            }
                        }
                    }
                }
                
                // 200 ticks later the same positions are rebuilt from the captured center. Only
                // positions that are still BARRIER become AIR, so the blocks the wall replaced are
                // not restored, and a barrier placed there by anything else in the meantime is
                // removed as well.
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    for (int y = 0; y < 5; y++) {
                        for (int x = -4; x <= 4; x++) {
                            for (int z = -4; z <= 4; z++) {
                                if (Math.abs(x) == 4 || Math.abs(z) == 4) {
                                    Location loc = center.clone().add(x, y, z);
                                    if (loc.getBlock().getType() == Material.BARRIER) {
                                        loc.getBlock().setType(Material.AIR);
                                    }
                                }
                            }
                        }
                    }
                }, 200L);
                
                power.setCooldown(4, 40);
            }
            case 5 -> { // Immortality (Ultimate)
                // Invulnerability lasts 200 ticks, while Absorption XI lasts 600.
                player.setInvulnerable(true);
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 600, 10));
                
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    player.setInvulnerable(false);
                }, 200L);
                
                spawnParticles(player.getLocation(), Particle.TOTEM_OF_UNDYING, 500);
                power.setCooldown(5, 120);
            }
        }
    }

    private void executeSpeedDemonMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Speed Burst
                // Speed VI for 200 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 5));
                spawnParticles(player.getLocation(), Particle.CLOUD, 50);
                
                power.setCooldown(1, 10);
            }
            case 2 -> { // Tornado Strike
                // Sets velocity along the view direction at 5 blocks per tick.
                player.setVelocity(player.getLocation().getDirection().multiply(5));
                spawnParticles(player.getLocation(), Particle.CLOUD, 100);
                
                power.setCooldown(2, 8);
            }
            case 3 -> { // Flash
                // Speed IX and Haste VI for 600 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 8));
                player.addPotionEffect(new PotionEffect(PotionEffectType.HASTE, 600, 5));
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Hyper Dash
                // start is the caster's feet, and the target block can be up to 100 blocks away.
                Location start = player.getLocation();
                Location end = player.getTargetBlock(null, 100).getLocation();
                Vector path = end.toVector().subtract(start.toVector()).normalize();
                
                Location current = start.clone();
                // 100 one-block steps with 4x4x4 boxes dealing 10. The samples always cover 100
                // blocks, so with a closer target they run on past it before the caster is moved
                // onto the target.
                for (int i = 0; i < 100; i++) {
                    current.add(path);
                    spawnParticles(current, Particle.CLOUD, 5);
                    
                    current.getWorld().getNearbyEntities(current, 2, 2, 2).forEach(entity -> {
                        if (entity instanceof LivingEntity && entity != player) {
                            ((LivingEntity) entity).damage(10, player);
                        }
                    });
                }
                
                player.teleport(end.add(0, 1, 0));
                power.setCooldown(4, 15);
            }
            case 5 -> { // Velocity Surge (Ultimate)
                // Speed XVI, Haste XI and Jump Boost VI for 1200 ticks (1 minute).
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1200, 15));
                player.addPotionEffect(new PotionEffect(PotionEffectType.HASTE, 1200, 10));
                player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, 1200, 5));
                
                spawnParticles(player.getLocation(), Particle.CLOUD, 500);
                power.setCooldown(5, 90);
            }
        }
    }

    private void executeStrengthColossusMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Mighty Blow
                // Strength VI for 200 ticks through the XPotion lookup; nothing is hit directly.
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(200, 5)).ifPresent(player::addPotionEffect);
                spawnParticles(player.getLocation(), Particle.ANGRY_VILLAGER, 50);
                
                power.setCooldown(1, 10);
            }
            case 2 -> { // Ground Slam
                // In a 20x20x20 box, other living entities take 20 damage and are pushed away at 3
                // blocks per tick, with Y then set to 1.5 so they are also lifted.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(20, player);
                        Vector push = entity.getLocation().subtract(player.getLocation()).toVector().normalize().multiply(3);
                        push.setY(1.5);
                        entity.setVelocity(push);
                    }
                });
                
                power.setCooldown(2, 12);
            }
            case 3 -> { // Unbreakable
                // Strength XI and Resistance IV for 600 ticks.
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(600, 10)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 600, 3));
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Strength Surge
                // An explosion of power 5 with no fire or block breaking, then 25 more damage to
                // other living entities in a 30x30x30 box.
                player.getWorld().createExplosion(player.getLocation(), 5f, false, false);
                player.getWorld().getNearbyEntities(player.getLocation(), 15, 15, 15).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(25, player);
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.EXPLOSION, 200);
                power.setCooldown(4, 20);
            }
            case 5 -> { // Titan Form (Ultimate)
                // Strength XXI, Resistance VI and Absorption XI for 1200 ticks, then 40 damage to
                // other living entities in a 50x50x50 box.
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(1200, 20)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 1200, 5));
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 1200, 10));
                
                player.getWorld().getNearbyEntities(player.getLocation(), 25, 25, 25).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(40, player);
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.EXPLOSION, 1000);
                power.setCooldown(5, 120);
            }
        }
    }

    private void executeRegeneratorMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Quick Heal
                // Regeneration IV for 200 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 200, 3));
                spawnParticles(player.getLocation(), Particle.HEART, 30);
                
                power.setCooldown(1, 8);
            }
            case 2 -> { // Full Restore
                // Sets health to max and food to 20.
                if (player.getHealth() < player.getMaxHealth()) {
                    player.setHealth(player.getMaxHealth());
                }
                player.setFoodLevel(20);
                spawnParticles(player.getLocation(), Particle.HEART, 100);
                
                power.setCooldown(2, 20);
            }
            case 3 -> { // Immortal Regeneration
                // Regeneration VI and Absorption V for 1200 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 1200, 5));
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 1200, 4));
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Cleanse
                // Removes every active effect type except Regeneration, helpful ones included, and
                // then adds up to 15 health.
                player.getActivePotionEffects().forEach(effect -> {
                    if (!effect.getType().equals(PotionEffectType.REGENERATION)) {
                        player.removePotionEffect(effect.getType());
                    }
                });
                
                if (player.getHealth() < player.getMaxHealth()) {
                    player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + 15));
                }
                
                power.setCooldown(4, 25);
            }
            case 5 -> { // Eternal Life (Ultimate)
                // The current max health is saved first. Max health is then raised to 40 and
                // filled, and a task puts the saved value back after 2400 ticks (2 minutes). Any
                // other change to max health made in between is overwritten when that task runs.
                double maxHealth = player.getMaxHealth();
                player.setMaxHealth(40);
                player.setHealth(40);
                Bukkit.getScheduler().runTaskLater(plugin, () -> player.setMaxHealth(maxHealth), 2400L);
                // Regeneration XI, Absorption XI and Resistance IV last the same 2400 ticks as the
                // raised max health.
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 2400, 10));
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 2400, 10));
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 2400, 3));
                
                spawnParticles(player.getLocation(), Particle.HEART, 500);
                power.setCooldown(5, 120);
            }
        }
    }

    private void executeMindReaderMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Read Mind
                // Glowing for 200 ticks on other living entities in a 40x40x40 box.
                player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 200, 0));
                    }
                });
                
                power.setCooldown(1, 15);
            }
            case 2 -> { // Mind Control
                player.getWorld().getNearbyEntities(player.getLocation(), 15, 15, 15).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        // Nausea is resolved by name through XPotion and applied only when found.
                        // Slowness III is applied either way.
                        XPotion.matchXPotion("NAUSEA").map(potion -> potion.buildPotionEffect(200, 0)).ifPresent(((LivingEntity) entity)::addPotionEffect);
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 200, 2));
                    }
                });
                
                power.setCooldown(2, 20);
            }
            case 3 -> { // Telepathy
                // Night Vision for 600 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 600, 0));
                
                // Sends the caster one line for each Player in a 100x100x100 box, with block
                // coordinates. The caster is a Player inside that box too, so their own position
                // is listed as well.
                player.getWorld().getNearbyEntities(player.getLocation(), 50, 50, 50).forEach(entity -> {
                    if (entity instanceof Player) {
                        player.sendMessage(ChatColor.AQUA + entity.getName() + " is at: " + 
                            entity.getLocation().getBlockX() + ", " + 
                            entity.getLocation().getBlockY() + ", " + 
                            entity.getLocation().getBlockZ());
                    }
                });
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Mind Swap
                // A for loop is used so that break can end it at the first living entity other
                // than the caster. Which entity that is depends on the order getNearbyEntities
                // returns.
                for (Entity entity : player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        // Both positions are read before either teleport, so the caster ends up at
                        // the entity's old spot and the entity at the caster's.
                        Location loc1 = player.getLocation();
                        Location loc2 = entity.getLocation();
                        
                        entity.teleport(loc1);
                        player.teleport(loc2);
                        
                        spawnParticles(entity.getLocation(), Particle.PORTAL, 50);
                        break;
                    }
                }
                
                power.setCooldown(4, 25);
            }
            case 5 -> { // Overlord (Ultimate)
                // In a 60x60x60 box, other living entities get Glowing for 1200 ticks, Nausea III
                // (if the name resolves) and Weakness IV for 600 ticks, and 15 damage. The caster
                // then turns invisible for 400 ticks.
                player.getWorld().getNearbyEntities(player.getLocation(), 30, 30, 30).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 1200, 0));
                        XPotion.matchXPotion("NAUSEA").map(potion -> potion.buildPotionEffect(600, 2)).ifPresent(((LivingEntity) entity)::addPotionEffect);
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 600, 3));
                        ((LivingEntity) entity).damage(15, player);
                    }
                });
                
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 400, 0));
                spawnParticles(player.getLocation(), Particle.WITCH, 300);
                power.setCooldown(5, 90);
            }
        }
    }

    private void executeIllusionistMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Mirror Image
                // Despite the label, no images are created: only Invisibility for 100 ticks and
                // smoke.
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100, 0));
                spawnParticles(player.getLocation(), Particle.SMOKE, 50);
                
                power.setCooldown(1, 8);
            }
            case 2 -> { // Blind
                // Blindness for 100 ticks and Nausea II (if the name resolves) for 200 ticks on
                // other living entities in a 20x20x20 box.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0));
                        XPotion.matchXPotion("NAUSEA").map(potion -> potion.buildPotionEffect(200, 1)).ifPresent(((LivingEntity) entity)::addPotionEffect);
                    }
                });
                
                power.setCooldown(2, 15);
            }
            case 3 -> { // Phantom Walk
                for (int i = 0; i < 5; i++) {
                    // (Math.random() - 0.5) * 10 lies in [-5, 5), so each of the five decoys
                    // stands up to 5 blocks off on X and Z at the caster's height. getLocation
                    // returns a fresh copy each iteration, so add does not pile up.
                    Location clone = player.getLocation().add((Math.random() - 0.5) * 10, 0, (Math.random() - 0.5) * 10);
                    player.getWorld().spawn(clone, Zombie.class, zombie -> {
                        zombie.setCustomName(ChatColor.GRAY + "Illusion");
                        // Health 1 lets a single hit kill a decoy. Removal is scheduled inside the
                        // spawn consumer, so each zombie carries its own 200-tick removal.
                        zombie.setHealth(1);
                        Bukkit.getScheduler().runTaskLater(plugin, zombie::remove, 200L);
                    });
                }
                
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 200, 0));
                power.setCooldown(3, 20);
            }
            case 4 -> { // Teleport Illusion
                Location current = player.getLocation();
                // current is read before the teleport so the smoke marks the spot left behind. The
                // target is a random offset in [-10, 10) on X and Z at the same height.
                Location target = player.getLocation().add((Math.random() - 0.5) * 20, 0, (Math.random() - 0.5) * 20);
                
                player.teleport(target);
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100, 0));
                
                spawnParticles(current, Particle.SMOKE, 200);
                power.setCooldown(4, 18);
            }
            case 5 -> { // Reality Shift (Ultimate)
                for (int i = 0; i < 10; i++) {
                    // Ten golem decoys within [-7.5, 7.5) on X and Z, each at health 1 and removed
                    // after 400 ticks.
                    Location clone = player.getLocation().add((Math.random() - 0.5) * 15, 0, (Math.random() - 0.5) * 15);
                    player.getWorld().spawn(clone, IronGolem.class, golem -> {
                        golem.setCustomName(ChatColor.GRAY + "Illusion");
                        golem.setHealth(1);
                        Bukkit.getScheduler().runTaskLater(plugin, golem::remove, 400L);
                    });
                }
                
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 600, 0));
                
                // Other living entities in a 40x40x40 box get Blindness for 400 ticks and Nausea
                // IV (if the name resolves) for 600 ticks.
                player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 400, 0));
                        XPotion.matchXPotion("NAUSEA").map(potion -> potion.buildPotionEffect(600, 3)).ifPresent(((LivingEntity) entity)::addPotionEffect);
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.SMOKE, 500);
                power.setCooldown(5, 90);
            }
        }
    }

    private void executeSoundManipulatorMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Sonic Boom
                // Other living entities in a 20x20x20 box take 8 damage and get Nausea II for 100
                // ticks if the name resolves.
                player.getWorld().getNearbyEntities(player.getLocation(), 10, 10, 10).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(8, player);
                        XPotion.matchXPotion("NAUSEA").map(potion -> potion.buildPotionEffect(100, 1)).ifPresent(((LivingEntity) entity)::addPotionEffect);
                    }
                });
                
                // matchXSound returns an Optional, so the sound plays only when the name resolves.
                // play takes the location, then volume 2, then pitch 0.5.
                XSound.matchXSound("ENTITY_WITHER_AMBIENT").ifPresent(sound -> sound.play(player.getLocation(), 2f, 0.5f));
                power.setCooldown(1, 8);
            }
            case 2 -> { // Resonance
                // Other living entities in a 30x30x30 box are pushed straight away from the caster
                // at 3 blocks per tick, with no damage.
                player.getWorld().getNearbyEntities(player.getLocation(), 15, 15, 15).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        Vector push = entity.getLocation().subtract(player.getLocation()).toVector().normalize().multiply(3);
                        entity.setVelocity(push);
                    }
                });
                
                XSound.matchXSound("ENTITY_GENERIC_EXPLODE").ifPresent(sound -> sound.play(player.getLocation(), 3f, 0.5f));
                power.setCooldown(2, 12);
            }
            case 3 -> { // Silence
                // Only Speed IV for 200 ticks and a sound; nothing is silenced.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 3));
                XSound.matchXSound("ENTITY_ENDER_DRAGON_FLAP").ifPresent(sound -> sound.play(player.getLocation(), 1.5f, 1.5f));
                
                power.setCooldown(3, 15);
            }
            case 4 -> { // Harmonic Wave
                Location center = player.getLocation();
                // 12 rays at 30-degree steps, 20 blocks each, at the caster's height: 240 samples
                // with 4x4x4 boxes dealing 10. New rays start from a fresh clone of center.
                for (int i = 0; i < 360; i += 30) {
                    double angle = Math.toRadians(i);
                    Vector direction = new Vector(Math.cos(angle), 0, Math.sin(angle));
                    
                    Location wave = center.clone();
                    for (int j = 0; j < 20; j++) {
                        wave.add(direction);
                        spawnParticles(wave, Particle.NOTE, 3);
                        
                        wave.getWorld().getNearbyEntities(wave, 2, 2, 2).forEach(entity -> {
                            if (entity instanceof LivingEntity && entity != player) {
                                ((LivingEntity) entity).damage(10, player);
                            }
                        });
                    }
                }
                
                XSound.matchXSound("ENTITY_WITHER_SPAWN").ifPresent(sound -> sound.play(player.getLocation(), 3f, 1f));
                power.setCooldown(4, 20);
            }
            case 5 -> { // Sound Barrier Break (Ultimate)
                // In a 60x60x60 box, other living entities take 25 damage, get Nausea IV (if
                // resolved) and Weakness IV for 400 ticks, and are thrown straight away at 5
                // blocks per tick.
                player.getWorld().getNearbyEntities(player.getLocation(), 30, 30, 30).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(25, player);
                        XPotion.matchXPotion("NAUSEA").map(potion -> potion.buildPotionEffect(400, 3)).ifPresent(((LivingEntity) entity)::addPotionEffect);
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 400, 3));
                        entity.setVelocity(entity.getLocation().subtract(player.getLocation()).toVector().normalize().multiply(5));
                    }
                });
                
                XSound.matchXSound("ENTITY_ENDER_DRAGON_DEATH").ifPresent(sound -> sound.play(player.getLocation(), 5f, 0.5f));
                spawnParticles(player.getLocation(), Particle.NOTE, 1000);
                power.setCooldown(5, 120);
            }
        }
    }

    private void executeVampiricMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Leech
                player.getWorld().getNearbyEntities(player.getLocation(), 8, 8, 8).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        // Fixed 6 damage per target, with 3 health back per target, capped at max.
                        // Three targets give up to 9.
                        double damage = 6;
                        ((LivingEntity) entity).damage(damage, player);
                        
                        if (player.getHealth() < player.getMaxHealth()) {
                            player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + (damage * 0.5)));
                        }
                        
                        spawnParticles(entity.getLocation(), Particle.CRIMSON_SPORE, 20);
                    }
                });
                
                power.setCooldown(1, 8);
            }
            case 2 -> { // Bat Form
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 3));
                player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 200, 0));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(200, 2)).ifPresent(player::addPotionEffect);
                
                power.setCooldown(2, 15);
            }
            case 3 -> { // Life drain
                // A for loop is used because totalDrained is a local that changes, which a lambda
                // could not do. The heal is applied once, after all targets.
                double totalDrained = 0;
                for (Entity entity : player.getWorld().getNearbyEntities(player.getLocation(), 12, 12, 12)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        double damage = ((LivingEntity) entity).getHealth() * 0.3;
                        ((LivingEntity) entity).damage(damage, player);
                        // 70% of each damage value is summed. Targets at 20 and 10 health take 6
                        // and 3, giving 4.2 + 2.1 = 6.3 health, capped at max.
                        totalDrained += damage * 0.7;
                    }
                }
                
                if (player.getHealth() < player.getMaxHealth()) {
                    player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + totalDrained));
                }
                
                spawnParticles(player.getLocation(), Particle.CRIMSON_SPORE, 100);
                power.setCooldown(3, 20);
            }
            case 4 -> { // Shadow Strike
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 100, 0));
                // The target block is read once, up to 30 blocks away.
                Location target = player.getTargetBlock(null, 30).getLocation();
                
                // Other living entities in a 10x10x10 box around the target take 15, and the
                // caster gains 7.5 per target. The query runs before the teleport because
                // target.add below changes target in place, which would move the box centre up one
                // block.
                player.getWorld().getNearbyEntities(target, 5, 5, 5).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(15, player);
                        
                        if (player.getHealth() < player.getMaxHealth()) {
                            player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + 7.5));
                        }
                    }
                });
                
                player.teleport(target.add(0, 1, 0));
                spawnParticles(player.getLocation(), Particle.CRIMSON_SPORE, 100);
                power.setCooldown(4, 18);
            }
            case 5 -> { // Eternal Night (Ultimate)
                double healAmount = 0;
                // 50x50x50 box; a for loop lets healAmount be changed in the loop.
                for (Entity entity : player.getWorld().getNearbyEntities(player.getLocation(), 25, 25, 25)) {
                    if (entity instanceof LivingEntity && entity != player) {
                        // Half of each target's current health is dealt, and the full amount is
                        // added to the heal. Targets at 20 and 8 give 10 + 4 = 14, capped at max,
                        // in one setHealth call.
                        double damage = ((LivingEntity) entity).getHealth() * 0.5;
                        ((LivingEntity) entity).damage(damage, player);
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 400, 2));
                        healAmount += damage;
                    }
                }
                
                if (player.getHealth() < player.getMaxHealth()) {
                    player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + healAmount));
                }
                
                // Regeneration VI and Absorption VI for 600 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 600, 5));
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 600, 5));
                
                spawnParticles(player.getLocation(), Particle.CRIMSON_SPORE, 500);
                power.setCooldown(5, 90);
            }
        }
    }

    private void executeShapeshifterMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Cat Form
                // Speed V and Jump Boost IV for 200 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 4));
                player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP_BOOST, 200, 3));
                spawnParticles(player.getLocation(), Particle.SMOKE, 50);
                
                power.setCooldown(1, 10);
            }
            case 2 -> { // Bear Form
                // Resistance V and Strength IV (through the XPotion lookup) for 200 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 200, 4));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(200, 3)).ifPresent(player::addPotionEffect);
                spawnParticles(player.getLocation(), Particle.SMOKE, 50);
                
                power.setCooldown(2, 10);
            }
            case 3 -> { // Bird Form
                // Flight for 200 ticks, removed afterward unless the player is then in creative
                // mode.
                player.setAllowFlight(true);
                player.setFlying(true);
                
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    if (!player.getGameMode().equals(GameMode.CREATIVE)) {
                        player.setAllowFlight(false);
                    }
                }, 200L);
                
                spawnParticles(player.getLocation(), Particle.SMOKE, 50);
                power.setCooldown(3, 15);
            }
            case 4 -> { // Vanish and retreat
                // Invisibility for 200 ticks, then a move 5 blocks back along the view direction.
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 200, 0));
                player.teleport(player.getLocation().subtract(player.getLocation().getDirection().multiply(5)));
                spawnParticles(player.getLocation(), Particle.SMOKE, 100);
                
                power.setCooldown(4, 12);
            }
            case 5 -> { // Primal Transformation (Ultimate)
                // Speed VI, Strength VI, Resistance VI and Regeneration IV for 600 ticks, with
                // flight for the same 600 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 5));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(600, 5)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 600, 5));
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 600, 3));
                
                player.setAllowFlight(true);
                player.setFlying(true);
                
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    if (!player.getGameMode().equals(GameMode.CREATIVE)) {
                        player.setAllowFlight(false);
                    }
                }, 600L);
                
                spawnParticles(player.getLocation(), Particle.SMOKE, 300);
                power.setCooldown(5, 90);
            }
        }
    }

    private void executeRealityBenderMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Reality Shift
                // Teleports up to 100 blocks onto the targeted block. Particles and sound play at
                // the arrival point, since getLocation is read after the teleport.
                Location target = player.getTargetBlock(null, 100).getLocation();
                player.teleport(target.add(0, 1, 0));
                spawnParticles(player.getLocation(), Particle.END_ROD, 200);
                XSound.matchXSound("ENTITY_ENDERMAN_TELEPORT").ifPresent(sound -> sound.play(player.getLocation(), 2f, 0.5f));
                power.setCooldown(1, 3);
            }
            case 2 -> { // Existence Break
                // In a 40x40x40 box, other living entities take 30 damage and are launched
                // straight up at 5 blocks per tick.
                player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(30, player);
                        entity.setVelocity(new Vector(0, 5, 0));
                        spawnParticles(entity.getLocation(), Particle.END_ROD, 100);
                    }
                });
                
                power.setCooldown(2, 10);
            }
            case 3 -> { // Time and Space Control
                // Full health and food, then Regeneration VI, Absorption XI and Resistance VI for
                // 1200 ticks.
                player.setHealth(player.getMaxHealth());
                player.setFoodLevel(20);
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 1200, 5));
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 1200, 10));
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 1200, 5));
                
                power.setCooldown(3, 20);
            }
            case 4 -> { // Reality Collapse
                // An explosion of power 10 with no fire or block breaking, then 50 damage to other
                // living entities in a 60x60x60 box.
                player.getWorld().createExplosion(player.getLocation(), 10f, false, false);
                player.getWorld().getNearbyEntities(player.getLocation(), 30, 30, 30).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(50, player);
                        // setY returns the same vector, so the chain yields the away direction
                        // scaled to 5 with Y replaced by 3.
                        entity.setVelocity(entity.getLocation().subtract(player.getLocation()).toVector().normalize().multiply(5).setY(3));
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.END_ROD, 1000);
                XSound.matchXSound("ENTITY_ENDER_DRAGON_GROWL").ifPresent(sound -> sound.play(player.getLocation(), 5f, 0.5f));
                power.setCooldown(4, 30);
            }
            case 5 -> { // Author's Power (Ultimate)
                // Speed XI, Strength XVI, Resistance XI, Regeneration XI and Absorption XXI for
                // 2400 ticks.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 2400, 10));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(2400, 15)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 2400, 10));
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 2400, 10));
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 2400, 20));
                
                // Invulnerability lasts only 400 ticks of the 2400.
                player.setInvulnerable(true);
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    player.setInvulnerable(false);
                }, 400L);
                
                // 100 damage to other living entities in a 100x100x100 box.
                player.getWorld().getNearbyEntities(player.getLocation(), 50, 50, 50).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(100, player);
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.END_ROD, 2000);
                XSound.matchXSound("ENTITY_ENDER_DRAGON_DEATH").ifPresent(sound -> sound.play(player.getLocation(), 10f, 0.5f));
                power.setCooldown(5, 180);
            }
        }
    }

    private void executeVoidWalkerMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Empty Hand
                // In a 30x30x30 box, other living entities take 25 damage and get Wither IV for
                // 200 ticks.
                player.getWorld().getNearbyEntities(player.getLocation(), 15, 15, 15).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(25, player);
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 200, 3));
                        spawnParticles(entity.getLocation(), Particle.SMOKE, 50);
                    }
                });
                
                power.setCooldown(1, 8);
            }
            case 2 -> { // Void Gate
                // Invisibility lasts 400 ticks, but invulnerability only 200.
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 400, 0));
                player.setInvulnerable(true);
                
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    player.setInvulnerable(false);
                }, 200L);
                
                spawnParticles(player.getLocation(), Particle.SMOKE, 200);
                power.setCooldown(2, 20);
            }
            case 3 -> { // Entropy
                Location center = player.getLocation();
                // 36 rays at 10-degree steps, radii 1 to 25, at the caster's height: 900 samples
                // with 2x2x2 boxes dealing 15. Near the caster the rays crowd together, so a close
                // entity can be hit many times.
                for (int angle = 0; angle < 360; angle += 10) {
                    double radians = Math.toRadians(angle);
                    for (int radius = 1; radius <= 25; radius++) {
                        double x = Math.cos(radians) * radius;
                        double z = Math.sin(radians) * radius;
                        Location voidLocation = center.clone().add(x, 0, z);
                        
                        spawnParticles(voidLocation, Particle.SMOKE, 2);
                        
                        voidLocation.getWorld().getNearbyEntities(voidLocation, 1, 1, 1).forEach(entity -> {
                            if (entity instanceof LivingEntity && entity != player) {
                                ((LivingEntity) entity).damage(15, player);
                            }
                        });
                    }
                }
                
                XSound.matchXSound("ENTITY_WITHER_SPAWN").ifPresent(sound -> sound.play(player.getLocation(), 3f, 0.5f));
                power.setCooldown(3, 25);
            }
            case 4 -> { // Void Collapse
                // Any entity other than the caster in a 40x40x40 box is pulled toward a point 10
                // blocks above the caster at 3 blocks per tick, and living ones also take 30.
                // getLocation returns a fresh copy each time, so add does not accumulate.
                player.getWorld().getNearbyEntities(player.getLocation(), 20, 20, 20).forEach(entity -> {
                    if (entity != player) {
                        Vector pull = player.getLocation().add(0, 10, 0).subtract(entity.getLocation()).toVector().normalize().multiply(3);
                        entity.setVelocity(pull);
                        
                        if (entity instanceof LivingEntity) {
                            ((LivingEntity) entity).damage(30, player);
                        }
                    }
                });
                
                spawnParticles(player.getLocation().add(0, 10, 0), Particle.SMOKE, 500);
                power.setCooldown(4, 35);
            }
            case 5 -> { // Devour All (Ultimate)
                // Invisibility lasts 1200 ticks, while Speed XVI, Strength XXI and Resistance XI
                // last 2400.
                player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 1200, 0));
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 2400, 15));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(2400, 20)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 2400, 10));
                
                // Invulnerability lasts 600 ticks.
                player.setInvulnerable(true);
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    player.setInvulnerable(false);
                }, 600L);
                
                // In a 100x100x100 box, other living entities take 150 damage and get Wither VI
                // for 1200 ticks.
                player.getWorld().getNearbyEntities(player.getLocation(), 50, 50, 50).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(150, player);
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 1200, 5));
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.SMOKE, 3000);
                XSound.matchXSound("ENTITY_WITHER_DEATH").ifPresent(sound -> sound.play(player.getLocation(), 10f, 0.5f));
                power.setCooldown(5, 200);
            }
        }
    }

    private void executeCosmicEntityMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Star Fall
                // One bolt hits the targeted block (up to 100 blocks away), then five more land at
                // random offsets in [-15, 15) on X and Z from the caster, at the caster's height.
                Location target = player.getTargetBlock(null, 100).getLocation();
                player.getWorld().strikeLightning(target);
                
                for (int i = 0; i < 5; i++) {
                    Location strike = player.getLocation().add((Math.random() - 0.5) * 30, 0, (Math.random() - 0.5) * 30);
                    player.getWorld().strikeLightning(strike);
                }
                
                power.setCooldown(1, 5);
            }
            case 2 -> { // Gravitational Force
                // An explosion of power 15 with no fire or block breaking. Then, in an 80x80x80
                // box, other living entities take 60 and are thrown away at 6 blocks per tick with
                // Y set to 4.
                player.getWorld().createExplosion(player.getLocation(), 15f, false, false);
                player.getWorld().getNearbyEntities(player.getLocation(), 40, 40, 40).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(60, player);
                        entity.setVelocity(entity.getLocation().subtract(player.getLocation()).toVector().normalize().multiply(6).setY(4));
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.END_ROD, 1000);
                power.setCooldown(2, 15);
            }
            case 3 -> { // Infinity Loop
                // Full health and food, Regeneration XI, Absorption XXI and Resistance XI for 2400
                // ticks, and invulnerability for 600 ticks.
                player.setHealth(player.getMaxHealth());
                player.setFoodLevel(20);
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 2400, 10));
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 2400, 20));
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 2400, 10));
                
                player.setInvulnerable(true);
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    player.setInvulnerable(false);
                }, 600L);
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Cosmic Collapse
                Location center = player.getLocation();
                // 50 levels going up, with 24 points per level on a circle whose radius grows by
                // 0.5 per level: 5 at y = 0 and 29.5 at y = 49. That gives 1,200 samples with
                // 4x4x4 boxes dealing 10, shaped like a widening cone above the caster.
                for (int y = 0; y < 50; y++) {
                    for (int angle = 0; angle < 360; angle += 15) {
                        double radians = Math.toRadians(angle);
                        double radius = 5 + (y * 0.5);
                        double x = Math.cos(radians) * radius;
                        double z = Math.sin(radians) * radius;
                        
                        Location particle = center.clone().add(x, y, z);
                        spawnParticles(particle, Particle.END_ROD, 2);
                        
                        particle.getWorld().getNearbyEntities(particle, 2, 2, 2).forEach(entity -> {
                            if (entity instanceof LivingEntity && entity != player) {
                                ((LivingEntity) entity).damage(10, player);
                            }
                        });
                    }
                }
                
                XSound.matchXSound("ENTITY_ENDER_DRAGON_GROWL").ifPresent(sound -> sound.play(player.getLocation(), 5f, 1f));
                power.setCooldown(4, 40);
            }
            case 5 -> { // Universe Reset (Ultimate)
                // Effects last 3600 ticks (3 minutes), while invulnerability lasts 1200.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 3600, 20));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(3600, 30)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 3600, 15));
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 3600, 15));
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 3600, 30));
                
                player.setInvulnerable(true);
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    player.setInvulnerable(false);
                }, 1200L);
                
                // Morning time and clear weather for the whole world.
                player.getWorld().setTime(0);
                player.getWorld().setStorm(false);
                
                // 200 damage and a lightning bolt on each other living entity in a 200x200x200
                // box.
                player.getWorld().getNearbyEntities(player.getLocation(), 100, 100, 100).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(200, player);
                        player.getWorld().strikeLightning(entity.getLocation());
                    }
                });
                
                // 50 random points in [-50, 50) on X and Z at the caster's height, each with a
                // bolt and a power-5 explosion that sets no fire and breaks no blocks.
                for (int i = 0; i < 50; i++) {
                    Location explosion = player.getLocation().add((Math.random() - 0.5) * 100, 0, (Math.random() - 0.5) * 100);
                    player.getWorld().strikeLightning(explosion);
                    player.getWorld().createExplosion(explosion, 5f, false, false);
                }
                
                spawnParticles(player.getLocation(), Particle.END_ROD, 5000);
                XSound.matchXSound("ENTITY_ENDER_DRAGON_DEATH").ifPresent(sound -> sound.play(player.getLocation(), 20f, 0.5f));
                power.setCooldown(5, 300);
            }
        }
    }

    private void executeChaosIncarnateMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Chaos Strike
                // Ten explosions of power 3, with no fire or block breaking, at X and Z in [-10,
                // 10) and Y from 0 up to 10 above the caster.
                for (int i = 0; i < 10; i++) {
                    Location explosion = player.getLocation().add((Math.random() - 0.5) * 20, Math.random() * 10, (Math.random() - 0.5) * 20);
                    player.getWorld().createExplosion(explosion, 3f, false, false);
                }
                
                power.setCooldown(1, 6);
            }
            case 2 -> { // Random Events
                // In a 50x50x50 box, other living entities take 40, burn for 300 ticks, get Wither
                // IV for 200 ticks and are thrown randomly: X and Z in [-2, 2), Y in [0, 4).
                player.getWorld().getNearbyEntities(player.getLocation(), 25, 25, 25).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(40, player);
                        entity.setFireTicks(300);
                        entity.setVelocity(new Vector((Math.random() - 0.5) * 4, Math.random() * 4, (Math.random() - 0.5) * 4));
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 200, 3));
                    }
                });
                
                power.setCooldown(2, 15);
            }
            case 3 -> { // Unpredictable
                // Effects for 1200 ticks first, then health is set to max.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 1200, 10));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(1200, 10)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 1200, 8));
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 1200, 5));
                
                player.setHealth(player.getMaxHealth());
                spawnParticles(player.getLocation(), Particle.FLAME, 500);
                spawnParticles(player.getLocation(), Particle.SMOKE, 500);
                
                power.setCooldown(3, 30);
            }
            case 4 -> { // Entropy Storm
                Location center = player.getLocation();
                // 30 random points in [-20, 20) on X and Z and [0, 20) upward. Each gets a bolt, a
                // power-4 explosion and a 10x10x10 box dealing 30. center is cloned each time so
                // every point is measured from the caster.
                for (int i = 0; i < 30; i++) {
                    Location storm = center.clone().add((Math.random() - 0.5) * 40, Math.random() * 20, (Math.random() - 0.5) * 40);
                    
                    player.getWorld().strikeLightning(storm);
                    player.getWorld().createExplosion(storm, 4f, false, false);
                    
                    storm.getWorld().getNearbyEntities(storm, 5, 5, 5).forEach(entity -> {
                        if (entity instanceof LivingEntity && entity != player) {
                            ((LivingEntity) entity).damage(30, player);
                        }
                    });
                }
                
                XSound.matchXSound("ENTITY_WITHER_SPAWN").ifPresent(sound -> sound.play(player.getLocation(), 5f, 0.5f));
                power.setCooldown(4, 45);
            }
            case 5 -> { // Chaos Theory (Ultimate)
                // Effects last 4800 ticks (4 minutes), and invulnerability lasts 2400.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 4800, 25));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(4800, 40)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 4800, 20));
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 4800, 20));
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 4800, 40));
                
                player.setInvulnerable(true);
                player.setHealth(player.getMaxHealth());
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    player.setInvulnerable(false);
                }, 2400L);
                
                player.getWorld().setStorm(true);
                player.getWorld().setThundering(true);
                
                // 100 random points in [-50, 50) on X and Z and [0, 50) upward, each with a bolt
                // and a power-6 explosion.
                for (int i = 0; i < 100; i++) {
                    Location chaos = player.getLocation().add((Math.random() - 0.5) * 100, Math.random() * 50, (Math.random() - 0.5) * 100);
                    player.getWorld().strikeLightning(chaos);
                    player.getWorld().createExplosion(chaos, 6f, false, false);
                }
                
                // In a 200x200x200 box, other living entities take 300, burn for 1200 ticks, get
                // Wither XI and are thrown with X and Z in [-5, 5) and Y in [0, 10).
                player.getWorld().getNearbyEntities(player.getLocation(), 100, 100, 100).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(300, player);
                        entity.setFireTicks(1200);
                        ((LivingEntity) entity).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 1200, 10));
                        entity.setVelocity(new Vector((Math.random() - 0.5) * 10, Math.random() * 10, (Math.random() - 0.5) * 10));
                    }
                });
                
                spawnParticles(player.getLocation(), Particle.FLAME, 10000);
                spawnParticles(player.getLocation(), Particle.SMOKE, 10000);
                spawnParticles(player.getLocation(), Particle.EXPLOSION, 1000);
                XSound.matchXSound("ENTITY_ENDER_DRAGON_DEATH").ifPresent(sound -> sound.play(player.getLocation(), 20f, 0.3f));
                XSound.matchXSound("ENTITY_WITHER_DEATH").ifPresent(sound -> sound.play(player.getLocation(), 20f, 0.3f));
                
                power.setCooldown(5, 400);
            }
        }
    }

    private void executeDivineAscendantMove(Player player, int moveNumber, PlayerPower power) {
        switch (moveNumber) {
            case 1 -> { // Divine Judgment
                // The caster is inside the 60x60x60 box and takes the else branch: other living
                // entities take 35, while the caster heals 10, capped at max. Particles show on
                // every living entity in the box, the caster included.
                player.getWorld().getNearbyEntities(player.getLocation(), 30, 30, 30).forEach(entity -> {
                    if (entity instanceof LivingEntity) {
                        LivingEntity living = (LivingEntity) entity;
                        
                        if (entity != player) {
                            living.damage(35, player);
                        } else {
                            living.setHealth(Math.min(living.getMaxHealth(), living.getHealth() + 10));
                        }
                        spawnParticles(entity.getLocation(), Particle.END_ROD, 50);
                    }
                });
                
                power.setCooldown(1, 8);
            }
            case 2 -> { // God Mode
                // Full health and food, then Regeneration XI, Absorption XVI, Resistance XI and
                // Strength XI for 1200 ticks.
                player.setHealth(player.getMaxHealth());
                player.setFoodLevel(20);
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 1200, 10));
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 1200, 15));
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 1200, 10));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(1200, 10)).ifPresent(player::addPotionEffect);
                
                spawnParticles(player.getLocation(), Particle.END_ROD, 500);
                power.setCooldown(2, 20);
            }
            case 3 -> { // Time Mastery
                // Morning, clear skies and no thunder for the whole world.
                player.getWorld().setTime(0);
                player.getWorld().setStorm(false);
                player.getWorld().setThundering(false);
                
                // Walks every entity in the caster's world, not a box. Every living entity,
                // hostile mobs included, is set to full health and given Regeneration VI for 600
                // ticks, and players also get full food. The cost grows with the number of
                // entities in the world.
                for (Entity entity : player.getWorld().getEntities()) {
                    if (entity instanceof LivingEntity) {
                        LivingEntity living = (LivingEntity) entity;
                        living.setHealth(living.getMaxHealth());
                        
                        if (living instanceof Player) {
                            ((Player) living).setFoodLevel(20);
                        }
                        
                        living.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 600, 5));
                        spawnParticles(entity.getLocation(), Particle.HEART, 50);
                    }
                }
                
                power.setCooldown(3, 60);
            }
            case 4 -> { // Divine Wrath
                Location center = player.getLocation();
                // 50 levels (y = 0, 2, ..., 98) with 36 points each on a radius-10 circle: 1,800
                // particle calls, for visuals only.
                for (int y = 0; y < 100; y += 2) {
                    for (int angle = 0; angle < 360; angle += 10) {
                        double radians = Math.toRadians(angle);
                        double radius = 10;
                        double x = Math.cos(radians) * radius;
                        double z = Math.sin(radians) * radius;
                        
                        Location divine = center.clone().add(x, y, z);
                        spawnParticles(divine, Particle.END_ROD, 5);
                    }
                }
                
                // The damage box is 100 wide and 200 tall (half-extents 50, 100, 50). Other living
                // entities in it take 80 and a lightning bolt.
                player.getWorld().getNearbyEntities(player.getLocation(), 50, 100, 50).forEach(entity -> {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(80, player);
                        player.getWorld().strikeLightning(entity.getLocation());
                    }
                });
                
                XSound.matchXSound("ENTITY_ENDER_DRAGON_GROWL").ifPresent(sound -> sound.play(player.getLocation(), 10f, 1.5f));
                power.setCooldown(4, 50);
            }
            case 5 -> { // Godhood (Ultimate)
                // Max health is saved, raised to 60 and filled, and put back after 6000 ticks (5
                // minutes). Any other change to max health in between is overwritten by that task.
                double maxHealth = player.getMaxHealth();
                player.setMaxHealth(60);
                player.setHealth(60);
                Bukkit.getScheduler().runTaskLater(plugin, () -> player.setMaxHealth(maxHealth), 6000L);
                
                // Effects last 6000 ticks, the same span as the raised max health.
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 6000, 30));
                XPotion.matchXPotion("STRENGTH").map(potion -> potion.buildPotionEffect(6000, 50)).ifPresent(player::addPotionEffect);
                player.addPotionEffect(new PotionEffect(PotionEffectType.RESISTANCE, 6000, 30));
                player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 6000, 30));
                player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 6000, 50));
                player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 6000, 0));
                player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 6000, 0));
                player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 6000, 0));
                
                // Invulnerability and flight end after 3000 ticks, half the effect time; flight is
                // kept then only for players in creative mode.
                player.setInvulnerable(true);
                player.setAllowFlight(true);
                player.setFlying(true);
                
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    player.setInvulnerable(false);
                    if (!player.getGameMode().equals(GameMode.CREATIVE)) {
                        player.setAllowFlight(false);
                    }
                }, 3000L);
                
                // 6000 is midday on the world clock, and storms are cleared.
                player.getWorld().setTime(6000);
                player.getWorld().setStorm(false);
                
                // 200 random points in [-75, 75) on X and Z and [0, 100) upward, each with a bolt
                // and 100 particles.
                for (int i = 0; i < 200; i++) {
                    Location divine = player.getLocation().add((Math.random() - 0.5) * 150, Math.random() * 100, (Math.random() - 0.5) * 150);
                    player.getWorld().strikeLightning(divine);
                    spawnParticles(divine, Particle.END_ROD, 100);
                }
                
                // Covers every entity in the world, not a box. Living entities other than the
                // caster take 500 damage, a bolt and a power-10 explosion without fire or block
                // breaking at their position. The caster is the only living entity that reaches
                // the else branch and is healed to full.
                for (Entity entity : player.getWorld().getEntities()) {
                    if (entity instanceof LivingEntity && entity != player) {
                        ((LivingEntity) entity).damage(500, player);
                        player.getWorld().strikeLightning(entity.getLocation());
                        player.getWorld().createExplosion(entity.getLocation(), 10f, false, false);
                    } else if (entity instanceof LivingEntity) {
                        ((LivingEntity) entity).setHealth(((LivingEntity) entity).getMaxHealth());
                    }
                }
                
                // A spiral starting 50 blocks above the caster: 150 levels with 72 points per
                // level on a radius that grows from 30 to 59.8 (30 + 0.2y). That makes 10,800
                // calls of 10 particles each, each one gated by the same config flag.
                Location ascension = player.getLocation().add(0, 50, 0);
                for (int y = 0; y < 150; y++) {
                    for (int angle = 0; angle < 360; angle += 5) {
                        double radians = Math.toRadians(angle);
                        double radius = 30 + (y * 0.2);
                        double x = Math.cos(radians) * radius;
                        double z = Math.sin(radians) * radius;
                        
                        Location ray = ascension.clone().add(x, y, z);
                        spawnParticles(ray, Particle.END_ROD, 10);
                    }
                }
                
                spawnParticles(player.getLocation(), Particle.END_ROD, 20000);
                spawnParticles(player.getLocation(), Particle.TOTEM_OF_UNDYING, 5000);
                spawnParticles(player.getLocation(), Particle.HEART, 1000);
                
                XSound.matchXSound("ENTITY_ENDER_DRAGON_DEATH").ifPresent(sound -> sound.play(player.getLocation(), 50f, 2f));
                XSound.matchXSound("ENTITY_PLAYER_LEVELUP").ifPresent(sound -> sound.play(player.getLocation(), 50f, 2f));
                
                // Three lines broadcast to the server announcing the caster by name.
                Bukkit.broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "======================");
                Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + player.getName() + " HAS ASCENDED TO DIVINITY!");
                Bukkit.broadcastMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "======================");
                
                // 600 is the longest cooldown set in this class.
                power.setCooldown(5, 600);
            }
        }
    }

    /**
     * Every particle in this class passes through here.
     */
    private void spawnParticles(Location location, Particle particle, int count) {
        // The flag is read on every call, so a change to the loaded config applies to the next
        // burst. When it is false, or absent with no default, no particles appear, but damage,
        // effects and block changes still happen.
        if (plugin.getConfig().getBoolean("animations.particle_effects")) {
            // Particles spread by up to 0.5 on each axis around the location, and the extra value
            // 0.1 sets their speed for most particle types.
            location.getWorld().spawnParticle(particle, location, count, 0.5, 0.5, 0.5, 0.1);
        }
    }
}
