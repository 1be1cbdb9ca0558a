/*
 * Defines every quality entry as a static field. Each field has an id, a kind and an integer value
 * range. The def helper adds each one to ALL as the class initialises. Lookups by id, filters by
 * kind and the item-kind test all read that list. rangePosition maps an entry's value onto its
 * range, and the colour and rainbow checks build on that.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1738;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_1829;

/**
 * 所有词条：id、显示名、适用的物品种类与数值范围。Every public static final EntryDef field is one
 * entry; the /eqc completion reads them by reflection.
 */
public class EntryRegistry {

    /** 物品种类 */
    public enum Kind { WEAPON, TOOL, ARMOR, SHIELD }

    /**
     * def passes the name as both id and displayName, so for every registered entry the two are
     * the same string, and stored ids are the Chinese names.
     */
    public record EntryDef(String id, String displayName, Kind kind, int min, int max) {}

    /**
     * This must be declared above the fields. Static initialisers run in text order, and def would
     * hit a null list if ALL came later.
     */
    private static final List<EntryDef> ALL = new ArrayList<>();

    // 武器
    public static final EntryDef WEAPON_DAMAGE = def("武器伤害", Kind.WEAPON, 1, 10);
    /**
     * min and max bound the values that QualityData.generateRandomEntries rolls and the span that
     * rangePosition measures.
     */
    public static final EntryDef CRIT_CHANCE = def("暴击率", Kind.WEAPON, 5, 50);
    public static final EntryDef CRIT_DAMAGE = def("暴击伤害", Kind.WEAPON, 10, 100);
    public static final EntryDef IGNITE_CHANCE = def("点燃几率", Kind.WEAPON, 5, 50);
    public static final EntryDef WITHER_CHANCE = def("凋零几率", Kind.WEAPON, 5, 40);
    public static final EntryDef POISON_CHANCE = def("中毒几率", Kind.WEAPON, 5, 40);
    public static final EntryDef FREEZE_CHANCE = def("冰冻几率", Kind.WEAPON, 5, 40);
    public static final EntryDef LIGHTNING_CHANCE = def("雷电几率", Kind.WEAPON, 2, 20);
    public static final EntryDef BLIND_CHANCE = def("致盲几率", Kind.WEAPON, 5, 30);
    public static final EntryDef SLOW_CHANCE = def("缓速几率", Kind.WEAPON, 5, 40);
    public static final EntryDef WEAKNESS_CHANCE = def("虚弱几率", Kind.WEAPON, 5, 40);
    public static final EntryDef EXECUTE = def("斩杀", Kind.WEAPON, 2, 15);
    public static final EntryDef LETHAL_STRIKE = def("致命一击", Kind.WEAPON, 2, 20);
    public static final EntryDef ARMOR_BREAK = def("破甲", Kind.WEAPON, 5, 50);
    public static final EntryDef SPLASH_DAMAGE = def("溅射伤害", Kind.WEAPON, 10, 60);
    public static final EntryDef XP_STEAL = def("经验掠夺", Kind.WEAPON, 10, 100);
    public static final EntryDef LIFE_STEAL = def("生命偷取", Kind.WEAPON, 2, 20);
    public static final EntryDef SWEEP_RANGE = def("横扫范围", Kind.WEAPON, 10, 100);
    public static final EntryDef KNOCKBACK = def("击退", Kind.WEAPON, 10, 100);
    public static final EntryDef ATTACK_SPEED = def("攻击速度", Kind.WEAPON, 5, 50);
    public static final EntryDef VAMPIRE_AURA = def("吸血光环", Kind.WEAPON, 1, 5);
    // 工具
    public static final EntryDef YIELD = def("产出率", Kind.TOOL, 5, 60);
    public static final EntryDef XP_BONUS = def("经验加成", Kind.TOOL, 10, 300);
    public static final EntryDef FORTUNE = def("时运", Kind.TOOL, 1, 5);
    /**
     * A one-point range: any roll gives 1, which rangePosition counts as the top.
     */
    public static final EntryDef SILK_TOUCH = def("精准采集", Kind.TOOL, 1, 1);
    public static final EntryDef MINING_SPEED = def("挖掘速度", Kind.TOOL, 10, 150);
    public static final EntryDef CHAIN_DIG = def("连锁采集", Kind.TOOL, 5, 50);
    public static final EntryDef AUTO_SMELT = def("自动熔炼", Kind.TOOL, 5, 60);
    public static final EntryDef HARVEST = def("收获", Kind.TOOL, 10, 150);
    // 护甲
    public static final EntryDef FIRE_RESISTANCE = def("火焰抗性", Kind.ARMOR, 10, 100);
    public static final EntryDef DAMAGE_REFLECT = def("伤害反射", Kind.ARMOR, 5, 50);
    public static final EntryDef FALL_PROTECTION = def("摔落保护", Kind.ARMOR, 10, 100);
    public static final EntryDef PROJECTILE_RESISTANCE = def("弹射物抗性", Kind.ARMOR, 10, 100);
    public static final EntryDef BLAST_RESISTANCE = def("爆炸抗性", Kind.ARMOR, 10, 100);
    public static final EntryDef MAGIC_RESISTANCE = def("魔法抗性", Kind.ARMOR, 10, 100);
    public static final EntryDef FROST_ARMOR = def("冰霜护甲", Kind.ARMOR, 5, 50);
    public static final EntryDef DAMAGE_REDUCTION = def("减伤", Kind.ARMOR, 10, 100);
    public static final EntryDef DODGE = def("闪避", Kind.ARMOR, 2, 25);
    public static final EntryDef HEALTH = def("生命值", Kind.ARMOR, 1, 10);
    public static final EntryDef ARMOR = def("护甲", Kind.ARMOR, 1, 8);
    public static final EntryDef SPEED = def("速度", Kind.ARMOR, 5, 50);
    public static final EntryDef KNOCKBACK_RESISTANCE = def("击退抗性", Kind.ARMOR, 5, 50);
    public static final EntryDef LUCK = def("幸运值", Kind.ARMOR, 1, 5);
    public static final EntryDef NIGHT_VISION = def("夜视", Kind.ARMOR, 1, 1);
    // 盾牌
    public static final EntryDef SHIELD_BASH = def("盾击伤害", Kind.SHIELD, 1, 10);
    public static final EntryDef SHIELD_REFLECT = def("盾反伤害", Kind.SHIELD, 5, 50);
    public static final EntryDef BLOCK_STRENGTH = def("格挡强度", Kind.SHIELD, 10, 100);
    public static final EntryDef BLOCK_COOLDOWN = def("格挡冷却缩减", Kind.SHIELD, 5, 50);
    public static final EntryDef SHIELD_RECOVERY = def("盾恢复", Kind.SHIELD, 5, 50);
    public static final EntryDef SHIELD_AURA = def("盾光环", Kind.SHIELD, 10, 60);
    public static final EntryDef THORN_AURA = def("荆棘光环", Kind.SHIELD, 1, 8);
    public static final EntryDef LIFE_LINK = def("生命链接", Kind.SHIELD, 10, 100);
    public static final EntryDef COUNTER_BLOCK = def("格挡反击", Kind.SHIELD, 5, 50);
    public static final EntryDef MAGIC_SHIELD = def("魔法护盾", Kind.SHIELD, 10, 100);
    public static final EntryDef PARRY = def("弹反", Kind.SHIELD, 5, 50);

