// Stand-in for Minecraft's MiningToolItem (class_1766): suits the blocks of its materials (a pickaxe stone and ores, an axe logs).
package net.minecraft;

import java.util.Set;

public class class_1766 extends class_1792 {
    private final Set<String> materials;

    public class_1766(String id, int maxDamage, float attackDamage, Set<String> materials) {
        super(id, 1, maxDamage, attackDamage);
        this.materials = materials;
    }

    /**
     * Matches only the block's material name, not Minecraft's mining-level check.
     */
    @Override
    public boolean isSuitableFor(class_2680 state) { return materials.contains(state.method_26204().material); }
}
