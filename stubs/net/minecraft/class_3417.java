// Stand-in for Minecraft's SoundEvents (class_3417).
package net.minecraft;

/**
 * Holds only two of Minecraft's many sound events.
 */
public class class_3417 {
    public static final class_3414 field_15016 = new class_3414("entity.player.attack.crit");
    public static final class_3414 field_15152 = new class_3414("entity.generic.explode");
}
