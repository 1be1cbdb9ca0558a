// Stand-in for Minecraft's Blocks (class_2246): the blocks the mod names, plus air, stone and bedrock.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", 0, "air");
    public static final class_2248 field_10340 = new class_2248("stone", 1.5f, "stone");
    public static final class_2248 field_9987 = new class_2248("bedrock", -1, "stone");
    public static final class_2248 field_10445 = new class_2248("cobblestone", 2, "stone");
    public static final class_2248 field_10515 = new class_2248("netherrack", 0.4f, "stone");
    /**
     * Minecraft gives these ores the stone material and ancient debris the metal one, whereas this
     * stub gives all four a separate "ore" material.
     */
    public static final class_2248 field_10212 = new class_2248("iron_ore", 3, "ore");
    public static final class_2248 field_10571 = new class_2248("gold_ore", 3, "ore");
    public static final class_2248 field_10213 = new class_2248("nether_quartz_ore", 3, "ore");
    public static final class_2248 field_22109 = new class_2248("ancient_debris", 30, "ore");
    public static final class_2248 field_10171 = new class_2248("glowstone", 0.3f, "glass");
    public static final class_2248 field_10102 = new class_2248("sand", 0.5f, "sand");
    public static final class_2248 field_10460 = new class_2248("clay", 0.6f, "sand");
    public static final class_2248 field_10029 = new class_2248("cactus", 0.4f, "plant");
    public static final class_2248 field_10431 = new class_2248("oak_log", 2, "log");
    public static final class_2248 field_10511 = new class_2248("birch_log", 2, "log");
    public static final class_2248 field_10037 = new class_2248("spruce_log", 2, "log");
    public static final class_2248 field_10306 = new class_2248("jungle_log", 2, "log");
    public static final class_2248 field_10533 = new class_2248("acacia_log", 2, "log");
    public static final class_2248 field_10010 = new class_2248("dark_oak_log", 2, "log");
    public static final class_2248 field_10519 = new class_2248("stripped_oak_log", 2, "log");
    public static final class_2248 field_10366 = new class_2248("stripped_birch_log", 2, "log");
    public static final class_2248 field_10436 = new class_2248("stripped_spruce_log", 2, "log");
    public static final class_2248 field_10254 = new class_2248("stripped_jungle_log", 2, "log");
    public static final class_2248 field_10622 = new class_2248("stripped_acacia_log", 2, "log");
    public static final class_2248 field_10244 = new class_2248("stripped_dark_oak_log", 2, "log");
}
