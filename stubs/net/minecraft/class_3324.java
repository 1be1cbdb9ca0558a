// Stand-in for Minecraft's PlayerManager (class_3324): the players on the server and who is op.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Set<class_3222> ops = new HashSet<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    /** getPlayerList */
    public List<class_3222> method_14571() { return players; }

    /** a player connects: it enters the overworld, then ServerPlayConnectionEvents.JOIN fires with its network handler */
    public class_3222 connect(class_3222 player, boolean op) {
        // Ops always get level 4 here; Minecraft takes each op's level from its ops list, by
        // default 4.
        if (op) ops.add(player);
        players.add(player);
        server.method_30002().method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, player.field_13987::method_14364, server);
        return player;
    }

    /** the permission level a player's commands run at: 4 for ops */
    int getOpLevel(class_3222 player) { return ops.contains(player) ? 4 : 0; }
}
