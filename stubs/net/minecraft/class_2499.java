// Stand-in for Minecraft's NbtList (class_2499).
package net.minecraft;

import java.util.ArrayList;

/**
 * Takes elements of mixed types, where Minecraft's list rejects them.
 */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public byte method_10711() { return 9; }

    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : this) copy.add(e.method_10707());
        return copy;
    }

    public String method_10714() { return toString(); }

    /** getCompound: an empty compound when that element is none */
    public class_2487 method_10602(int i) { return i < size() && get(i) instanceof class_2487 c ? c : new class_2487(); }

    /** getString */
    public String method_10608(int i) { return i < size() ? get(i).method_10714() : ""; }
}
