/*
 * Strings that use '&' codes are turned into styled text or into section-sign strings. translate
 * parses the input into sibling parts, each styled with the colour and flags active while its text
 * was gathered. Segments in rainbow mode, toggled by "&?", are handed to rainbowText.
 * translateAltCodes only rewrites recognised codes in a plain string, and send passes translate's
 * result to a player.
 */
package net.eq.quality;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_5250;

public class ColorCode {
    /**
     * Text collects in current until an '&' that has a following character. The collected text is
     * then flushed with the current state, and only after that does the code change the state. For
     * example, "&aHi &lthere" yields "Hi " in the code-a colour and "there" in that colour plus
     * bold. Flags survive colour changes until "&r" or "&?" clears them.
     */
    public static class_2561 translate(String input) {
        if (input == null || input.isEmpty()) return new class_2585("");
        class_5250 result = new class_2585("");
        StringBuilder current = new StringBuilder();
        class_124 currentFormat = null;
        boolean bold = false, italic = false, underline = false, strikethrough = false;
        boolean rainbowMode = false;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // An '&' as the last character has nothing after it, so it stays as literal text.
            if (c == '&' && i + 1 < input.length()) {
                if (current.length() > 0) {
                    if (rainbowMode) {
                        result.method_10852(rainbowText(current.toString()));
                    } else {
                        class_5250 part = new class_2585(current.toString());
                        if (currentFormat != null) part = part.method_27692(currentFormat);
                        if (bold) part = part.method_27692(class_124.field_1067);
                        if (italic) part = part.method_27692(class_124.field_1056);
                        if (underline) part = part.method_27692(class_124.field_1073);
                        if (strikethrough) part = part.method_27692(class_124.field_1055);
                        result.method_10852(part);
                    }
                    current.setLength(0);
                }
                // Codes are lowercased, so "&A" acts like "&a".
                char code = Character.toLowerCase(input.charAt(i + 1));
                i++;
                // "&?" toggles rainbow mode and clears every style. For example, "&?ab&?cd" gives
                // "ab" in rainbow and "cd" plain.
                if (code == '?') {
                    rainbowMode = !rainbowMode;
                    currentFormat = null;
                    bold = false; italic = false; underline = false; strikethrough = false;
                    continue;
                }
                switch (code) {
                    // Colour codes leave rainbow mode. Flag codes do not, but while rainbow mode
                    // is on they have no effect, because a rainbow flush ignores the flags.
                    case '0': currentFormat = class_124.field_1074; rainbowMode = false; break;
                    case '1': currentFormat = class_124.field_1058; rainbowMode = false; break;
                    case '2': currentFormat = class_124.field_1077; rainbowMode = false; break;
                    case '3': currentFormat = class_124.field_1062; rainbowMode = false; break;
                    case '4': currentFormat = class_124.field_1079; rainbowMode = false; break;
                    case '5': currentFormat = class_124.field_1064; rainbowMode = false; break;
                    case '6': currentFormat = class_124.field_1065; rainbowMode = false; break;
                    case '7': currentFormat = class_124.field_1080; rainbowMode = false; break;
                    case '8': currentFormat = class_124.field_1063; rainbowMode = false; break;
                    case '9': currentFormat = class_124.field_1078; rainbowMode = false; break;
                    case 'a': currentFormat = class_124.field_1060; rainbowMode = false; break;
                    case 'b': currentFormat = class_124.field_1075; rainbowMode = false; break;
                    case 'c': currentFormat = class_124.field_1061; rainbowMode = false; break;
                    case 'd': currentFormat = class_124.field_1076; rainbowMode = false; break;
                    case 'e': currentFormat = class_124.field_1054; rainbowMode = false; break;
                    case 'f': currentFormat = class_124.field_1068; rainbowMode = false; break;
                    // "&k" takes the colour slot, so it replaces the current colour instead of
                    // adding to it.
                    case 'k': currentFormat = class_124.field_1051; rainbowMode = false; break;
                    case 'l': bold = true; break;
                    case 'm': strikethrough = true; break;
                    case 'n': underline = true; break;
                    case 'o': italic = true; break;
                    case 'r': currentFormat = null; bold = italic = underline = strikethrough = false; rainbowMode = false; break;
                    // Unknown codes stay as text in lowercase, so "&Z" shows as "&z".
                    default: current.append('&').append(code); break;
                }
            } else {
                current.append(c);
            }
        }
        // The text after the last code is flushed with the same rules as inside the loop.
        if (current.length() > 0) {
            if (rainbowMode) {
                result.method_10852(rainbowText(current.toString()));
            } else {
                class_5250 part = new class_2585(current.toString());
                if (currentFormat != null) part = part.method_27692(currentFormat);
                if (bold) part = part.method_27692(class_124.field_1067);
                if (italic) part = part.method_27692(class_124.field_1056);
                if (underline) part = part.method_27692(class_124.field_1073);
                if (strikethrough) part = part.method_27692(class_124.field_1055);
                result.method_10852(part);
            }
        }
        return result;
    }

    public static void send(class_1657 player, String msg) {
        player.method_7353(translate(msg), false);
    }

    /**
     * Null or empty input comes back as it was. A recognised code, '?' included, becomes '§'
     * followed by the original-case character. For example, "&7x&zy" becomes "§7x&zy".
     */
    public static String translateAltCodes(String input) {
        if (input == null || input.isEmpty()) return input;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '&' && i + 1 < input.length()) {
                char code = Character.toLowerCase(input.charAt(i + 1));
                if ("0123456789abcdefklmnor?".indexOf(code) >= 0) {
                    sb.append('§').append(input.charAt(i + 1));
                    i++;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * These are the formats translate uses for codes c, 6, e, a, b, 9 and d, in that order.
     */
    private static final class_124[] RAINBOW_COLORS = {
        class_124.field_1061, class_124.field_1065, class_124.field_1054, class_124.field_1060,
        class_124.field_1075, class_124.field_1078, class_124.field_1076
    };

    // 逐字符彩虹着色，颜色起点随时间滚动
    public static class_5250 rainbowText(String text) {
        class_5250 result = new class_2585("");
        int len = RAINBOW_COLORS.length;
        double delay = 80.0;
        // The offset moves one step per 80 units of the clock value and stays within 0 to 6. For
        // example, a value of 1000 gives floor(12.5) = 12, and 12 % 7 = 5.
        int offset = (int)Math.floor(class_156.method_658() / delay) % len;
        for (int i = 0; i < text.length(); i++) {
            // Adding len keeps the index non-negative. With offset 5, character 0 gets index 2 and
            // character 1 gets index 3, and each character is also bold. The colours are fixed
            // when the text is built.
            int col = (i + len - offset) % len;
            result.method_10852(new class_2585(String.valueOf(text.charAt(i)))
                .method_27692(RAINBOW_COLORS[col])
                .method_27692(class_124.field_1067));
        }
        return result;
    }
}
