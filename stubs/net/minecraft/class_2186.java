// Stand-in for Minecraft's EntityArgumentType (class_2186), for players: @p, @a, @r, @s or a name, matched when the command runs.
package net.minecraft;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
    private final boolean single;

    private class_2186(boolean single) { this.single = single; }

    /** player */
    public static class_2186 method_9305() { return new class_2186(true); }

    /** players */
    public static class_2186 method_9308() { return new class_2186(false); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            // Only @p, @a, @r and @s are known and no [..] arguments are read, unlike Minecraft's
            // selectors, which also take @e and filters.
            if ("pars".indexOf(kind) < 0) throw new CommandSyntaxException("Unknown selector type '@" + kind + "'");
            if (single && kind == 'a') throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
            return "@" + kind;
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw new CommandSyntaxException("Invalid name or UUID at position " + reader.getCursor());
        return name;
    }

    private static List<class_3222> find(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        String selector = ctx.getArgument(name, String.class);
        class_2168 source = ctx.getSource();
        List<class_3222> all = source.method_9211().method_3760().method_14571();
        List<class_3222> found = switch (selector) {
            case "@a" -> all;
            case "@s" -> source.method_9228() instanceof class_3222 p ? List.of(p) : List.of();
            case "@p" -> all.stream().min(Comparator.comparingDouble(p -> p.method_19538().method_1020(source.method_9222()).method_1033())).stream().toList();
            case "@r" -> all.isEmpty() ? all : List.of(all.get(source.method_9225().field_9229.nextInt(all.size())));
            // Names must match exactly, case included, where Minecraft ignores case and also
            // accepts a UUID.
            default -> all.stream().filter(p -> p.method_5477().getString().equals(selector)).toList();
        };
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }

    /** getPlayer */
    public static class_3222 method_9315(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException { return find(ctx, name).get(0); }

    /** getPlayers */
    public static Collection<class_3222> method_9312(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException { return find(ctx, name); }
}
