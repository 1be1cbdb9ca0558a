/*
 * Registers a /give command that can also stamp a quality and entries onto what it hands out. The
 * optional last argument, a bracketed q: expression, is parsed first into a QualityLevel and an
 * optional entry list. The item argument then yields one template stack, which is copied for each
 * batch and each player. When a quality was given, every copy gets that quality, level 0, no
 * effects, and either the parsed entries or a fresh random set. Each copy then goes into the
 * player's inventory or is dropped.
 */
package net.eq.command;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import net.eq.quality.ColorCode;
import net.eq.quality.EntryRegistry;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2287;
import net.minecraft.class_2290;
import net.minecraft.class_2583;
import net.minecraft.class_2585;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/**
 * 替代 /give 命令，增加 EQ 参数。
 * 用法与原版 /give 一致，可选最后一个参数 [q:"品质":{词条}] 或 [q:品质名称]
 *
 * 示例：
 *   /give @p minecraft:diamond_sword
 *   /give @a diamond_sword 1 [q:神话:{id:"武器伤害",lvl:9}]
 *   /give @p diamond_sword{Damage:0} 1 [q:"史诗"]
 *
 */
public class EQGiveCommand {

    private static final Gson GSON = new Gson();

    // 正则：匹配未引号的JSON键名，如 {id: 或 ,lvl:
    private static final Pattern UNQUOTED_KEY = Pattern.compile("(\\{|\\,)\\s*([a-zA-Z_][a-zA-Z0-9_]*)\\s*:");

    private static class_5250 text(String msg) {
        return new class_2585(ColorCode.translateAltCodes(msg));
    }

