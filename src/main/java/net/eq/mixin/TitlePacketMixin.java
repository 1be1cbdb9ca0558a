/*
 * The constructor's text argument is replaced at HEAD, before the body runs, so the constructor
 * only ever sees the value TextCodeTranslator.translate returns.
 */
package net.eq.mixin;

import net.eq.quality.TextCodeTranslator;
import net.minecraft.class_2561;
import net.minecraft.class_2762;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * 拦截标题包构造函数，由 TextCodeTranslator 转换标题文本
 */
@Mixin(class_2762.class)
public class TitlePacketMixin {
    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true)
    private static class_2561 translateTitleText(class_2561 title) {
        return TextCodeTranslator.translate(title);
    }
}
