/*
 * Checks that one Host startup logs the mod's banner lines and registers the eqc and give
 * commands. It also checks, by reflection on the target classes, that the mixin handlers were
 * merged in.
 */
package net.eq;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2762;

class LoadTest {
    private static boolean mixed(Class<?> target, String handler) {
        // endsWith allows any prefix that the merged handler name may carry.
        return Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().endsWith(handler));
    }

    @Test
    void modLoadsThroughTheLoaderWithCommandsListenersAndMixins() {
        Host host = new Host();
        assertTrue(Host.LOG.stream().anyMatch(l -> l.contains("EQ - 装备品质模组 v1.0.0")));
        assertTrue(Host.LOG.stream().anyMatch(l -> l.contains("EQ Blocks initialized")));
        var root = host.server.method_3734().method_9235().getRoot();
        assertNotNull(root.getChild("eqc"));
        assertNotNull(root.getChild("give"));
        assertTrue(mixed(class_1799.class, "eq_appendQualityTooltip"));
        assertTrue(mixed(class_1799.class, "onDamage"));
        assertTrue(mixed(class_2762.class, "translateTitleText"));
        // Both damage-hook handlers must be present on class_1309.
        assertTrue(mixed(class_1309.class, "eq_allowDamage") && mixed(class_1309.class, "eq_afterDeath"));
    }
}
