// Stand-in for Minecraft's ServerCommandSource (class_2168): the console or an entity running a command, with its permission level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;

    public class_2168(MinecraftServer server, class_1297 entity, int level) { this.server = server; this.entity = entity; this.level = level; }

    /** hasPermissionLevel */
    public boolean method_9259(int level) { return this.level >= level; }

    /** sendFeedback: a player sees it in chat, the console prints it */
    public void method_9226(class_2561 message, boolean broadcastToOps) {
        // broadcastToOps is ignored here, where Minecraft also tells operators when it is true.
        if (entity instanceof class_1657 player) player.method_7353(message, false);
        else if (entity == null) System.out.println(message);
    }

    /** sendError: the message in red */
    public void method_9213(class_2561 message) { method_9226(new class_2585("").method_10852(message).method_27692(class_124.field_1061), false); }

    /** getEntity */
    public class_1297 method_9228() { return entity; }

    /** getPosition */
    public class_243 method_9222() { return entity == null ? new class_243(0, 0, 0) : entity.method_19538(); }

    /** getServer */
    public MinecraftServer method_9211() { return server; }

    /** getWorld */
    public class_3218 method_9225() { return server.method_30002(); }
}
