// Stand-in for Minecraft's ItemStackArgumentType (class_2287): [minecraft:]id followed at once by an optional NBT compound.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2287 implements ArgumentType<class_2290> {
    /** itemStack */
    public static class_2287 method_9776() { return new class_2287(); }

    /** getItemStackArgument */
    public static class_2290 method_9777(CommandContext<class_2168> ctx, String name) { return ctx.getArgument(name, class_2290.class); }

    @Override
    public class_2290 parse(StringReader reader) throws CommandSyntaxException {
        class_1792 air = class_1802.field_8162;
        int start = reader.getCursor();
        while (reader.canRead() && (Character.isLetterOrDigit(reader.peek()) || "_:/.-".indexOf(reader.peek()) >= 0)) reader.skip();
        String id = reader.getString().substring(start, reader.getCursor());
        class_1792 item = class_1792.REGISTRY.get(id.startsWith("minecraft:") ? id.substring(10) : id);
        // Rejects air, which Minecraft accepts as a registered item.
        if (item == null || item == air) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Unknown item '" + id + "'");
        }
        return new class_2290(item, reader.canRead() && reader.peek() == '{' ? class_2522.readCompound(reader) : null);
    }
}
