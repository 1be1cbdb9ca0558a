// Stand-in for Minecraft's NbtCompound (class_2487): named NBT elements.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    /**
     * Keeps insertion order, where Minecraft's compound keeps its entries in a hash map.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public byte method_10711() { return 10; }

    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }

    public String method_10714() { return toString(); }

    /** contains */
    public boolean method_10545(String key) { return entries.containsKey(key); }

    /** contains with a type; 99 is any number */
    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        return e != null && (e.method_10711() == type || type == 99 && e instanceof Num);
    }

    /** get */
    public class_2520 method_10580(String key) { return entries.get(key); }

    /** put */
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }

    /** putInt */
    public void method_10569(String key, int value) { entries.put(key, new Num(value)); }

    /** putString */
    public void method_10582(String key, String value) { entries.put(key, new class_2519(value)); }

    /** getInt: 0 when absent or not a number */
    public int method_10550(String key) { return entries.get(key) instanceof Num n ? n.value().intValue() : 0; }

    /** getString: "" when absent or not a string */
    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.value() : ""; }

    /** getCompound: a new empty compound when absent */
    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

    /** getList: a new empty list when absent or of other elements */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.get(0).method_10711() == type)) return l;
        return new class_2499();
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }

    @Override
    public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() {
        // Keys are written unquoted even when they hold spaces or punctuation, where Minecraft
        // quotes such keys.
        return entries.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
