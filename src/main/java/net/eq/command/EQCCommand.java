/*
 * Handles the operator command /eqc, which edits the stack a target player holds in hand. One path
 * assigns a quality: it validates the item and the name, takes entries from user JSON or from
 * QualityData's random generator, then resets level and effects and stores everything through
 * QualityData. The other path sets the level of an item that already has a quality and redraws its
 * effects from EffectRegistry, so it only works after the first path has run. Two stateless
 * suggestion providers feed tab completion for quality names and entry JSON.
 */
package net.eq.command;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.eq.quality.ColorCode;
import net.eq.quality.EffectRegistry;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2583;
import net.minecraft.class_2585;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/**
 * /eqc 命令
 * /eqc [target] [quality] 赋予装备品质
 * /eqc [target] level [数字] 设定等级
 */
public class EQCCommand {

    private static final Gson GSON = new Gson();

    private static class_5250 text(String msg) {
        return new class_2585(ColorCode.translateAltCodes(msg));
    }

    public static void register(CommandDispatcher<class_2168> dispatcher, boolean dedicated) {
        // Both branches declare an argument named target, and Brigadier merges children that share
        // a name. The literal level and the quality string therefore sit side by side under one
        // target node, and typing level picks the level path because a matching literal wins over
        // an argument.
        dispatcher.register(
                class_2170.method_9247("eqc")
                        .requires(source -> source.method_9259(2))
                        // /eqc [Player] level [数字]
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .then(class_2170.method_9247("level")
                                        .then(class_2170.method_9244("level", IntegerArgumentType.integer(0))
                                                .executes(ctx -> executeLevel(ctx,
                                                        class_2186.method_9315(ctx, "target"),
                                                        IntegerArgumentType.getInteger(ctx, "level"))))))
                        // /eqc [Player] "品质" [词条JSON]  -- 支持中文名补全
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .then(class_2170.method_9244("quality", StringArgumentType.string())
                                        .suggests(QualitySuggestionProvider.INSTANCE)
                                        .executes(ctx -> execute(ctx,
                                                class_2186.method_9315(ctx, "target"),
                                                StringArgumentType.getString(ctx, "quality"),
                                                null))
                                        .then(class_2170.method_9244("entries", StringArgumentType.greedyString())
                                                .suggests(EntrySuggestionProvider.INSTANCE)
                                                .executes(ctx -> execute(ctx,
                                                        class_2186.method_9315(ctx, "target"),
                                                        StringArgumentType.getString(ctx, "quality"),
                                                        StringArgumentType.getString(ctx, "entries"))))))
        );
    }

    /**
     * Writes the level, clears the effect ids, then makes one EffectRegistry draw per level with a
     * new Random each time. A null draw adds nothing and is not counted, so level 3 with one null
     * draw leaves 2 effects and the message says 2. Level 0 only clears effects, and the argument
     * type rejects negatives.
     */
    private static int executeLevel(CommandContext<class_2168> ctx,
                                     class_3222 target, int level) {
        class_2168 source = ctx.getSource();
        class_1799 stack = target.method_6047();

        if (stack.method_7960()) {
            source.method_9213(text("&c" + target.method_5477().getString() + " 手上没有物品！"));
            return 0;
        }

        // Without a quality the level path stops with nothing written, so the quality path must
        // run first.
        if (!QualityData.hasQuality(stack)) {
            source.method_9213(text("&c此物品还没有品质，请先设置品质！"));
            return 0;
        }

        QualityData.setLevel(stack, level);
        QualityData.setEffectIds(stack, new ArrayList<>());

        int added = 0;
        for (int i = 0; i < level; i++) {
            EffectRegistry.EffectDef effect = EffectRegistry.getRandomEffect(stack, new Random());
            if (effect != null) {
                QualityData.addEffect(stack, effect);
                added++;
            }
        }

        source.method_9226(text("&e已将 &f" + target.method_5477().getString()
                + " &e的物品等级设置为 " + level + "，获得 " + added + " 个特效"), false);
        return 1;
    }

    /**
     * The checks run in this order: empty hand, item support, quality name, entries. Every
     * failure returns 0 before quality, level, effects or entries are changed.
     */
    private static int execute(CommandContext<class_2168> ctx,
                                class_3222 target, String qualityName, String entriesJson) {
        class_2168 source = ctx.getSource();
        class_1799 stack = target.method_6047();

        if (stack.method_7960()) {
            source.method_9213(text("&c" + target.method_5477().getString() + " 手上没有物品！"));
            return 0;
        }

        // This runs before the quality name is parsed, so an unsupported item reports this error
        // even when the name is also invalid.
        if (!EntryRegistry.canHaveQuality(stack)) {
            source.method_9213(text("&c此物品不支持装备品质！"));
            return 0;
        }

        // 解析品质等级（支持中文名）
        QualityLevel quality = QualityLevel.fromName(qualityName);
        // fromName returns null for unknown names, and the error lists the display names that can
        // be typed.
        if (quality == null) {
            source.method_9213(text("&c无效的品质等级：" + qualityName
                    + "。可用品质：劣质/普通/优秀/精良/史诗/传说/神话/创世"));
            return 0;
        }

        // 处理词条
        List<QualityEntry> entries;
        // Only a missing argument (null from the shorter branch) or an empty one falls back to
        // random generation. Catching every Exception turns Gson errors from parseEntriesJson into
        // chat errors.
        if (entriesJson != null && !entriesJson.isEmpty()) {
            try {
                entries = parseEntriesJson(entriesJson.trim());
            } catch (Exception e) {
                source.method_9213(text("&c词条JSON解析失败：" + e.getMessage()));
                return 0;
            }
        } else {
            // Generation runs before setQuality, so it receives the new quality only through its
            // argument.
            entries = QualityData.generateRandomEntries(stack, quality, new Random());
        }

        // The limit is 255: a list of 256 or more is refused, whether it was typed or generated.
        if (entries.size() >= 256) {
            source.method_9213(text("&c词条数量不能超过255个！当前：" + entries.size()));
            return 0;
        }

        // 设置品质
        QualityData.setQuality(stack, quality);
        // Assigning a quality always restarts the item at level 0 with no effects, so a level set
        // earlier must be applied again.
        QualityData.setLevel(stack, 0);
        QualityData.setEffectIds(stack, new ArrayList<>());
        QualityData.setEntries(stack, entries);

        // 反馈
        class_5250 msg = new class_2585("")
                .method_10852(text("&a已将 &f"))
                .method_10852(stack.method_7964())
                .method_10852(text(" &a设置为 &f"));
        // Rainbow qualities are rendered by ColorCode.rainbowText, and the rest get one style
        // carrying quality.getColor().
        if (quality.isRainbow()) {
            msg.method_10852(ColorCode.rainbowText("[" + quality.getDisplayName() + "]"));
        } else {
            msg.method_10852(text("[" + quality.getDisplayName() + "]")
                    .method_10862(class_2583.field_24360.method_10977(quality.getColor())));
        }
        msg.method_10852(text(" &aLv.0 &7（" + entries.size() + "个词条）"));

        source.method_9226(msg, false);

        if (!entries.isEmpty()) {
            for (int i = 0; i < entries.size(); i++) {
                QualityEntry entry = entries.get(i);
                source.method_9226(text("  &7词条" + (i + 1) + ": &e" + entry.getDisplay()), false);
            }
        }

        return 1;
    }

    // ========== Gson 解析支持的两种格式 ==========

    /**
     * 解析词条JSON，支持两种格式：
     *
     * 格式1（包含eq包装）：{"eq":[{"id":"词条id","lvl":值}, ...]}
     * 格式2（纯数组）：[{"id":"词条id","lvl":值}, ...]
     */
    private static List<QualityEntry> parseEntriesJson(String json) throws Exception {
        List<QualityEntry> entries = new ArrayList<>();
        // This is reached when the argument is only whitespace: trimming leaves an empty string,
        // and the item is stored with zero entries instead of random ones.
        if (json.isEmpty()) return entries;

        JsonArray eqArray;
        // A leading [ picks the bare-array form. Anything else must parse as an object with an eq
        // key, so {"eq":[...]} and [...] yield the same list.
        if (json.startsWith("[")) {
            // 纯数组格式
            eqArray = GSON.fromJson(json, JsonArray.class);
        } else {
            // 包含 "eq" 键的格式
            JsonObject root = GSON.fromJson(json, JsonObject.class);
            if (!root.has("eq")) {
                throw new Exception("JSON缺少'eq'字段，或请直接使用数组格式 [{\"id\":\"x\",\"lvl\":a}]");
            }
            eqArray = root.getAsJsonArray("eq");
        }

        if (eqArray == null || eqArray.size() == 0) return entries;

        for (JsonElement elem : eqArray) {
            JsonObject entryObj = elem.getAsJsonObject();

            if (!entryObj.has("id")) {
                throw new Exception("词条缺少\"id\"字段");
            }
            // A numeric id is read as its text, so "id":5 gives the id "5". An empty id string is
            // refused.
            String id = entryObj.get("id").getAsString();
            if (id == null || id.isEmpty()) {
                throw new Exception("词条ID不能为空");
            }

            // 取值：优先 lvl，兼容 v
            String value;
            JsonElement vElem = entryObj.get("lvl");
            if (vElem == null) {
                vElem = entryObj.get("v");
            }
            if (vElem == null) {
                throw new Exception("词条 \"" + id + "\" 缺少\"lvl\"或\"v\"字段");
            }

            // Values are always kept as strings. A number keeps its written form, so 9 becomes
            // "9", and string or boolean primitives are taken as text. If both keys exist, lvl is
            // the one used.
            if (vElem.isJsonPrimitive()) {
                JsonPrimitive prim = vElem.getAsJsonPrimitive();
                if (prim.isNumber()) {
                    value = prim.getAsNumber().toString();
                } else {
                    value = prim.getAsString();
                }
            } else {
                // Non-primitives go to getAsString, which Gson answers only for a one-element
                // array; other shapes throw and show up as a parse failure.
                value = vElem.getAsString();
            }

            // Array order is kept and equal ids are not merged, so two elements with the same id
            // become two entries.
            entries.add(new QualityEntry(id, value));
        }

        return entries;
    }

    // ========== 自动补全提供者 ==========

    /**
     * 品质名称补全：支持中文名和枚举名
     */
    private static class QualitySuggestionProvider implements SuggestionProvider<class_2168> {
        static final QualitySuggestionProvider INSTANCE = new QualitySuggestionProvider();

        @Override
        public CompletableFuture<Suggestions> getSuggestions(CommandContext<class_2168> context,
                                                             SuggestionsBuilder builder) {
            // Matching is a case-insensitive prefix test against both the display name and the
            // enum name. Empty input matches every quality, so all of them are offered.
            String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
            for (QualityLevel ql : QualityLevel.values()) {
                String disp = ql.getDisplayName().toLowerCase(Locale.ROOT);
                String eng = ql.name().toLowerCase(Locale.ROOT);
                if (disp.startsWith(remaining) || eng.startsWith(remaining)) {
                    // Each hit is offered twice. The display name is wrapped in double quotes
                    // because Brigadier's unquoted strings accept only ASCII letters, digits and a
                    // few symbols; the enum name is offered bare.
                    builder.suggest("\"" + ql.getDisplayName() + "\"");
                    builder.suggest(ql.name());
                }
            }
            return builder.buildFuture();
        }
    }

    /**
     * 词条名称/ID补全：输入词条名或id时提供建议
     */
    private static class EntrySuggestionProvider implements SuggestionProvider<class_2168> {
        static final EntrySuggestionProvider INSTANCE = new EntrySuggestionProvider();

        @Override
        public CompletableFuture<Suggestions> getSuggestions(CommandContext<class_2168> context,
                                                             SuggestionsBuilder builder) {
            String remaining = builder.getRemaining();
            String lower = remaining.toLowerCase(Locale.ROOT);

            // The set drops a display name that equals an id, so that text is suggested only once.
            Set<String> names = new LinkedHashSet<>();
            // Names come from reflection: each declared field of EntryRegistry typed EntryDef is
            // read statically, so new EntryDef constants appear here without edits. Fields that
            // cannot be read are skipped.
            for (Field field : EntryRegistry.class.getDeclaredFields()) {
                if (field.getType() == EntryRegistry.EntryDef.class) {
                    try {
                        EntryRegistry.EntryDef def = (EntryRegistry.EntryDef) field.get(null);
                        names.add(def.displayName());
                        names.add(def.id());
                    } catch (IllegalAccessException e) { /* 忽略 */ }
                }
            }

            for (String name : names) {
                String nameLower = name.toLowerCase(Locale.ROOT);
                // Each name can give three suggestions: the bare name on a prefix match, and a
                // key/value fragment and a full one-entry array whenever the typed text appears
                // anywhere inside them. The whole remaining input is compared, so after typing [{
                // every full array still matches while bare names do not. The full form is the
                // bare-array format parseEntriesJson accepts, with lvl set to 1.
                if (nameLower.startsWith(lower)) {
                    builder.suggest(name);
                }
                String frag = "\"id\":\"" + name + "\",\"lvl\":1";
                if (frag.toLowerCase(Locale.ROOT).contains(lower)) {
                    builder.suggest(frag);
                }
                String full = "[{\"id\":\"" + name + "\",\"lvl\":1}]";
                if (full.toLowerCase(Locale.ROOT).contains(lower)) {
                    builder.suggest(full);
                }
            }
            return builder.buildFuture();
        }
    }
}
