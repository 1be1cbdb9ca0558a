// Stand-in for Minecraft's BlockItem (class_1747): the item of a block.
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_1747(String id) { super(id); }
}
