// Stand-in for Minecraft's LiteralText (class_2585): a string with a style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2585 implements class_5250 {
    private final String text;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    public class_2585(String text) { this.text = text; }

    @Override
    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }

    @Override
    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }

    @Override
    public class_2583 method_10866() { return style; }

    @Override
    public List<class_2561> method_10855() { return siblings; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /**
     * Gives section-sign style codes before the text, unlike Minecraft, whose toString prints a
     * TextComponent{text=..., siblings=..., style=...} description.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(style.toString()).append(text);
        for (class_2561 s : siblings) sb.append(s);
        return sb.toString();
    }
}
