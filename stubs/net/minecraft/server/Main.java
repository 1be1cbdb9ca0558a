// Stand-in for Minecraft's server start: runs the mods' entrypoints, lets one op player join, then runs console commands from standard input while ticking.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.fabricmc.loader.Agent;
import net.minecraft.class_3222;

public class Main {
    public static void main(String[] args) throws InterruptedException {
        Agent.runEntrypoints();
        MinecraftServer server = new MinecraftServer();
        server.method_3760().connect(new class_3222(server, server.method_30002(), args.length > 0 ? args[0] : "Steve"), true);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        System.out.println("Done! Type a command (\"stop\" ends the server).");
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            // Ticks only after 50 ms without input, so each command line takes the place of a
            // tick; Minecraft ticks every 50 ms regardless.
            if (line == null) server.method_3748(() -> true);
            else if (line.equals("stop")) break;
            else if (!line.isBlank()) server.method_3734().method_9249(server.method_3739(), line);
        }
    }
}
