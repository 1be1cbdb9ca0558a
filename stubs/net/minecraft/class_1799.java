// Stand-in for Minecraft's ItemStack (class_1799): item, count and NBT (damage under "Damage", enchantments under "Enchantments").
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private class_2487 tag;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) { this.item = item.method_8389(); this.count = count; }

    /** getItem */
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    /** isEmpty */
    public boolean method_7960() { return this == field_8037 || item == class_1802.field_8162 || count <= 0; }

    /** getCount */
    public int method_7947() { return method_7960() ? 0 : count; }

    /** setCount */
    public void method_7939(int count) { this.count = count; }

    /** getMaxCount */
    public int method_7914() { return item.maxCount; }

    /** getMaxDamage */
    public int method_7936() { return item.maxDamage; }

    /** isDamageable */
    public boolean method_7963() { return item.maxDamage > 0; }

    /** getDamage */
    public int method_7919() { return tag == null ? 0 : tag.method_10550("Damage"); }

    /** setDamage */
    public void method_7974(int damage) { method_7948().method_10569("Damage", Math.max(0, damage)); }

    /** damage: adds the wear and answers whether the item broke */
    public boolean method_7970(int amount, Random random, class_3222 player) {
        if (!method_7963()) return false;
        // Unlike Minecraft, Unbreaking never spares any of the wear. With max damage 336, wear
        // reaching 336 breaks the item.
        int damage = method_7919() + amount;
        method_7974(damage);
        return damage >= method_7936();
    }

    /** isSuitableFor */
    public boolean method_7951(class_2680 state) { return item.isSuitableFor(state); }

    /** getName */
    public class_2561 method_7964() { return new class_2585(item.getName()); }

    /** getTooltip: the name line, to which mixins add */
    public List<class_2561> method_7950(class_1657 player, class_1836 context) {
        List<class_2561> lines = new ArrayList<>();
        // Only the name line, and that name ignores a custom display name in the NBT. Minecraft's
        // tooltip also adds lore, enchantment and attribute lines.
        lines.add(method_7964());
        return lines;
    }

    /** copy */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (tag != null) copy.tag = tag.method_10707();
        return copy;
    }

    /** hasTag */
    public boolean method_7985() { return tag != null; }

    /** getTag */
    public class_2487 method_7969() { return tag; }

    /** getOrCreateTag */
    public class_2487 method_7948() { if (tag == null) tag = new class_2487(); return tag; }

    /** setTag */
    public void method_7980(class_2487 tag) { this.tag = tag; }

    /** getSubTag */
    public class_2487 method_7941(String key) { return tag != null && tag.method_10573(key, 10) ? tag.method_10562(key) : null; }

    /** getOrCreateSubTag */
    public class_2487 method_7911(String key) {
        if (!method_7948().method_10573(key, 10)) tag.method_10566(key, new class_2487());
        return tag.method_10562(key);
    }

    /** whether the two stacks can merge: same item and equal NBT */
    public boolean canStackWith(class_1799 o) { return item == o.item && java.util.Objects.equals(tag, o.tag); }

    @Override
    public String toString() { return count + " " + item + (tag == null ? "" : tag.toString()); }
}
