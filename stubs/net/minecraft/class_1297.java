// Stand-in for Minecraft's Entity (class_1297): UUID, world, position, velocity, size, fire and custom name.
package net.minecraft;

import java.util.List;
import java.util.UUID;

public class class_1297 {
    /** world */
    public class_1937 field_6002;
    private final class_1299<?> type;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = new class_243(0, 0, 0);
    /**
     * Set by setOnFireFor as the larger of the current ticks and seconds times 20, so 3 seconds
     * gives 60. Minecraft also shortens that time for fire-protection armour on living entities,
     * which this class never does.
     */
    private int fireTicks;
    /**
     * Set by remove, which also takes the entity out of the world's list at once; Minecraft only
     * marks it and the world drops it later.
     */
    private boolean removed, invisible, noGravity, customNameVisible;
    private class_2561 customName;

    public class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.field_6002 = world; }

    /** getUuid */
    public UUID method_5667() { return uuid; }

    /** getName */
    public class_2561 method_5477() { return customName != null ? customName : new class_2585(type.id()); }

    /** getX, getY, getZ */
    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    /** getPos */
    public class_243 method_19538() { return new class_243(x, y, z); }

    /** getBlockPos */
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    /** setPosition */
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /** teleport */
    public void method_20620(double x, double y, double z) { method_5814(x, y, z); }

    /** getVelocity */
    public class_243 method_18798() { return velocity; }

    /** addVelocity */
    public void method_5762(double dx, double dy, double dz) { velocity = new class_243(velocity.field_1352 + dx, velocity.field_1351 + dy, velocity.field_1350 + dz); }

    /** getHeight */
    public float method_17682() { return type.height(); }

    /** getBoundingBox */
    public class_238 method_5829() {
        double w = type.width() / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.height(), z + w);
    }

    /** distanceTo */
    public float method_5739(class_1297 o) { return (float) method_19538().method_1020(o.method_19538()).method_1033(); }

    /** setOnFireFor, in seconds */
    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }

    /** getFireTicks */
    public int method_20802() { return fireTicks; }

    /** isOnFire */
    public boolean method_5809() { return fireTicks > 0; }

    /** setInvisible */
    public void method_5648(boolean invisible) { this.invisible = invisible; }

    /** setNoGravity */
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    /** setCustomName */
    public void method_5665(class_2561 name) { customName = name; }

    /** getCustomName */
    public class_2561 method_5797() { return customName; }

    /** setCustomNameVisible */
    public void method_5880(boolean visible) { customNameVisible = visible; }

    /** damage: plain entities take none */
    public boolean method_5643(class_1282 source, float amount) { return false; }

    /** getArmorItems */
    public Iterable<class_1799> method_5661() { return List.of(); }

    /** remove */
    public void method_5650() { removed = true; field_6002.entities.remove(this); }

    /** isAlive */
    public boolean method_5805() { return !removed; }

    /** getCommandSource */
    public class_2168 method_5671() { return new class_2168(field_6002.server(), this, 0); }
}
