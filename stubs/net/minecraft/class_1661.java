// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, 4 armour slots, 1 off hand.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1661 {
    /** main, armor (feet to head), offHand */
    public final List<class_1799> field_7547 = slots(36), field_7548 = slots(4), field_7544 = slots(1);
    /** selectedSlot */
    public int field_7545;

    private static List<class_1799> slots(int n) {
        class_1799[] a = new class_1799[n];
        Arrays.fill(a, class_1799.field_8037);
        return Arrays.asList(a);
    }

    private List<class_1799> listOf(int slot) { return slot < 36 ? field_7547 : slot < 40 ? field_7548 : field_7544; }

    private int indexOf(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    /** size */
    public int method_5439() { return 41; }

    /** getStack */
    public class_1799 method_5438(int slot) { return listOf(slot).get(indexOf(slot)); }

    /** setStack */
    public void method_5447(int slot, class_1799 stack) { listOf(slot).set(indexOf(slot), stack); }

    /** insertStack: merges into matching stacks, then fills empty main slots; false when some is left in the stack */
    public boolean method_7394(class_1799 stack) {
        // Only the 36 main slots are tried, in index order; Minecraft first tries the held and
        // off-hand stacks.
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < 36 && !stack.method_7960(); i++) {
                class_1799 slot = field_7547.get(i);
                if (pass == 0 && !slot.method_7960() && slot.canStackWith(stack)) {
                    int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                    slot.method_7939(slot.method_7947() + moved);
                    stack.method_7939(stack.method_7947() - moved);
                } else if (pass == 1 && slot.method_7960()) {
                    field_7547.set(i, stack.method_7972());
                    stack.method_7939(0);
                }
            }
        }
        return stack.method_7960();
    }
}
