/*
 * Lists the 24 special effects: 11 for weapons, 8 for armour and 5 for shields. Each one is tied
 * to one item kind. get looks up an effect stored on an item by its id. getRandomEffect draws an
 * effect the stack does not have yet, reading the stack's kind through EntryRegistry and its owned
 * ids through QualityData.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_124;
import net.minecraft.class_1799;

/**
 * 特效：武器、护甲与盾牌各有一组，由 /eqc level 抽取。
 */
public class EffectRegistry {

    /**
     * id is the key stored in the item's "effects" list; kind limits which items can draw the
     * effect.
     */
    public record EffectDef(String id, String displayName, class_124 color, EntryRegistry.Kind kind) {}

    /**
     * The list cannot be changed. get returns the first match, so ids must stay unique, and an id
     * removed from here becomes unreadable on items that still carry it.
     */
    private static final List<EffectDef> ALL = List.of(
        // 武器
        new EffectDef("vampire", "吸血鬼", class_124.field_1079, EntryRegistry.Kind.WEAPON),
        new EffectDef("night_bringer", "夜幕使者", class_124.field_1063, EntryRegistry.Kind.WEAPON),
        new EffectDef("home_run", "本垒打", class_124.field_1054, EntryRegistry.Kind.WEAPON),
        new EffectDef("blaster", "爆破者", class_124.field_1065, EntryRegistry.Kind.WEAPON),
        new EffectDef("executioner", "处刑者", class_124.field_1061, EntryRegistry.Kind.WEAPON),
        new EffectDef("combo", "连击", class_124.field_1075, EntryRegistry.Kind.WEAPON),
        new EffectDef("elemental_shaman", "元素萨满", class_124.field_1076, EntryRegistry.Kind.WEAPON),
        new EffectDef("berserker", "狂战士", class_124.field_1079, EntryRegistry.Kind.WEAPON),
        new EffectDef("sweep", "横扫", class_124.field_1068, EntryRegistry.Kind.WEAPON),
        new EffectDef("crushing", "粉碎", class_124.field_1080, EntryRegistry.Kind.WEAPON),
        new EffectDef("light_weapon", "轻盈武器", class_124.field_1060, EntryRegistry.Kind.WEAPON),
        // 护甲
        new EffectDef("regeneration", "再生", class_124.field_1076, EntryRegistry.Kind.ARMOR),
        new EffectDef("fire_walker", "火焰行者", class_124.field_1065, EntryRegistry.Kind.ARMOR),
        new EffectDef("calm_mind", "静心", class_124.field_1075, EntryRegistry.Kind.ARMOR),
        new EffectDef("unstable", "不稳定", class_124.field_1061, EntryRegistry.Kind.ARMOR),
        new EffectDef("ender_shift", "末影位移", class_124.field_1064, EntryRegistry.Kind.ARMOR),
        new EffectDef("fire_coat", "火焰外衣", class_124.field_1079, EntryRegistry.Kind.ARMOR),
        new EffectDef("water_coat", "水之外衣", class_124.field_1078, EntryRegistry.Kind.ARMOR),
        new EffectDef("scavenger", "拾荒者", class_124.field_1077, EntryRegistry.Kind.ARMOR),
        // 盾牌
        new EffectDef("shield_reflect", "盾反", class_124.field_1075, EntryRegistry.Kind.SHIELD),
        new EffectDef("shield_thorn", "盾刺", class_124.field_1077, EntryRegistry.Kind.SHIELD),
        new EffectDef("shield_bash", "盾击", class_124.field_1054, EntryRegistry.Kind.SHIELD),
        new EffectDef("shield_fire", "烈焰盾", class_124.field_1065, EntryRegistry.Kind.SHIELD),
        new EffectDef("thorn_armor", "反甲", class_124.field_1061, EntryRegistry.Kind.SHIELD)
    );

    /**
     * The effect with this id, or null.
     */
    public static EffectDef get(String id) {
        for (EffectDef def : ALL) {
            if (def.id().equals(id)) return def;
        }
        // A null here is why QualityData.getEffects skips unknown stored ids.
        return null;
    }

    /**
     * One effect of the item's kind that the stack doesn't have yet, or null when none is left.
     * Tools have no effects.
     */
    public static EffectDef getRandomEffect(class_1799 stack, Random random) {
        // Tools get TOOL and unsupported stacks get null. No definition has either kind, so both
        // end with an empty pool and a null result.
        EntryRegistry.Kind kind = EntryRegistry.kindOf(stack);
        List<String> owned = QualityData.getEffectIds(stack);
        List<EffectDef> left = new ArrayList<>();
        for (EffectDef def : ALL) {
            if (def.kind() == kind && !owned.contains(def.id())) left.add(def);
        }
        // The draw is uniform over what is left. A weapon that has 3 of its 11 effects picks each
        // of the other 8 with chance 1/8; once all 11 are owned, the result is null.
        return left.isEmpty() ? null : left.get(random.nextInt(left.size()));
    }
}
