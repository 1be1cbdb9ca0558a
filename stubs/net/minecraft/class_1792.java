// Stand-in for Minecraft's Item (class_1792): an id, a max count, a durability and the damage it adds to an attack.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** the item registry, by path ("diamond_sword") */
    public static final Map<String, class_1792> REGISTRY = new HashMap<>();

    public final String id;
    final int maxCount, maxDamage;
    final float attackDamage;

    public class_1792(String id, int maxCount, int maxDamage, float attackDamage) {
        this.id = id; this.maxCount = maxCount; this.maxDamage = maxDamage; this.attackDamage = attackDamage;
        REGISTRY.put(id, this);
    }

    public class_1792(String id) { this(id, 64, 0, 0); }

    @Override
    public class_1792 method_8389() { return this; }

    /** isSuitableFor: whether this item mines the block properly */
    public boolean isSuitableFor(class_2680 state) { return false; }

    /** the English name: "diamond_sword" is "Diamond Sword" */
    public String getName() {
        // Built from the id alone; Minecraft takes the name from the language file.
        StringBuilder sb = new StringBuilder();
        for (String w : id.split("_")) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return sb.toString();
    }

    @Override
    public String toString() { return id; }
}
