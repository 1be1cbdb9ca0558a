/*
 * Setup hook that only logs a line and registers no blocks.
 */
package net.eq.block;

import net.eq.EQ;

/**
 * 方块初始化（当前版本不注册自定义方块）
 */
public class ModBlocks {

    public static void initialize() {
        EQ.LOGGER.info("EQ Blocks initialized (no custom blocks in 1.16.5 build).");
    }
}
