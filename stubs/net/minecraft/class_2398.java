// Stand-in for Minecraft's ParticleTypes (class_2398).
package net.minecraft;

public class class_2398 {
    public static final class_2394 field_11201 = new class_2394("heart"), field_11205 = new class_2394("crit"),
        field_11207 = new class_2394("end_rod"), field_11208 = new class_2394("enchanted_hit"),
        field_11209 = new class_2394("damage_indicator"), field_11211 = new class_2394("happy_villager"),
        field_11216 = new class_2394("dragon_breath"), field_11227 = new class_2394("sweep_attack"),
        field_11240 = new class_2394("flame"), field_11248 = new class_2394("firework");
}
