// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225): a player breaking a block.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

public class class_3225 {
    private final class_3222 player;

    class_3225(class_3222 player) { this.player = player; }

    /** tryBreakBlock: removes the block, drops its item, wears the tool by 1, then fires PlayerBlockBreakEvents.AFTER */
    public boolean method_14266(class_2338 pos) {
        class_1937 world = player.field_6002;
        class_2680 state = world.method_8320(pos);
        if (state.method_26215() || state.method_26214(world, pos) < 0) return false;
        world.method_8651(pos, true, player);
        class_1799 tool = player.method_6047();
        if (tool.method_7970(1, world.field_9229, player)) tool.method_7939(0);
        // Always passes a null block entity and fires no BEFORE event, unlike Fabric's hook.
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
        return true;
    }
}
