/*
 * Keeps one ForgeData object per player UUID in a shared map, created on first use.
 */
package net.eq.quality;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;

/**
 * 玩家的锻造数据
 */
public class ForgeData {
    private static final Map<UUID, ForgeData> DATA = new ConcurrentHashMap<>();

    /**
     * Creates the player's forge data the first time; later calls keep it.
     */
    public static void init(class_1657 player) {
        // computeIfAbsent leaves an existing object alone, so calling this on every join does not
        // reset it.
        DATA.computeIfAbsent(player.method_5667(), id -> new ForgeData());
    }
}
