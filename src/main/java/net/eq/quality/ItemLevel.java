/*
 * Turns an item level into its durability bonus and the infinite-durability test, and formats the
 * bonus for tooltips.
 */
package net.eq.quality;

/**
 * 物品等级带来的耐久加成：每级 +10%，10 级起无限耐久。
 */
public class ItemLevel {

    public static final int INFINITE_LEVEL = 10;

    public static int getDurabilityBonusPercent(int level) {
        // Level 3 gives 30. A negative level is clamped to 0 rather than giving a penalty.
        return Math.max(0, level) * 10;
    }

    public static boolean isInfiniteDurability(int level) {
        // Every level from 10 up counts as infinite, whatever percentage the bonus formula gives.
        return level >= INFINITE_LEVEL;
    }

    /**
     * The bonus as the tooltip shows it, for example "+30%".
     */
    public static String getDurabilityDesc(int level) {
        return "+" + getDurabilityBonusPercent(level) + "%";
    }
}
