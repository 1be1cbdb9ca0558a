// Stand-in for Fabric API's CommandRegistrationCallback (command v1): fired when the command manager is created.
package net.fabricmc.fabric.api.command.v1;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(ls -> (dispatcher, dedicated) -> {
        for (CommandRegistrationCallback l : ls) l.register(dispatcher, dedicated);
    });

    void register(CommandDispatcher<class_2168> dispatcher, boolean dedicated);
}
