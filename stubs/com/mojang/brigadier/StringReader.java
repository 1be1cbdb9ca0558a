// Stand-in for Brigadier's StringReader: a cursor over a command string.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.*;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public boolean canRead() { return cursor < string.length(); }

    public char peek() { return string.charAt(cursor); }

    public char read() { return string.charAt(cursor++); }

    public void skip() { cursor++; }

    public String getRemaining() { return string.substring(cursor); }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            skip();
        }
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public static boolean isQuotedStringStart(char c) { return c == '"' || c == '\''; }

    private CommandSyntaxException error(String message, String found) {
        return new CommandSyntaxException(message + " at position " + cursor + ", found " + found);
    }

    private String found() { return canRead() ? "'" + peek() + "'" : "end of input"; }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (peek() >= '0' && peek() <= '9' || peek() == '.' || peek() == '-')) {
            skip();
        }
        String number = string.substring(start, cursor);
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw number.isEmpty() ? error("Expected integer", found()) : error("Invalid integer", "'" + number + "'");
        }
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    /**
     * At end of input this stub throws, unlike Brigadier's StringReader, which returns an empty
     * string and throws only for a character that is not a quote.
     */
    public String readQuotedString() throws CommandSyntaxException {
        if (!canRead() || !isQuotedStringStart(peek())) {
            throw error("Expected quote to start a string", found());
        }
        char quote = read();
        StringBuilder result = new StringBuilder();
        while (canRead()) {
            char c = read();
            if (c == quote) {
                return result.toString();
            }
            // Any character after a backslash is kept literally here, while Brigadier accepts only
            // the closing quote or a backslash after it and throws for any other.
            if (c == '\\' && canRead()) {
                c = read();
            }
            result.append(c);
        }
        throw error("Unclosed quoted string", found());
    }

    public String readString() throws CommandSyntaxException {
        return canRead() && isQuotedStringStart(peek()) ? readQuotedString() : readUnquotedString();
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) {
            throw error("Expected '" + c + "'", found());
        }
        skip();
    }
}
