/*
 * Once the tooltip list is built, the item's quality is added to it. The first line, the item
 * name, gets a prefix: rainbow or coloured bold text for most qualities, or a grey label for
 * INFERIOR. Below it come a level line with a durability note, then an affix section and an effect
 * section. All data is read from the stack through QualityData, and colours come from the quality,
 * EntryRegistry and EffectDef. Stacks without quality, or whose quality reads as null, are
 * returned unchanged.
 */
package net.eq.mixin;

import java.util.List;

import net.eq.quality.ColorCode;
import net.eq.quality.EffectRegistry;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2585;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class ItemStackMixin {

    @Inject(method = "getTooltip", at = @At("RETURN"))
    private void eq_appendQualityTooltip(@Nullable class_1657 player, class_1836 context, CallbackInfoReturnable<List<class_2561>> cir) {
        class_1799 stack = (class_1799)(Object)this;
        if (!QualityData.hasQuality(stack)) return;

        // The list returned by the original method is changed in place rather than replaced, so no
        // setReturnValue call is needed.
        List<class_2561> tooltip = cir.getReturnValue();

        QualityLevel quality = QualityData.getQuality(stack);
        if (quality == null) return;

        // The first line is taken to be the item name. With an empty list the rename is skipped,
        // but every section below is still appended.
        if (!tooltip.isEmpty() && quality != QualityLevel.INFERIOR) {
            class_2561 originalName = tooltip.get(0);
            if (quality.isRainbow()) {
                // 彩虹品质：用彩虹字着色
                class_5250 rainbowName = ColorCode.rainbowText(quality.getDisplayName());
                // An empty root holds the prefix, the separator and the original name as siblings,
                // so each keeps its own style.
                class_5250 newName = new class_2585("").method_10852(rainbowName).method_10852(new class_2585(" ★ ")).method_10852(originalName);
                tooltip.set(0, newName);
            } else {
                // Other qualities show their display name in the quality's own colour, bold, then
                // a star and the original name.
                class_5250 qualityName = new class_2585(quality.getDisplayName())
                    .method_10862(class_2583.field_24360.method_10977(quality.getColor()).method_10982(true));
                class_5250 newName = new class_2585("").method_10852(qualityName).method_10852(new class_2585(" ★ ")).method_10852(originalName);
                tooltip.set(0, newName);
            }
        } else if (!tooltip.isEmpty() && quality == QualityLevel.INFERIOR) {
            // INFERIOR gets the fixed label in the same format ColorCode uses for &7, with a plain
            // space and no star.
            class_2561 originalName = tooltip.get(0);
            class_5250 newName = new class_2585("").method_10852(new class_2585("劣质").method_10862(class_2583.field_24360.method_10977(class_124.field_1080))).method_10852(new class_2585(" ")).method_10852(originalName);
            tooltip.set(0, newName);
        }

        // Infinite durability takes precedence over the percentage note, and a level with no bonus
        // gets no note at all. translateAltCodes turns "&7" into a section-sign code inside the
        // literal, so the note is drawn in that code's colour over the base style set below.
        int level = QualityData.getLevel(stack);
        String levelText = "等级: " + level;
        if (ItemLevel.isInfiniteDurability(level)) {
            levelText += " &7(无限耐久)";
        } else if (ItemLevel.getDurabilityBonusPercent(level) > 0) {
            levelText += " &7(" + ItemLevel.getDurabilityDesc(level) + "耐久)";
        }
        // Blank line separating the name and item lines from the level line.
        tooltip.add(new class_2585(""));
        tooltip.add(new class_2585(ColorCode.translateAltCodes(levelText))
            .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFFFF55)).method_10982(true)));

        // 词缀区块标题
        List<QualityEntry> entries = QualityData.getEntries(stack);
        // Each section is a blank spacer, then either a header with one line per item or a single
        // grey "无" line. The effects block below repeats this pattern.
        tooltip.add(new class_2585(""));
        if (!entries.isEmpty()) {
            tooltip.add(new class_2585("✦ 词缀 ✦")
                .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFFAA00)).method_10982(true)));
            for (QualityEntry entry : entries) {
                tooltip.add(buildEntryText(entry));
            }
        } else {
            tooltip.add(new class_2585(ColorCode.translateAltCodes("  词缀: &7无"))
                .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xAAAAAA))));
        }

        // 特效区块标题
        List<EffectRegistry.EffectDef> effects = QualityData.getEffects(stack);
        tooltip.add(new class_2585(""));
        if (!effects.isEmpty()) {
            tooltip.add(new class_2585("✧ 特效 ✧")
                .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0x55FFFF)).method_10982(true)));
            for (EffectRegistry.EffectDef effect : effects) {
                // Each effect line uses that effect's own format colour, always bold.
                tooltip.add(new class_2585("  ◆ " + effect.displayName())
                    .method_10862(class_2583.field_24360.method_10977(effect.color()).method_10982(true)));
            }
        } else {
            tooltip.add(new class_2585(ColorCode.translateAltCodes("  特效: &7无"))
                .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xAAAAAA))));
        }
    }

    /**
     * Builds "  » display", adding sub-entries in brackets when there are any. For example, two
     * sub-entries B and C under A give "  » A [B, C]". Sub-entries add only their display text;
     * the colour depends on the parent entry alone.
     */
    private static class_2561 buildEntryText(QualityEntry entry) {
        String display = "  » " + entry.getDisplay();
        if (entry.hasSubEntries()) {
            StringBuilder sb = new StringBuilder(" [");
            for (int i = 0; i < entry.getSubEntries().size(); i++) {
                QualityEntry sub = entry.getSubEntries().get(i);
                // A comma goes before every sub-entry except the first.
                if (i > 0) sb.append(", ");
                sb.append(sub.getDisplay());
            }
            sb.append("]");
            display += sb.toString();
        }
        // The rainbow tier is checked first and colours the whole string, brackets included. Other
        // entries get one RGB colour from EntryRegistry.
        if (EntryRegistry.isRainbowTier(entry)) {
            return ColorCode.rainbowText(display);
        }
        int color = EntryRegistry.getEntryColor(entry);
        return new class_2585(display).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(color)));
    }
}