    public static void register(CommandDispatcher<class_2168> dispatcher, boolean dedicated) {
        // eqData is greedy, so the rest of the line, spaces included, reaches give as one string.
        // The shorter forms pass count 1 and no EQ data.
        dispatcher.register(
                class_2170.method_9247("give")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .then(class_2170.method_9244("item", class_2287.method_9776())
                                        // /give <targets> <item>  -- 给1个
                                        .executes(ctx -> give(
                                                ctx.getSource(),
                                                class_2287.method_9777(ctx, "item"),
                                                class_2186.method_9312(ctx, "targets"),
                                                1,
                                                null
                                        ))
                                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(1))
                                                // /give <targets> <item> <count>
                                                .executes(ctx -> give(
                                                        ctx.getSource(),
                                                        class_2287.method_9777(ctx, "item"),
                                                        class_2186.method_9312(ctx, "targets"),
                                                        IntegerArgumentType.getInteger(ctx, "count"),
                                                        null
                                                ))
                                                .then(class_2170.method_9244("eqData", StringArgumentType.greedyString())
                                                        // /give <targets> <item> <count> <[q:...]>
                                                        .executes(ctx -> give(
                                                                ctx.getSource(),
                                                                class_2287.method_9777(ctx, "item"),
                                                                class_2186.method_9312(ctx, "targets"),
                                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                                StringArgumentType.getString(ctx, "eqData")
                                                        ))
                                                )
                                        )
                                )
                        )
        );
    }

    // ========== 核心给予逻辑 ==========

    private static int give(class_2168 source,
                            class_2290 itemArg,
                            Collection<class_3222> targets,
                            int count,
                            String eqDataRaw) {

        // --- 解析 EQ 数据 ---
        QualityLevel quality = null;
        List<QualityEntry> entries = null;

        // The q: argument is fully parsed before the item is built or anyone receives anything, so
        // a malformed one ends the command with nothing handed out.
        if (eqDataRaw != null && !eqDataRaw.isEmpty()) {
            String raw = eqDataRaw.trim();

            // The check runs after trim, so spaces around the brackets are allowed.
            if (!raw.startsWith("[") || !raw.endsWith("]")) {
                source.method_9213(text("&cEQ参数格式错误，需要 [...] 包裹。示例: [q:\"神话\":{id:\"武器伤害\",lvl:9}]"));
                return 0;
            }

            String inner = raw.substring(1, raw.length() - 1).trim();

            if (!inner.startsWith("q:")) {
                source.method_9213(text("&cEQ参数必须以 q: 开头"));
                return 0;
            }
            inner = inner.substring(2).trim();

            // 分割 品质:{词条}
            int colonBrace = inner.indexOf(":{");
            // The first :{ splits the quality from the entries. For [q:COMMON:{id:x,lvl:9}], the
            // text after q: is COMMON:{id:x,lvl:9}. The :{ sits at index 6, so the name is COMMON
            // and the entries are {id:x,lvl:9}. Without a :{, the whole text is the name, as in
            // [q:"COMMON"].
            String qualityName;
            if (colonBrace >= 0) {
                qualityName = inner.substring(0, colonBrace).trim();
                // Starting at colonBrace + 1 keeps the opening brace, so several entries written
                // as {..},{..} reach parseEntries together and become one list.
                String entriesRaw = inner.substring(colonBrace + 1).trim();
                // entriesRaw 应为 {...} 内容
                if (!entriesRaw.isEmpty()) {
                    try {
                        entries = parseEntries(entriesRaw);
                    } catch (Exception e) {
                        source.method_9213(text("&c词条解析失败: " + e.getMessage()));
                        return 0;
                    }
                }
            } else {
                qualityName = inner.trim();
            }

            // 处理品质名称（去掉双引号）
            if (qualityName.startsWith("\"") && qualityName.endsWith("\"") && qualityName.length() >= 2) {
                // Quotes come off only when the name starts and ends with one and has at least two
                // characters. "COMMON" becomes COMMON, while a lone quote character is passed to
                // fromName unchanged.
                qualityName = qualityName.substring(1, qualityName.length() - 1);
            }
            quality = QualityLevel.fromName(qualityName);
            if (quality == null) {
                source.method_9213(text("&c无效品质: &f" + qualityName + "&c。可用: 劣质/普通/优秀/精良/史诗/传说/神话/创世 / INFERIOR/COMMON/..."));
                return 0;
            }
        }

        // --- 创建物品堆栈 ---
        class_1799 template;
        try {
            // The template always has count 1; the count argument only decides how many copies are
            // made below.
            template = itemArg.method_9781(1, false);
        } catch (CommandSyntaxException e) {
            source.method_9213(text("&c物品解析失败: " + e.getMessage()));
            return 0;
        }

        // Support is checked only when a quality was given, so without q: data any item is handed
        // out.
        if (quality != null && !EntryRegistry.canHaveQuality(template)) {
            source.method_9213(text("&c此物品不支持装备品质！"));
            return 0;
        }

        // --- 给予每个目标 ---
        int targetsCount = targets.size();

        for (class_3222 player : targets) {
            int remaining = count;
            while (remaining > 0) {
                // Splits the count into batches capped by the item's max stack size. With a cap of
                // 64, a count of 100 gives 64, then 36.
                int stackSize = Math.min(remaining, template.method_7914());
                // Each batch is a fresh copy of the template, so quality data written on one stack
                // never reaches the template or another batch.
                class_1799 stack = template.method_7972();
                stack.method_7939(stackSize);
                remaining -= stackSize;

                // 应用品质数据
                if (quality != null) {
                    // As in /eqc, every item given with a quality starts at level 0 with an empty
                    // effect list.
                    QualityData.setQuality(stack, quality);
                    QualityData.setLevel(stack, 0);
                    QualityData.setEffectIds(stack, new ArrayList<>());

                    // 词条未指定则自动随机生成
                    List<QualityEntry> finalEntries;
                    if (entries != null) {
                        finalEntries = entries;
                    } else {
                        // Without typed entries, each batch draws its own random set, so 100 items
                        // in stacks of 64 and 36 can carry different entries. Typed entries are
                        // applied alike to every stack.
                        finalEntries = QualityData.generateRandomEntries(stack, quality, new Random());
                    }

                    QualityData.setEntries(stack, finalEntries);
                }

                // 放入背包（送不下就掉地上）
                boolean inserted = player.field_7514.method_7394(stack);
                if (!inserted && !stack.method_7960()) {
                    class_1542 itemEntity = player.method_7328(stack, false);
                    if (itemEntity != null) {
                        itemEntity.method_6975();
                    }
                }
            }
        }

        // --- 反馈 ---
        String itemName = template.method_7964().getString();

        // The feedback names the item from the template and shows the requested count per target,
        // not the number of stacks. A non-rainbow quality name gets getColor plus
        // method_10982(true).
        if (quality != null) {
            class_5250 base = new class_2585("")
                    .method_10852(text("&a已给予 &f" + targetsCount + "&a 个目标 &f" + itemName + " &ax" + count))
                    .method_10852(text(" &7["));
            if (quality.isRainbow()) {
                base.method_10852(ColorCode.rainbowText(quality.getDisplayName()));
            } else {
                base.method_10852(new class_2585(quality.getDisplayName())
                        .method_10862(class_2583.field_24360.method_10977(quality.getColor()).method_10982(true)));
            }
            base.method_10852(text("&7]"));
            source.method_9226(base, true);
        } else {
            source.method_9226(text("&a已给予 &f" + targetsCount + "&a 个目标 &f" + itemName + " &ax" + count), true);
        }

        // The result is the requested count times the number of targets: 100 items to 3 players
        // returns 300, counted whether items were inserted or dropped.
        return count * targetsCount;
    }

    // ========== 词条解析 ==========

    /**
     * 词条格式: {id:"词条id",lvl:值}，多个词条逗号分隔
     * 支持无引号键名，自动补全：{id:"xxx",lvl:1} → {"id":"xxx","lvl":1}
     */
    private static List<QualityEntry> parseEntries(String raw) throws Exception {
        // The text has its keys fixed and is then wrapped in brackets, so a single object parses
        // as a one-element array and comma-separated objects parse as several elements.
        String s = raw.trim();

        // 智能补全：给未引号的键名加双引号
        s = fixUnquotedKeys(s);

        // 包装为数组后用 Gson 解析
        s = "[" + s + "]";

        JsonArray arr;
        try {
            arr = GSON.fromJson(s, JsonArray.class);
        } catch (JsonSyntaxException e) {
            // Only Gson syntax errors get this prefix; the missing-field exceptions below reach
            // give's catch with their own message.
            throw new Exception("JSON格式错误: " + e.getMessage());
        }

        if (arr == null || arr.size() == 0) return Collections.emptyList();

        List<QualityEntry> entries = new ArrayList<>();
        for (JsonElement elem : arr) {
            JsonObject obj = elem.getAsJsonObject();
            // An empty object, as in [q:COMMON:{}], has no id and fails here.
            if (!obj.has("id")) throw new Exception("词条缺少 \"id\" 字段");
            String id = obj.get("id").getAsString();

            // lvl is preferred over v. A number keeps its written form, so lvl 9 is stored as "9",
            // and strings or booleans are taken as text.
            JsonElement vElem = obj.get("lvl");
            if (vElem == null) vElem = obj.get("v");
            if (vElem == null) throw new Exception("词条 \"" + id + "\" 缺少 \"lvl\" 或 \"v\" 字段");

            String value;
            if (vElem.isJsonPrimitive()) {
                JsonPrimitive prim = vElem.getAsJsonPrimitive();
                value = prim.isNumber() ? prim.getAsNumber().toString() : prim.getAsString();
            } else {
                value = vElem.getAsString();
            }
            entries.add(new QualityEntry(id, value));
        }
        return entries;
    }

    /**
     * 为未引号的JSON键名加上双引号，支持自定义词条无引号格式
     */
    private static String fixUnquotedKeys(String raw) {
        // The pattern quotes an identifier key only directly after { or a comma and drops the
        // spaces around it, so {id:"x", lvl:9} becomes {"id":"x","lvl":9}. Keys already in quotes
        // do not match, because a quote cannot start an identifier.
        return UNQUOTED_KEY.matcher(raw).replaceAll("$1\"$2\":");
    }
}
