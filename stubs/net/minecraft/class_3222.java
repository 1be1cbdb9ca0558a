// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server, with its network handler and block breaking.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** networkHandler */
    public class_3244 field_13987 = new class_3244(this);
    /** interactionManager */
    public final class_3225 field_13974 = new class_3225(this);
    public final MinecraftServer server;

    /**
     * Has a network handler from construction; Minecraft gives it one only on connecting.
     */
    public class_3222(MinecraftServer server, class_3218 world, String name) { super(world, name); this.server = server; }

    @Override
    public void method_7353(class_2561 message, boolean actionBar) { field_13987.receive(actionBar ? "actionbar" : "chat", message); }

    @Override
    public class_2168 method_5671() { return new class_2168(server, this, server.method_3760().getOpLevel(this)); }
}
