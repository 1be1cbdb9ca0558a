/*
 * Runs once when the mod loads: it logs a banner, runs the block setup, adds the /eqc and /give
 * builders to CommandRegistrationCallback so they attach whenever that event fires, and registers
 * the quality event handler. The static id helper pairs MOD_ID with a path in a class_2960.
 */
package net.eq;

import java.util.logging.Logger;

import net.eq.block.ModBlocks;
import net.eq.command.EQCCommand;
import net.eq.command.EQGiveCommand;
import net.eq.event.QualityEventHandler;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback;
import net.minecraft.class_2960;

public class EQ implements ModInitializer {

    /**
     * Namespace that id() puts in front of every path it is given.
     */
    public static final String MOD_ID = "eq";
    public static final Logger LOGGER = Logger.getLogger("EQ");

    @Override
    public void onInitialize() {
        LOGGER.info("============================================");
        LOGGER.info("  EQ - 装备品质模组 v1.0.0");
        LOGGER.info("  作者: 基于author-a/作者乙 装备品质联动版重构");
        LOGGER.info("============================================");

        // 初始化方块
        ModBlocks.initialize();

        // 注册命令 /eqc - 赋予装备品质
        CommandRegistrationCallback.EVENT.register((dispatcher, dedicated) -> {
            EQCCommand.register(dispatcher, dedicated);
        });

        // 注册命令 /give - 给予物品并带入品质
        CommandRegistrationCallback.EVENT.register((dispatcher, dedicated) -> {
            EQGiveCommand.register(dispatcher, dedicated);
        });

        // 注册品质事件处理器
        QualityEventHandler.register();

        LOGGER.info("EQ 模组加载完成！使用 /eqc 命令赋予装备品质。");
    }

    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
