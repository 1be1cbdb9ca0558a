// Stand-in for Minecraft's ServerWorld (class_3218): the server's world; spawning fires ServerEntityEvents.ENTITY_LOAD.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) { this.server = server; }

    @Override
    MinecraftServer server() { return server; }

    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        // Answers true for every entity, where Minecraft's spawnEntity gives false for one whose
        // UUID is already loaded.
        return true;
    }

    /** getEntity */
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    /** spawnParticles: no client sees them; answers how many were sent */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return count; }

    /** tick */
    public void method_18765(java.util.function.BooleanSupplier shouldKeepTicking) { time++; }
}
