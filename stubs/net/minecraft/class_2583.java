// Stand-in for Minecraft's Style (class_2583): an immutable colour plus style flags.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public final class class_2583 {
    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class));

    /**
     * Only colour and formatting flags are kept, where Minecraft's Style also holds click and
     * hover events, insertion and font.
     */
    public final class_5251 color;
    final Set<class_124> flags;

    private class_2583(class_5251 color, Set<class_124> flags) { this.color = color; this.flags = flags; }

    /** withColor(Formatting) */
    public class_2583 method_10977(class_124 color) { return new class_2583(color == null ? null : class_5251.of(color), flags); }

    /** withColor(TextColor) */
    public class_2583 method_27703(class_5251 color) { return new class_2583(color, flags); }

    /** withBold */
    public class_2583 method_10982(Boolean bold) { return withFlag(class_124.field_1067, Boolean.TRUE.equals(bold)); }

    /** the style with a Formatting applied, as MutableText.formatted does */
    class_2583 with(class_124 f) { return f.method_543() ? method_10977(f) : withFlag(f, true); }

    private class_2583 withFlag(class_124 f, boolean on) {
        Set<class_124> s = flags.isEmpty() ? EnumSet.noneOf(class_124.class) : EnumSet.copyOf(flags);
        if (on) s.add(f); else s.remove(f);
        return new class_2583(color, s);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(color == null ? "" : color.toString());
        for (class_124 f : flags) sb.append(f);
        return sb.toString();
    }
}
