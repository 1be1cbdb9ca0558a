// Stand-in for Minecraft's StringNbtReader (class_2522): compounds, lists, strings and numbers in SNBT.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2522 {
    /** parse */
    public static class_2487 method_10718(String snbt) throws CommandSyntaxException {
        StringReader reader = new StringReader(snbt);
        class_2487 tag = readCompound(reader);
        reader.skipWhitespace();
        if (reader.canRead()) throw new CommandSyntaxException("Unexpected trailing data at position " + reader.getCursor());
        return tag;
    }

    public static class_2487 readCompound(StringReader r) throws CommandSyntaxException {
        class_2487 tag = new class_2487();
        r.skipWhitespace();
        r.expect('{');
        r.skipWhitespace();
        while (r.canRead() && r.peek() != '}') {
            String key = r.readString();
            r.skipWhitespace();
            r.expect(':');
            tag.method_10566(key, readValue(r));
            if (!more(r, '}')) break;
        }
        r.expect('}');
        return tag;
    }

    private static class_2520 readValue(StringReader r) throws CommandSyntaxException {
        r.skipWhitespace();
        if (!r.canRead()) throw new CommandSyntaxException("Expected value at position " + r.getCursor());
        if (r.peek() == '{') return readCompound(r);
        // Typed arrays such as [I;1,2] are not read here, unlike Minecraft's reader.
        if (r.peek() == '[') {
            r.skip();
            class_2499 list = new class_2499();
            r.skipWhitespace();
            while (r.canRead() && r.peek() != ']') {
                list.add(readValue(r));
                if (!more(r, ']')) break;
            }
            r.expect(']');
            return list;
        }
        if (StringReader.isQuotedStringStart(r.peek())) return new class_2519(r.readQuotedString());
        String s = r.readUnquotedString();
        if (s.isEmpty()) throw new CommandSyntaxException("Expected value at position " + r.getCursor());
        // Values with a b, s or L suffix are read as int here, where Minecraft makes a byte, short
        // or long.
        if (s.matches("[-+]?\\d+[bslBSL]?")) return new class_2520.Num(Integer.parseInt(s.replaceAll("[bslBSL]$", "")));
        // An f suffix gives a double here, not a float.
        if (s.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?[dfDF]?")) return new class_2520.Num(Double.parseDouble(s.replaceAll("[dfDF]$", "")));
        if (s.equals("true") || s.equals("false")) return new class_2520.Num(s.equals("true") ? 1 : 0);
        return new class_2519(s);
    }

    /** Skips a comma and answers true when another element follows; false at the closing character. */
    private static boolean more(StringReader r, char close) throws CommandSyntaxException {
        r.skipWhitespace();
        if (r.canRead() && r.peek() == ',') { r.skip(); r.skipWhitespace(); return true; }
        if (!r.canRead() || r.peek() != close) throw new CommandSyntaxException("Expected ',' or '" + close + "' at position " + r.getCursor());
        return false;
    }
}
