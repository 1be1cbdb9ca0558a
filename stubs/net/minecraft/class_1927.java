// Stand-in for Minecraft's Explosion (class_1927); class_4179 is its DestructionType.
package net.minecraft;

public class class_1927 {
    public enum class_4179 { field_18685, field_18686, field_18687 } // NONE, BREAK, DESTROY

    public final double x, y, z;
    public final float power;

    public class_1927(double x, double y, double z, float power) { this.x = x; this.y = y; this.z = z; this.power = power; }
}
