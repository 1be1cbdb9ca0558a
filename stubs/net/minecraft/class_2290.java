// Stand-in for Minecraft's ItemStackArgument (class_2290): an item with optional NBT, as typed in a command.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2290 {
    private final class_1792 item;
    private final class_2487 tag;

    public class_2290(class_1792 item, class_2487 tag) { this.item = item; this.tag = tag; }

    /** createStack: carries a copy of the NBT, so "Damage" sets the damage */
    public class_1799 method_9781(int count, boolean checkOverstack) throws CommandSyntaxException {
        class_1799 stack = new class_1799(item, count);
        if (tag != null) stack.method_7980(tag.method_10707());
        if (checkOverstack && count > stack.method_7914()) throw new CommandSyntaxException("Can't give more than " + stack.method_7914() + " of " + item.getName());
        return stack;
    }
}
