/*
 * Holds one entry as an id, its value text and a list of nested sub-entries. QualityData builds
 * these when reading the stack and writes them back recursively. The value is parsed only on
 * demand, for range and colour checks.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个词条：id 与数值。The value keeps the text it was given, so "9" stays "9" and "1.50" stays
 * "1.50". Sub-entries hang under this entry and are stored and read with it.
 */
public class QualityEntry {
    private final String id;
    private final String value;
    /**
     * The list can be changed and is handed out as is by getSubEntries; readEntries fills it after
     * construction.
     */
    private final List<QualityEntry> subEntries = new ArrayList<>();

    public QualityEntry(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * The value as a number, or 0 when it is not one.
     */
    public double getNumericValue() {
        try {
            // trim lets " 30 " parse as 30.
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The entry's name from EntryRegistry (its id when unknown) followed by its value.
     */
    public String getDisplay() {
        EntryRegistry.EntryDef def = EntryRegistry.get(id);
        // The value is shown as stored, for example "武器伤害 1.50".
        return (def != null ? def.displayName() : id) + " " + value;
    }

    public List<QualityEntry> getSubEntries() {
        return subEntries;
    }

    public boolean hasSubEntries() {
        return !subEntries.isEmpty();
    }
}
