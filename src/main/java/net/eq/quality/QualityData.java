/*
 * Reads and writes a stack's quality, level, entries, effect ids and virtualDamage, all kept in
 * one compound. Getters never create the compound: they fall back to null, 0 or an empty list.
 * Setters create it when it is missing. Entries round-trip through readEntries and writeEntries,
 * including nested sub-entries. generateRandomQuality rolls a weighted quality and then rewrites
 * quality, level, effects and entries in one pass, drawing values from EntryRegistry ranges.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;

/**
 * 物品上的品质数据，存放在 NBT 的 "eq" 复合标签中：
 * {quality:"EPIC", level:0, entries:[{id:"武器伤害", lvl:"9", sub:[...]}], effects:["vampire"], virtualDamage:0}
 * It travels with stack copies and can be given with /give.
 */
public class QualityData {
    private static final String KEY = "eq";

    /**
     * Setters write through this without a null check. Getters use method_7941 and treat null as
     * no data, so reading a plain stack adds nothing to it.
     */
    private static class_2487 data(class_1799 stack) {
        return stack.method_7911(KEY);
    }

    /**
     * A quality name is stored; it may still be one that getQuality does not know.
     */
    public static boolean hasQuality(class_1799 stack) {
        class_2487 eq = stack.method_7941(KEY);
        return eq != null && eq.method_10545("quality");
    }

    public static QualityLevel getQuality(class_1799 stack) {
        class_2487 eq = stack.method_7941(KEY);
        // An unknown stored name yields null even though hasQuality is true.
        return eq == null ? null : QualityLevel.fromName(eq.method_10558("quality"));
    }

    public static void setQuality(class_1799 stack, QualityLevel quality) {
        // This stores the enum name, such as "EPIC". fromName also accepts display names, so both
        // spellings read back.
        data(stack).method_10582("quality", quality.name());
    }

    public static int getLevel(class_1799 stack) {
        class_2487 eq = stack.method_7941(KEY);
        return eq == null ? 0 : eq.method_10550("level");
    }

    public static void setLevel(class_1799 stack, int level) {
        data(stack).method_10569("level", level);
    }

    public static List<QualityEntry> getEntries(class_1799 stack) {
        class_2487 eq = stack.method_7941(KEY);
        // The list is read with the tag type that writeEntries stores (class_2487 compounds).
        return eq == null ? new ArrayList<>() : readEntries(eq.method_10554("entries", 10));
    }

    public static void setEntries(class_1799 stack, List<QualityEntry> entries) {
        // The whole list is replaced, with no merging into existing entries.
        data(stack).method_10566("entries", writeEntries(entries));
    }

