// Stand-in for Minecraft's TitleS2CPacket (class_2762); class_2763 is its Action. The full constructor comes first, and the others call it.
package net.minecraft;

public class class_2762 implements class_2596 {
    public enum class_2763 { TITLE, SUBTITLE, ACTIONBAR, TIMES, CLEAR, RESET }

    public final class_2763 action;
    public final class_2561 text;
    public final int fadeIn, stay, fadeOut;

    public class_2762(class_2763 action, class_2561 text, int fadeIn, int stay, int fadeOut) {
        this.action = action; this.text = text; this.fadeIn = fadeIn; this.stay = stay; this.fadeOut = fadeOut;
    }

    public class_2762(class_2763 action, class_2561 text) { this(action, text, -1, -1, -1); }

    public class_2762(int fadeIn, int stay, int fadeOut) { this(class_2763.TIMES, null, fadeIn, stay, fadeOut); }

    @Override
    public String toString() { return action.name().toLowerCase() + " " + text; }
}
