// Stand-in for Minecraft's LivingEntity (class_1309): health, absorption, attributes, status effects, equipment, blocking, damage and death.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    /**
     * Keyed by effect type, so adding an effect replaces any of that type outright, while
     * Minecraft keeps the stronger or longer one.
     */
    private final Map<class_1291, class_1293> effects = new HashMap<>();
    private final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
    private final List<class_1799> armor = new ArrayList<>(Collections.nCopies(4, class_1799.field_8037));
    private class_1268 activeHand;
    private float health, absorption;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        for (class_1320 a : class_5134.ALL) attributes.put(a, new class_1324(a));
        health = (float) method_5996(class_5134.field_23716).method_6194();
    }

    /** getAttributeInstance */
    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }

    /** getAttributeValue: attack damage adds the held item's damage */
    public double method_26825(class_1320 attribute) {
        double v = method_5996(attribute).method_6194();
        return attribute == class_5134.field_23721 ? v + method_6047().method_7909().attackDamage : v;
    }

    /** getHealth: never above the max health */
    public float method_6032() { return Math.min(health, method_6063()); }

    /** setHealth */
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    /** getMaxHealth */
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }

    /** heal */
    public void method_6025(float amount) { if (method_5805()) method_6033(method_6032() + amount); }

    /** getAbsorptionAmount */
    public float method_6067() { return absorption; }

    /** setAbsorptionAmount */
    public void method_6073(float amount) { absorption = Math.max(0, amount); }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0; }

    /** damage: absorption first, then health; at 0 health onDeath runs */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (field_6002.field_9236 || !method_5805()) return false;
        // Unlike Minecraft, no armour, resistance, shield block or hurt cooldown cuts the amount:
        // with 4 absorption and 6 damage, 2 comes off health. Death runs onDeath, whose empty body
        // drops nothing.
        float fromAbsorption = Math.min(absorption, amount);
        absorption -= fromAbsorption;
        method_6033(method_6032() - (amount - fromAbsorption));
        if (health <= 0) method_6078(source);
        return true;
    }

    /** onDeath */
    public void method_6078(class_1282 source) {}

    /** addStatusEffect */
    public boolean method_6092(class_1293 effect) { effects.put(effect.method_5579(), effect); return true; }

    /** removeStatusEffect */
    public boolean method_6016(class_1291 type) { return effects.remove(type) != null; }

    /** hasStatusEffect */
    public boolean method_6059(class_1291 type) { return effects.containsKey(type); }

    /** getStatusEffect */
    public class_1293 method_6112(class_1291 type) { return effects.get(type); }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) { return hands[hand.ordinal()]; }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) { hands[hand.ordinal()] = stack; }

    /** getMainHandStack */
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }

    /** getOffHandStack */
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    /** getArmorItems: feet, legs, chest, head */
    @Override
    public Iterable<class_1799> method_5661() { return armor; }

    /** setCurrentHand: starts using (raising) the item in that hand */
    public void method_6019(class_1268 hand) { activeHand = hand; }

    /** clearActiveItem */
    public void method_6021() { activeHand = null; }

    /** getActiveItem */
    public class_1799 method_6030() { return activeHand == null ? class_1799.field_8037 : method_5998(activeHand); }

    /** isBlocking */
    public boolean method_6039() { return method_6030().method_7909() instanceof class_1819; }
}
