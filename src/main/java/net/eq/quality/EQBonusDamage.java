/*
 * Holds values per entity, keyed by UUID: the bonus damage that the attack handler stores, and the
 * XP steal percent paid out on death. Each consume call removes the value it returns. The class
 * also formats damage numbers for display.
 */
package net.eq.quality;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pending values per entity: the bonus the attack handler adds to the next hit, and the XP steal
 * paid when the entity dies. Each is taken once.
 */
public class EQBonusDamage {
    /**
     * Concurrent maps let set and consume come from different threads without extra locking.
     */
    private static final Map<UUID, Double> BONUS = new ConcurrentHashMap<>();
    private static final Map<UUID, Double> XP_STEAL = new ConcurrentHashMap<>();

    public static void set(UUID entity, double bonus) {
        // A second set before the hit replaces the first value; bonuses are not added together.
        BONUS.put(entity, bonus);
    }

    /**
     * Takes the pending bonus for the damage hook; 0 when none.
     */
    public static double consume(UUID entity) {
        // remove reads and clears in one step, so two hooks on the same hit cannot both take the
        // bonus.
        Double bonus = BONUS.remove(entity);
        return bonus == null ? 0 : bonus;
    }

    public static void setXpSteal(UUID entity, double percent) {
        XP_STEAL.put(entity, percent);
    }

    public static double consumeXpSteal(UUID entity) {
        Double percent = XP_STEAL.remove(entity);
        return percent == null ? 0 : percent;
    }

    /**
     * Whole numbers without decimals, others with one; "infinite" from 9999 on, the amount that
     * execute and executioner add.
     */
    public static String formatDamage(double damage) {
        if (damage >= 9999) return "infinite";
        // 7.0 equals its rint and prints "7"; 7.46 falls through and prints "7.5". Locale.ROOT
        // keeps the decimal point a dot.
        if (damage == Math.rint(damage)) return String.valueOf((long) damage);
        return String.format(Locale.ROOT, "%.1f", damage);
    }
}
