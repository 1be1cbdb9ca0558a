// Stand-in for Minecraft's EntityAttributeInstance (class_1324): a base value plus added modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private double base;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute) { base = attribute.defaultValue(); }

    /** setBaseValue */
    public void method_6192(double value) { base = value; }

    /** getValue */
    public double method_6194() {
        // Every modifier is added to the base with no clamp to a range, unlike Minecraft's clamped
        // attributes.
        double v = base;
        for (class_1322 m : modifiers.values()) v += m.value();
        return v;
    }

    /** getModifier */
    public class_1322 method_6199(UUID id) { return modifiers.get(id); }

    /** removeModifier */
    public void method_6200(UUID id) { modifiers.remove(id); }

    /** addPersistentModifier */
    public void method_26837(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
}
