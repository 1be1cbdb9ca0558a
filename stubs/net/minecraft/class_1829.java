// Stand-in for Minecraft's SwordItem (class_1829).
package net.minecraft;

public class class_1829 extends class_1792 {
    public class_1829(String id, int maxDamage, float attackDamage) { super(id, 1, maxDamage, attackDamage); }
}
