// Stand-in for Minecraft's ArmorItem (class_1738).
package net.minecraft;

public class class_1738 extends class_1792 {
    public class_1738(String id, int maxDamage) { super(id, 1, maxDamage, 0); }
}
