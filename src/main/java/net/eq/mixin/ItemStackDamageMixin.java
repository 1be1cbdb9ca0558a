/*
 * Quality items with a level above zero are checked at the start of each damage call, before
 * vanilla damage runs. A level with infinite durability never lets the call report a break. Other
 * levels have a one-time bonus pool, sized from maxDamage, that absorbs the first breaking hit.
 */
package net.eq.mixin;

import java.util.Random;

import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 品质物品的耐久处理：即将破碎时先消耗等级提供的额外（虚拟）耐久
 */
@Mixin(class_1799.class)
public class ItemStackDamageMixin {

    @Inject(method = "damage(ILjava/util/Random;Lnet/minecraft/server/network/ServerPlayerEntity;)Z",
            at = @At("HEAD"),
            cancellable = true)
    private void onDamage(int amount, Random random, class_3222 player, CallbackInfoReturnable<Boolean> cir) {
        class_1799 stack = (class_1799) (Object)this;
        if (!QualityData.hasQuality(stack)) return;

        int level = QualityData.getLevel(stack);
        if (level <= 0) return;

        int maxDamage = stack.method_7936();
        if (maxDamage <= 0) return;

        // 无限耐久：直接阻止破碎
        if (ItemLevel.isInfiniteDurability(level)) {
            cir.setReturnValue(false);
            return;
        }

        int currentDamage = stack.method_7919();

        // Only a hit that would reach or pass maxDamage is handled here; any smaller hit goes
        // through the vanilla path untouched.
        if (currentDamage + amount >= maxDamage) {
            int bonusPercent = ItemLevel.getDurabilityBonusPercent(level);
            if (bonusPercent <= 0) return;

            // The cast truncates: maxDamage 250 at 20% gives 50, and 15 at 10% gives 1.
            int bonusDurability = (int)(maxDamage * (bonusPercent / 100.0));
            int virtualDamage = QualityData.getVirtualDamage(stack);

            // Once virtual damage equals the bonus, the pool is spent and this hit breaks the item
            // normally.
            if (virtualDamage < bonusDurability) {
                // 虚拟耐久还有剩余：把剩余的虚拟耐久全部记入虚拟伤害，实际伤害退回到
                // 只剩这些耐久，再取消破碎（物品不破损）
                int repairCost = bonusDurability - virtualDamage;
                QualityData.setVirtualDamage(stack, virtualDamage + repairCost);
                stack.method_7974(maxDamage - repairCost);
                // Returning false cancels the original method, so the incoming amount is never
                // applied. With maxDamage 100 and a bonus of 20, damage becomes 80 and virtual
                // damage becomes 20, so the next breaking hit goes through.
                cir.setReturnValue(false);
            }
        }
    }
}
