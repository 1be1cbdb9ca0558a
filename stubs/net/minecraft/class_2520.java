// Stand-in for Minecraft's NbtElement (class_2520); Num stands in for the numeric NBT types.
package net.minecraft;

public interface class_2520 {
    /** getType: 8 string, 9 list, 10 compound, 3 int, 6 double */
    byte method_10711();

    /** copy */
    class_2520 method_10707();

    /** asString */
    String method_10714();

    record Num(Number value) implements class_2520 {
        /**
         * All whole numbers give 3 and fractions 6, unlike Minecraft's separate types.
         */
        public byte method_10711() { return (byte) (value instanceof Double || value instanceof Float ? 6 : 3); }

        public class_2520 method_10707() { return this; }

        public String method_10714() { return value.toString(); }

        @Override
        public String toString() { return method_10714(); }
    }
}
