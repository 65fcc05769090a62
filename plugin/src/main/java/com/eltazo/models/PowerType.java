/*
 * Lists every power a player can hold, each with a numeric id, a legendary flag, a display name
 * written with '&' color codes and a one-line description, with getters generated by Lombok. Ids
 * run 1 to 35 in declaration order; the first 30 are not legendary and the last five are. fromId
 * turns a stored id back into its constant.
 */
package com.eltazo.models;

import lombok.Getter;

@Getter
public enum PowerType {
    // Normal Powers (1-30)
    THUNDER_GOD(1, false, "&e&lThunder God", "Control lightning and thunder"),
    FLAME_MASTER(2, false, "&c&lFlame Master", "Manipulate fire at will"),
    ICE_EMPEROR(3, false, "&b&lIce Emperor", "Freeze everything in your path"),
    WIND_WALKER(4, false, "&f&lWind Walker", "Command the winds"),
    EARTH_TITAN(5, false, "&2&lEarth Titan", "Control earth and stone"),
    SHADOW_ASSASSIN(6, false, "&8&lShadow Assassin", "Become one with shadows"),
    LIGHT_BRINGER(7, false, "&e&lLight Bringer", "Harness the power of light"),
    NECROMANCER(8, false, "&5&lNecromancer", "Summon and control the undead"),
    BLOOD_MAGE(9, false, "&4&lBlood Mage", "Use life force as power"),
    ARCANE_SORCERER(10, false, "&d&lArcane Sorcerer", "Master of mystical arts"),
    TELEPORTER(11, false, "&3&lTeleporter", "Bend space to your will"),
    TIME_WEAVER(12, false, "&6&lTime Weaver", "Manipulate the flow of time"),
    GRAVITY_MASTER(13, false, "&5&lGravity Master", "Control gravitational forces"),
    POISON_ALCHEMIST(14, false, "&a&lPoison Alchemist", "Deadly toxins and potions"),
    HEALER(15, false, "&d&lDivine Healer", "Restore life and vitality"),
    BEAST_TAMER(16, false, "&6&lBeast Tamer", "Command animals and monsters"),
    PLANT_CONTROLLER(17, false, "&2&lPlant Controller", "Control nature and plants"),
    METAL_BENDER(18, false, "&7&lMetal Bender", "Shape and control metal"),
    CRYSTAL_SAGE(19, false, "&b&lCrystal Sage", "Harness crystalline power"),
    PHANTOM(20, false, "&7&lPhantom", "Phase through reality"),
    BERSERKER(21, false, "&c&lBerserker", "Unstoppable rage and strength"),
    SHIELD_GUARDIAN(22, false, "&9&lShield Guardian", "Ultimate defensive power"),
    SPEED_DEMON(23, false, "&e&lSpeed Demon", "Unmatched velocity"),
    STRENGTH_COLOSSUS(24, false, "&4&lStrength Colossus", "Incredible physical might"),
    REGENERATOR(25, false, "&a&lRegenerator", "Rapid healing abilities"),
    MIND_READER(26, false, "&5&lMind Reader", "Telepathic powers"),
    ILLUSIONIST(27, false, "&d&lIllusionist", "Master of deception"),
    SOUND_MANIPULATOR(28, false, "&3&lSound Manipulator", "Control sound waves"),
    VAMPIRIC(29, false, "&4&lVampiric Lord", "Drain life from enemies"),
    SHAPESHIFTER(30, false, "&6&lShapeshifter", "Transform into anything"),
    
    // Legendary Powers (31-35), names use the obfuscated (&k) text format
    REALITY_BENDER(31, true, "&c&k||&4&l REALITY BENDER &c&k||", "Reshape reality itself"),
    VOID_WALKER(32, true, "&0&k||&5&l VOID WALKER &0&k||", "Harness the void's power"),
    COSMIC_ENTITY(33, true, "&b&k||&e&l COSMIC ENTITY &b&k||", "Celestial omnipotence"),
    CHAOS_INCARNATE(34, true, "&4&k||&c&l CHAOS INCARNATE &4&k||", "Embodiment of chaos"),
    DIVINE_ASCENDANT(35, true, "&e&k||&6&l DIVINE ASCENDANT &e&k||", "Godlike transcendence");
    
    /**
     * Matched by fromId, independent of ordinal(), though here each id equals ordinal() + 1, e.g.
     * THUNDER_GOD has ordinal 0 and id 1. Two constants sharing an id would make fromId return
     * only the one declared first.
     */
    private final int id;
    private final boolean legendary;
    /**
     * Kept as raw text with '&' codes; nothing in this enum turns them into formatting.
     */
    private final String displayName;
    private final String description;
    
    PowerType(int id, boolean legendary, String displayName, String description) {
        this.id = id;
        this.legendary = legendary;
        this.displayName = displayName;
        this.description = description;
    }
    
    /**
     * Scans values() in declaration order and returns the first constant whose id matches, e.g.
     * fromId(12) gives TIME_WEAVER. Each lookup is a linear pass over a fresh array of all 35
     * constants.
     */
    public static PowerType fromId(int id) {
        for (PowerType type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        // Reached for any id outside 1 to 35, such as 0 or a negative number, so callers get null
        // rather than an exception.
        return null;
    }
}
