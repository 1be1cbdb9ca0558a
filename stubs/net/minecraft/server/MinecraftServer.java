// Stand-in for Minecraft's MinecraftServer: one world, the players, the command manager and the tick.
package net.minecraft.server;

import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218(this);
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170();

    /** getPlayerManager */
    public class_3324 method_3760() { return playerManager; }

    /** getOverworld */
    public class_3218 method_30002() { return overworld; }

    /** getCommandManager */
    public class_2170 method_3734() { return commandManager; }

    /** getCommandSource: the console, at permission level 4 */
    public class_2168 method_3739() { return new class_2168(this, null, 4); }

    /** tick: advances world time, then fires END_SERVER_TICK */
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        overworld.method_18765(shouldKeepTicking);
        // Only END_SERVER_TICK fires; Minecraft's tick also fires START_SERVER_TICK first and
        // ticks every world.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
