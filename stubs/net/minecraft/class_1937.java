// Stand-in for Minecraft's World (class_1937): time, random, blocks and entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    /** isClient */
    public final boolean field_9236 = false;
    /** random */
    public final Random field_9229 = new Random();
    final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    long time;

    /**
     * Always null here, where Minecraft's world answers with its server.
     */
    MinecraftServer server() { return null; }

    /** getTime */
    public long method_8510() { return time; }

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }

    /** setBlockState */
    public boolean method_8501(class_2338 pos, class_2680 state) { blocks.put(pos, state); return true; }

    /** breakBlock: sets air and, when asked, drops the block's item */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        blocks.remove(pos);
        // Drops the block's own item with no loot table, so fortune and silk touch change nothing,
        // unlike Minecraft.
        if (drop) method_8649(new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, new class_1799(state.method_26204())));
        return true;
    }

    /** spawnEntity */
    public boolean method_8649(class_1297 entity) { entities.add(entity); return true; }

    /** getEntitiesByClass: the living ones of that class within the box that pass the filter */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : List.copyOf(entities)) {
            if (type.isInstance(e) && e.method_5829().method_994(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /** playSound: nothing is heard on a server without clients */
    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {}

    /** createExplosion: hurts living entities within twice the power with an explosion source; breaks no blocks */
    public class_1927 method_8537(class_1297 entity, double x, double y, double z, float power, boolean fire, class_1927.class_4179 type) {
        class_1927 explosion = new class_1927(x, y, z, power);
        class_243 center = new class_243(x, y, z);
        // The fire flag and destruction type are ignored and no fire is set, unlike Minecraft.
        for (class_1309 e : method_8390(class_1309.class, new class_238(x, y, z, x, y, z).method_1014(power * 2), class_1309::method_5805)) {
            double impact = 1 - e.method_19538().method_1020(center).method_1033() / (power * 2);
            if (impact > 0) e.method_5643(new class_1282("explosion", entity).setExplosive(), (float) ((impact * impact + impact) / 2 * 7 * power * 2 + 1));
        }
        return explosion;
    }
}
