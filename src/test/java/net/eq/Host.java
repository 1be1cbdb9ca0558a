/*
 * Test harness: loads the mod's entrypoints once and captures the "EQ" logger into LOG. Each Host
 * builds a fresh server. Tests then join players, put items in their hands and run commands as
 * them.
 */
package net.eq;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.fabricmc.loader.Agent;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Starts the stand-in server as Main does: the mod's entrypoints (once), then a server with players. */
public final class Host {
    /**
     * The list is static and is shared by every Host and test, so tests look for a matching line
     * instead of exact contents.
     */
    public static final List<String> LOG = new ArrayList<>();
    public final MinecraftServer server;

    static {
        Logger.getLogger("EQ").addHandler(new Handler() {
            public void publish(LogRecord r) { LOG.add(r.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        Agent.runEntrypoints();
    }

    public Host() { server = new MinecraftServer(); }

    public class_3222 join(String name, boolean op) {
        // The op flag decides whether the player may use the commands; non-op players are refused
        // /eqc.
        return server.method_3760().connect(new class_3222(server, server.method_30002(), name), op);
    }

    public static class_1799 hold(class_3222 player, class_1792 item) {
        class_1799 stack = new class_1799(item);
        // Tests read the returned stack after running commands, which relies on the player holding
        // this same object.
        player.method_6122(class_1268.field_5808, stack);
        return stack;
    }

    /**
     * This returns the command's result count; the tests take 0 to mean failure.
     */
    public int run(class_3222 player, String command) { return server.method_3734().method_9249(player.method_5671(), command); }
}