    /**
     * Each entry is {id, lvl} with its sub-entries under "sub"; a numeric lvl is read as its text.
     */
    private static List<QualityEntry> readEntries(class_2499 list) {
        List<QualityEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            class_2487 tag = list.method_10602(i);
            class_2520 lvl = tag.method_10580("lvl");
            // A missing lvl becomes "", whose numeric value is 0.
            QualityEntry entry = new QualityEntry(tag.method_10558("id"), lvl == null ? "" : lvl.method_10714());
            // This recurses into "sub", which writeEntries writes only for entries that have
            // sub-entries.
            entry.getSubEntries().addAll(readEntries(tag.method_10554("sub", 10)));
            entries.add(entry);
        }
        return entries;
    }

    private static class_2499 writeEntries(List<QualityEntry> entries) {
        class_2499 list = new class_2499();
        for (QualityEntry entry : entries) {
            class_2487 tag = new class_2487();
            tag.method_10582("id", entry.getId());
            // Values are always stored as text, so "1.50" keeps its trailing zero.
            tag.method_10582("lvl", entry.getValue());
            if (entry.hasSubEntries()) tag.method_10566("sub", writeEntries(entry.getSubEntries()));
            list.add(tag);
        }
        return list;
    }

    public static List<String> getEffectIds(class_1799 stack) {
        List<String> ids = new ArrayList<>();
        class_2487 eq = stack.method_7941(KEY);
        if (eq != null) {
            class_2499 list = eq.method_10554("effects", 8);
            for (int i = 0; i < list.size(); i++) ids.add(list.method_10608(i));
        }
        return ids;
    }

    public static void setEffectIds(class_1799 stack, List<String> ids) {
        class_2499 list = new class_2499();
        for (String id : ids) list.add(class_2519.method_23256(id));
        // Each id goes in as a string element, the type that getEffectIds reads back; the whole
        // list is replaced.
        data(stack).method_10566("effects", list);
    }

    public static void addEffect(class_1799 stack, EffectRegistry.EffectDef effect) {
        // This appends even an id already present; EffectRegistry.getRandomEffect only offers ids
        // the stack lacks.
        List<String> ids = getEffectIds(stack);
        ids.add(effect.id());
        setEffectIds(stack, ids);
    }

    /**
     * The effects of the stored ids; unknown ids are skipped.
     */
    public static List<EffectRegistry.EffectDef> getEffects(class_1799 stack) {
        List<EffectRegistry.EffectDef> effects = new ArrayList<>();
        for (String id : getEffectIds(stack)) {
            EffectRegistry.EffectDef def = EffectRegistry.get(id);
            if (def != null) effects.add(def);
        }
        return effects;
    }

    public static int getVirtualDamage(class_1799 stack) {
        class_2487 eq = stack.method_7941(KEY);
        return eq == null ? 0 : eq.method_10550("virtualDamage");
    }

    public static void setVirtualDamage(class_1799 stack, int virtualDamage) {
        data(stack).method_10569("virtualDamage", virtualDamage);
    }

    /**
     * Entries that fit the item's kind, as many as the quality rolls (fewer when the kind has fewer),
     * no id twice. Each value falls in its entry's range, within the band of that range that
     * belongs to the quality, so higher qualities roll higher values.
     */
    public static List<QualityEntry> generateRandomEntries(class_1799 stack, QualityLevel quality, Random random) {
        EntryRegistry.Kind kind = EntryRegistry.kindOf(stack);
        List<QualityEntry> entries = new ArrayList<>();
        if (kind == null) return entries;
        // The list from forKind cannot be changed, so it is copied before shuffling. Taking a
        // prefix of the shuffled copy gives distinct entries.
        List<EntryRegistry.EntryDef> pool = new ArrayList<>(EntryRegistry.forKind(kind));
        Collections.shuffle(pool, random);
        int bands = QualityLevel.values().length;
        // EPIC takes 5 of the 21 weapon entries. Every kind has at least 8 entries, so today the
        // min only guards against future changes.
        for (EntryRegistry.EntryDef def : pool.subList(0, Math.min(quality.getEntryCount(), pool.size()))) {
            // There are 8 bands, one per quality. EPIC (ordinal 4) lands in [0.5, 0.625) of each
            // range, and GENESIS in [0.875, 1).
            double position = (quality.ordinal() + random.nextDouble()) / bands;
            // CRIT_DAMAGE (10..100) at position 0.55 gives 10 + 90 × 0.55 = 59.5, which rounds to
            // 60. The top band can round up to max itself.
            long value = Math.round(def.min() + (def.max() - def.min()) * position);
            entries.add(new QualityEntry(def.id(), String.valueOf(value)));
        }
        return entries;
    }

    /**
     * Rolls a quality by its weight, then sets it as /eqc does: level 0, no effects, random entries.
     */
    public static void generateRandomQuality(class_1799 stack, Random random) {
        // The weights add up to 100.
        int total = 0;
        for (QualityLevel q : QualityLevel.values()) total += q.getWeight();
        int roll = random.nextInt(total);
        QualityLevel quality = QualityLevel.INFERIOR;
        for (QualityLevel q : QualityLevel.values()) {
            roll -= q.getWeight();
            // A roll of 0–29 gives INFERIOR, 30–54 COMMON, 55–72 EXCELLENT, 73–84 SUPERIOR, 85–92
            // EPIC, 93–96 LEGENDARY, 97–98 MYTHIC, and 99 GENESIS. The INFERIOR default is never
            // kept, because the last subtraction always goes below 0.
            if (roll < 0) {
                quality = q;
                break;
            }
        }
        setQuality(stack, quality);
        setLevel(stack, 0);
        setEffectIds(stack, new ArrayList<>());
        // Entries come last. Their kind comes from the item itself, so the order of the earlier
        // writes does not matter to them.
        setEntries(stack, generateRandomEntries(stack, quality, random));
    }
}
