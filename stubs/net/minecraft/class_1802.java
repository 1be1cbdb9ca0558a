// Stand-in for Minecraft's Items (class_1802): the items the mod names, and those the jobs are tried with.
package net.minecraft;

import java.util.Set;

public class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air", 64, 0, 0);
    public static final class_1792 field_20391 = class_2246.field_10340.method_8389(); // stone
    public static final class_1792 field_8280 = new class_1792("glass");
    public static final class_1792 field_22021 = new class_1792("netherite_scrap");
    public static final class_1792 field_8155 = new class_1792("quartz");
    public static final class_1792 field_8408 = new class_1792("green_dye");
    public static final class_1792 field_8601 = new class_1792("glowstone_dust");
    public static final class_1792 field_8620 = new class_1792("iron_ingot");
    public static final class_1792 field_8621 = new class_1792("brick");
    public static final class_1792 field_8665 = new class_1792("charcoal");
    public static final class_1792 field_8695 = new class_1792("gold_ingot");
    public static final class_1792 field_8729 = new class_1792("nether_brick");
    public static final class_1792 field_8600 = new class_1792("stick");
    public static final class_1792 field_8802 = new class_1829("diamond_sword", 1561, 6);
    public static final class_1792 field_8377 = new class_1766("diamond_pickaxe", 1561, 4, Set.of("stone", "ore"));
    public static final class_1792 field_8556 = new class_1766("diamond_axe", 1561, 8, Set.of("log"));
    /**
     * These armour items carry no armour points or toughness, unlike Minecraft's, only their
     * durability.
     */
    public static final class_1792 field_8805 = new class_1738("diamond_helmet", 363);
    public static final class_1792 field_8058 = new class_1738("diamond_chestplate", 528);
    public static final class_1792 field_8348 = new class_1738("diamond_leggings", 495);
    public static final class_1792 field_8285 = new class_1738("diamond_boots", 429);
    public static final class_1792 field_8255 = new class_1819("shield", 336);
}
