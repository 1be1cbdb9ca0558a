// Stand-in for Minecraft's BlockState (class_2680): one state per block.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) { this.block = block; }

    /** getBlock */
    public class_2248 method_26204() { return block; }

    /** getHardness: negative for unbreakable blocks */
    public float method_26214(class_1937 world, class_2338 pos) { return block.hardness; }

    /** isAir */
    public boolean method_26215() { return block.material.equals("air"); }
}