    /**
     * Registration is a side effect of creating the field, so each entry appears in ALL once, in
     * declaration order.
     */
    private static EntryDef def(String id, Kind kind, int min, int max) {
        EntryDef def = new EntryDef(id, id, kind, min, max);
        ALL.add(def);
        return def;
    }

    /**
     * The entry with this id, or null.
     */
    public static EntryDef get(String id) {
        // This is a linear scan, and the first match wins if two entries ever share an id.
        for (EntryDef def : ALL) {
            if (def.id().equals(id)) return def;
        }
        return null;
    }

    /**
     * The entries that roll on this kind of item, in registry order.
     */
    public static List<EntryDef> forKind(Kind kind) {
        // toList returns a list that cannot be changed; generateRandomEntries copies it before
        // shuffling.
        return ALL.stream().filter(def -> def.kind() == kind).toList();
    }

    /**
     * Told by the item's class; null for an empty stack or an item that takes no quality.
     */
    public static Kind kindOf(class_1799 stack) {
        if (stack == null || stack.method_7960()) return null;
        class_1792 item = stack.method_7909();
        // The checks run in order, so an item class matching more than one takes the first kind
        // listed.
        if (item instanceof class_1829) return Kind.WEAPON;
        if (item instanceof class_1766) return Kind.TOOL;
        if (item instanceof class_1738) return Kind.ARMOR;
        if (item instanceof class_1819) return Kind.SHIELD;
        return null;
    }

    /**
     * A non-empty weapon, tool, armour piece or shield.
     */
    public static boolean canHaveQuality(class_1799 stack) {
        return kindOf(stack) != null;
    }

    public static boolean isShield(class_1799 stack) {
        return kindOf(stack) == Kind.SHIELD;
    }

    /**
     * Where the value sits in its range, 0 to 1; 0 for an unknown entry.
     */
    private static double rangePosition(QualityEntry entry) {
        EntryDef def = get(entry.getId());
        if (def == null) return 0;
        // A one-point range has no width to divide by: a value at or above max gives 1, anything
        // else 0.
        if (def.max() <= def.min()) return entry.getNumericValue() >= def.max() ? 1 : 0;
        // For CRIT_CHANCE (5..50), a value of 27.5 gives 22.5/45 = 0.5. The clamp keeps values set
        // outside the range, through command JSON, within 0..1.
        return Math.max(0, Math.min(1, (entry.getNumericValue() - def.min()) / (def.max() - def.min())));
    }

    /**
     * White, green, aqua, light purple, then gold as the value rises through its range.
     */
    public static int getEntryColor(QualityEntry entry) {
        int[] tiers = {0xFFFFFF, 0x55FF55, 0x55FFFF, 0xFF55FF, 0xFFAA00};
        // Position times five picks the tier. 0.5 gives 2.5, which is index 2. A full 1.0 gives 5,
        // capped to index 4, so the top colour covers positions from 0.8 up.
        return tiers[(int) Math.min(tiers.length - 1, rangePosition(entry) * tiers.length)];
    }

    /**
     * True at the top of the entry's range.
     */
    public static boolean isRainbowTier(QualityEntry entry) {
        // This needs the exact top of the range, so a value at 0.9 gets the top colour but is not
        // rainbow.
        return get(entry.getId()) != null && rangePosition(entry) >= 1;
    }
}
