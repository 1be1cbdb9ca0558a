// Stand-in for Minecraft's StatusEffects (class_1294).
package net.minecraft;

public class class_1294 {
    /**
     * These effects carry only an id; Minecraft's also have a category and a colour.
     */
    public static final class_1291 field_5899 = new class_1291("poison");
    public static final class_1291 field_5904 = new class_1291("speed");
    public static final class_1291 field_5907 = new class_1291("resistance");
    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5911 = new class_1291("weakness");
    public static final class_1291 field_5916 = new class_1291("nausea");
    public static final class_1291 field_5917 = new class_1291("haste");
    public static final class_1291 field_5918 = new class_1291("fire_resistance");
    public static final class_1291 field_5919 = new class_1291("blindness");
    public static final class_1291 field_5920 = new class_1291("wither");
    public static final class_1291 field_5924 = new class_1291("regeneration");
    public static final class_1291 field_5925 = new class_1291("night_vision");
}
