// Stand-in for Minecraft's EnchantmentHelper (class_1890): enchantments as the stack's "Enchantments" list of {id, lvl}.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1890 {
    /** get */
    public static Map<class_1887, Integer> method_8222(class_1799 stack) {
        Map<class_1887, Integer> map = new LinkedHashMap<>();
        if (stack.method_7985()) {
            class_2499 list = stack.method_7969().method_10554("Enchantments", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 e = list.method_10602(i);
                map.put(new class_1887(e.method_10558("id")), e.method_10550("lvl"));
            }
        }
        return map;
    }

    /** set */
    public static void method_8214(Map<class_1887, Integer> enchantments, class_1799 stack) {
        class_2499 list = new class_2499();
        enchantments.forEach((ench, lvl) -> {
            class_2487 e = new class_2487();
            e.method_10582("id", ench.id());
            e.method_10569("lvl", lvl);
            list.add(e);
        });
        // An empty map still writes an empty list here, where Minecraft removes the tag instead.
        stack.method_7948().method_10566("Enchantments", list);
    }

    /** getLevel */
    public static int method_8225(class_1887 enchantment, class_1799 stack) { return method_8222(stack).getOrDefault(enchantment, 0); }
}
