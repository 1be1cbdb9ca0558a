// Stand-in for Minecraft's Block (class_2248): an id, a hardness, a material and its block item.
package net.minecraft;

public class class_2248 implements class_1935 {
    public final String id, material;
    final float hardness;
    private final class_2680 defaultState = new class_2680(this);
    private final class_1792 item;

    public class_2248(String id, float hardness, String material) {
        this.id = id; this.hardness = hardness; this.material = material;
        this.item = material.equals("air") ? null : new class_1747(id);
    }

    /** asItem */
    @Override
    public class_1792 method_8389() { return item == null ? class_1802.field_8162 : item; }

    /** getDefaultState */
    public class_2680 method_9564() { return defaultState; }
}
