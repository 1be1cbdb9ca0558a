/*
 * Defines the quality ranks. Each one carries a display name, a colour, a damage multiplier from
 * 0.9 to 2.0, a roll weight, and an entry count from 1 to 8. fromName reads back a stored or typed
 * name.
 */
package net.eq.quality;

import net.minecraft.class_124;

/**
 * 八个品质，从低到高。Each one says how often it is rolled (weight out of 100) and how many entries
 * it rolls.
 */
public enum QualityLevel {
    /**
     * Declaration order is the rank. generateRandomEntries uses ordinal for value bands, and
     * generateRandomQuality walks weights in this order, so reordering changes both.
     */
    INFERIOR("劣质", class_124.field_1080, 0.9, 30, 1),
    COMMON("普通", class_124.field_1068, 1.0, 25, 2),
    EXCELLENT("优秀", class_124.field_1060, 1.1, 18, 3),
    SUPERIOR("精良", class_124.field_1078, 1.2, 12, 4),
    EPIC("史诗", class_124.field_1064, 1.35, 8, 5),
    LEGENDARY("传说", class_124.field_1065, 1.5, 4, 6),
    MYTHIC("神话", class_124.field_1061, 1.75, 2, 7),
    GENESIS("创世", class_124.field_1076, 2.0, 1, 8);

    private final String displayName;
    private final class_124 color;
    private final double damageMultiplier;
    private final int weight;
    private final int entryCount;

    QualityLevel(String displayName, class_124 color, double damageMultiplier, int weight, int entryCount) {
        this.displayName = displayName;
        this.color = color;
        this.damageMultiplier = damageMultiplier;
        this.weight = weight;
        this.entryCount = entryCount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public class_124 getColor() {
        return color;
    }

    /**
     * Only the top quality is drawn in rainbow colours.
     */
    public boolean isRainbow() {
        return this == GENESIS;
    }

    public double getDamageMultiplier() {
        return damageMultiplier;
    }

    public int getWeight() {
        return weight;
    }

    public int getEntryCount() {
        return entryCount;
    }

    /**
     * Matches the display name or the enum name, ignoring case; null when neither matches.
     */
    public static QualityLevel fromName(String name) {
        // A null name gives null here, the same as an unknown one.
        if (name == null) return null;
        for (QualityLevel q : values()) {
            // "史诗", "EPIC" and "epic" all give EPIC.
            if (q.displayName.equalsIgnoreCase(name) || q.name().equalsIgnoreCase(name)) return q;
        }
        return null;
    }
}
