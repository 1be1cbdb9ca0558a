/*
 * Sends text that contains '&' formatting codes to ColorCode, and passes all other text through
 * untouched.
 */
package net.eq.quality;

import java.util.regex.Pattern;

import net.minecraft.class_2561;

/**
 * Turns '&' colour codes in a text into styled text.
 */
public class TextCodeTranslator {
    /**
     * This matches '&' followed by a digit, a–f, k–o, r or '?'. Case is ignored, so "&A" counts
     * too.
     */
    private static final Pattern CODE = Pattern.compile("&[0-9a-fk-or?]", Pattern.CASE_INSENSITIVE);

    /**
     * A text holding '&' codes comes back built by ColorCode.translate from its string; any other
     * text comes back as it was.
     */
    public static class_2561 translate(class_2561 text) {
        // find looks anywhere in the plain string, so a single code makes the whole text go
        // through ColorCode. Any styling already on the text is rebuilt from its plain string.
        if (text == null || !CODE.matcher(text.getString()).find()) return text;
        return ColorCode.translate(text.getString());
    }
}
