/*
 * Hooks the mod into the damage and death methods of class_1309. Before damage is applied,
 * QualityEventHandler can veto it. The attack bonus stored in EQBonusDamage under the entity's
 * UUID is then added to the amount. On death, QualityEventHandler is told before the rest of
 * onDeath runs. Both damage hooks take the bonus out of the map, so it never carries over to a
 * later hit.
 */
package net.eq.mixin;

import net.eq.event.QualityEventHandler;
import net.eq.quality.EQBonusDamage;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 伤害与死亡钩子：装备词条在受伤时生效，武器加成计入伤害，经验掠夺在死亡时结算
 */
@Mixin(class_1309.class)
public class LivingEntityDamageMixin {

    /**
     * Declared before the bonus below, so it runs first and sees the amount without the bonus.
     * A false answer cancels the damage and drops the pending bonus with it.
     */
    @Inject(method = "damage(Lnet/minecraft/entity/damage/DamageSource;F)Z", at = @At("HEAD"), cancellable = true)
    private void eq_allowDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (!QualityEventHandler.onAllowDamage((class_1309) (Object) this, source, amount)) {
            EQBonusDamage.consume(((class_1309) (Object) this).method_5667());
            // On a cancellable callback, setReturnValue makes damage return false at once, so the
            // bonus hook below and the normal damage code do not run.
            cir.setReturnValue(false);
        }
    }

    /**
     * Adds the bonus the attack handler stored for this entity, taking it once.
     */
    @ModifyVariable(method = "damage(Lnet/minecraft/entity/damage/DamageSource;F)Z", at = @At("HEAD"), argsOnly = true)
    private float eq_addBonusDamage(float amount) {
        // consume gives 0 when nothing was stored, so an ordinary hit keeps its amount unchanged.
        return amount + (float) EQBonusDamage.consume(((class_1309) (Object) this).method_5667());
    }

    @Inject(method = "onDeath(Lnet/minecraft/entity/damage/DamageSource;)V", at = @At("HEAD"))
    private void eq_afterDeath(class_1282 source, CallbackInfo ci) {
        // HEAD means this handler sees the death before any of the method's own handling.
        QualityEventHandler.onAfterDeath((class_1309) (Object) this, source);
    }
}
