// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, experience, messages, dropping items and attacking.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

public class class_1657 extends class_1309 {
    /** inventory */
    public final class_1661 field_7514 = new class_1661();
    /** totalExperience, experienceLevel */
    public int field_7495, field_7520;
    private final String name;

    public class_1657(class_1937 world, String name) { super(class_1299.field_6097, world); this.name = name; }

    @Override
    public class_2561 method_5477() { return new class_2585(name); }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? field_7514.method_5438(field_7514.field_7545) : field_7514.field_7544.get(0);
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) field_7514.field_7547.set(field_7514.field_7545, stack); else field_7514.field_7544.set(0, stack);
    }

    @Override
    public Iterable<class_1799> method_5661() { return field_7514.field_7548; }

    /** addExperience */
    public void method_7255(int experience) { field_7495 += experience; }

    /** sendMessage: to chat, or to the action bar */
    public void method_7353(class_2561 message, boolean actionBar) {}

    /** dropItem: the stack as an item entity at the player */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(field_6002, method_23317(), method_23318() + 1.3, method_23321(), stack);
        field_6002.method_8649(item);
        return item;
    }

    /** attack: AttackEntityCallback, then the hit for the attack damage, then the weapon wears by 1 */
    public void method_7324(class_1297 target) {
        if (AttackEntityCallback.EVENT.invoker().interact(this, field_6002, class_1268.field_5808, target, null) != class_1269.field_5811) return;
        // Unlike Minecraft, no cooldown, critical hit, sweep, knockback or enchantment changes
        // this damage.
        target.method_5643(class_1282.method_5532(this), (float) method_26825(class_5134.field_23721));
        class_1799 weapon = method_6047();
        if (weapon.method_7970(1, field_6002.field_9229, (class_3222) this)) weapon.method_7939(0);
    }
}
