/*
 * Checks quality rules that need no ticking server: name lookup, storing quality data on a stack
 * and carrying it through a copy, and random entry and effect draws. It also covers durability
 * thresholds, the pending damage and experience store, and translation of text codes. Each test
 * builds its own stacks or ids, so no state is shared between tests.
 */
package net.eq.quality;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2585;

class QualityRulesTest {

    @Test
    void qualityIsFoundByDisplayOrEnumNameIgnoringCase() {
        assertEquals(QualityLevel.EPIC, QualityLevel.fromName("史诗"));
        assertEquals(QualityLevel.INFERIOR, QualityLevel.fromName("inferior"));
        assertEquals(QualityLevel.GENESIS, QualityLevel.fromName("Genesis"));
        // Any other text gives null rather than a default level.
        assertNull(QualityLevel.fromName("level"));
    }

    @Test
    void dataSurvivesAStackCopyWithSubEntriesAndValueText() {
        class_1799 sword = new class_1799(class_1802.field_8802);
        QualityEntry entry = new QualityEntry("武器伤害", "1.50");
        entry.getSubEntries().add(new QualityEntry("暴击率", "9"));
        QualityData.setQuality(sword, QualityLevel.MYTHIC);
        QualityData.setLevel(sword, 4);
        // 未知 with value x is not a known entry; x reads as 0 numerically, while 1.50 keeps its
        // written text.
        QualityData.setEntries(sword, List.of(entry, new QualityEntry("未知", "x")));
        // gone is left out by getEffects, which returns only registered ids.
        QualityData.setEffectIds(sword, List.of("vampire", "gone"));

        class_1799 copy = sword.method_7972();
        assertEquals(QualityLevel.MYTHIC, QualityData.getQuality(copy));
        assertEquals(4, QualityData.getLevel(copy));
        List<QualityEntry> read = QualityData.getEntries(copy);
        assertEquals("武器伤害 1.50 [暴击率 9]", read.get(0).getDisplay() + " [" + read.get(0).getSubEntries().get(0).getDisplay() + "]");
        assertEquals(1.5, read.get(0).getNumericValue());
        assertEquals(0, read.get(1).getNumericValue());
        assertEquals(List.of("vampire"), QualityData.getEffects(copy).stream().map(EffectRegistry.EffectDef::id).toList());
        assertFalse(QualityData.hasQuality(new class_1799(class_1802.field_8802)));
    }

    @Test
    void randomEntriesFitTheKindTheCountAndTheQualityBand() {
        // Seed 7 makes the drawn values the same on every run.
        Random random = new Random(7);
        for (QualityLevel q : QualityLevel.values()) {
            class_1799 sword = new class_1799(class_1802.field_8802);
            List<QualityEntry> entries = QualityData.generateRandomEntries(sword, q, random);
            assertEquals(q.getEntryCount(), entries.size());
            assertEquals(entries.size(), new HashSet<>(entries.stream().map(QualityEntry::getId).toList()).size());
            for (QualityEntry e : entries) {
                EntryRegistry.EntryDef def = EntryRegistry.get(e.getId());
                assertEquals(EntryRegistry.Kind.WEAPON, def.kind());
                double span = def.max() - def.min();
                double v = e.getNumericValue();
                // Each level gets its own eighth of the entry's range by ordinal, with 0.5 of
                // slack: for a range of 0 to 80, ordinal 2 must lie between 19.5 and 30.5.
                assertTrue(v >= def.min() + span * q.ordinal() / 8 - 0.5 && v <= def.min() + span * (q.ordinal() + 1) / 8 + 0.5, e.getDisplay());
            }
        }
        List<QualityEntry> tool = QualityData.generateRandomEntries(new class_1799(class_1802.field_8377), QualityLevel.GENESIS, random);
        // A GENESIS tool draws every TOOL entry, and a stick gets none at all.
        assertEquals(EntryRegistry.forKind(EntryRegistry.Kind.TOOL).size(), tool.size());
        assertTrue(QualityData.generateRandomEntries(new class_1799(class_1802.field_8600), QualityLevel.GENESIS, random).isEmpty());
    }

    @Test
    void effectDrawsRunOutToNullAndToolsHaveNone() {
        class_1799 shield = new class_1799(class_1802.field_8255);
        int drawn = 0;
        // Each drawn effect is added to the shield so it is not drawn again; after five distinct
        // SHIELD effects, the draw gives null.
        for (EffectRegistry.EffectDef e; (e = EffectRegistry.getRandomEffect(shield, new Random())) != null; drawn++) {
            assertEquals(EntryRegistry.Kind.SHIELD, e.kind());
            QualityData.addEffect(shield, e);
        }
        assertEquals(5, drawn);
        assertEquals(5, new HashSet<>(QualityData.getEffectIds(shield)).size());
        assertNull(EffectRegistry.getRandomEffect(new class_1799(class_1802.field_8377), new Random()));
    }

    @Test
    void durabilityThresholds() {
        assertEquals(0, ItemLevel.getDurabilityBonusPercent(0));
        assertEquals("+30%", ItemLevel.getDurabilityDesc(3));
        assertFalse(ItemLevel.isInfiniteDurability(9));
        assertTrue(ItemLevel.isInfiniteDurability(10));
    }

    @Test
    void pendingBonusAndXpStealAreTakenOnce() {
        UUID id = UUID.randomUUID();
        EQBonusDamage.set(id, 4.5);
        EQBonusDamage.setXpSteal(id, 25);
        assertEquals(4.5, EQBonusDamage.consume(id));
        // consume removes the stored value, so a second read gives 0, and the experience store
        // behaves the same way.
        assertEquals(0, EQBonusDamage.consume(id));
        assertEquals(25, EQBonusDamage.consumeXpSteal(id));
        assertEquals(0, EQBonusDamage.consumeXpSteal(id));
    }

    @Test
    void damageFormatsWithInfiniteFrom9999() {
        assertEquals("12", EQBonusDamage.formatDamage(12));
        assertEquals("7.5", EQBonusDamage.formatDamage(7.5));
        // Whole values print without a decimal point, and 9999 prints as infinite.
        assertEquals("infinite", EQBonusDamage.formatDamage(9999));
    }

    @Test
    void translateLeavesUncodedTextAlone() {
        class_2585 plain = new class_2585("Tom & Jerry");
        // Text without & codes comes back as the same object, not a copy.
        assertSame(plain, TextCodeTranslator.translate(plain));
        assertEquals("§cHi", TextCodeTranslator.translate(new class_2585("&cHi")).toString());
    }
}
