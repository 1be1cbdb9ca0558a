// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes the mod reads, with the players' defaults.
package net.minecraft;

/**
 * Holds only six attributes, and the ALL array has no counterpart in Minecraft's EntityAttributes.
 */
public class class_5134 {
    public static final class_1320 field_23716 = new class_1320("generic.max_health", 20);
    public static final class_1320 field_23718 = new class_1320("generic.knockback_resistance", 0);
    public static final class_1320 field_23719 = new class_1320("generic.movement_speed", 0.1);
    public static final class_1320 field_23721 = new class_1320("generic.attack_damage", 1);
    public static final class_1320 field_23724 = new class_1320("generic.armor", 0);
    public static final class_1320 field_23726 = new class_1320("generic.luck", 0);
    static final class_1320[] ALL = {field_23716, field_23718, field_23719, field_23721, field_23724, field_23726};
}
