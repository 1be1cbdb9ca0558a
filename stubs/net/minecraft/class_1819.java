// Stand-in for Minecraft's ShieldItem (class_1819).
package net.minecraft;

public class class_1819 extends class_1792 {
    public class_1819(String id, int maxDamage) { super(id, 1, maxDamage, 0); }
}
