/*
 * Runs /eqc and /give end to end as op player Steve and checks the stored quality data, chat
 * feedback, tab completion and inventory results. Each test gets a fresh Host, because JUnit makes
 * a new instance per test method.
 */
package net.eq.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import net.eq.Host;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_238;
import net.minecraft.class_3222;

class CommandsTest {
    private final Host host = new Host();
    private final class_3222 steve = host.join("Steve", true);

    private String last() {
        // These are messages sent to the player's connection in order; last() is the most recent
        // one.
        List<String> received = steve.field_13987.received;
        return received.get(received.size() - 1);
    }

    private static List<String> entries(class_1799 stack) {
        return QualityData.getEntries(stack).stream().map(QualityEntry::getDisplay).toList();
    }

    private void fails(String command, String message) {
        assertEquals(0, host.run(steve, command), command);
        // "§c" marks red chat, the form every failure message here is expected to take.
        assertTrue(last().startsWith("chat: §c") && last().contains(message), command + " -> " + last());
    }

    @Test
    void eqcSetsQualityLevelZeroNoEffectsAndRandomEntries() {
        class_1799 sword = Host.hold(steve, class_1802.field_8802);
        // Level 5 and an effect are set first so the test can show that /eqc resets them.
        QualityData.setLevel(sword, 5);
        QualityData.setEffectIds(sword, List.of("vampire"));
        assertEquals(1, host.run(steve, "eqc Steve \"史诗\""));
        assertEquals(QualityLevel.EPIC, QualityData.getQuality(sword));
        assertEquals(0, QualityData.getLevel(sword));
        assertTrue(QualityData.getEffectIds(sword).isEmpty());
        assertEquals(QualityLevel.EPIC.getEntryCount(), entries(sword).size());
        assertTrue(steve.field_13987.received.stream().anyMatch(l -> l.contains("史诗") && l.contains("Lv.0")));
        // This holds the fifth entry of an EPIC roll, matching its entry count of 5.
        assertTrue(last().contains("词条5: §e" + entries(sword).get(4)));
    }

    @Test
    void eqcTakesEntriesAsABareArrayOrUnderEq() {
        class_1799 sword = Host.hold(steve, class_1802.field_8802);
        // Three forms: a numeric lvl keeps its text "1.50", "v" works in place of "lvl", and a
        // one-item array lvl gives its element.
        host.run(steve, "eqc @s INFERIOR [{\"id\":\"武器伤害\",\"lvl\":1.50},{\"id\":\"暴击率\",\"v\":\"30\"},{\"id\":\"x\",\"lvl\":[\"5\"]}]");
        assertEquals(List.of("武器伤害 1.50", "暴击率 30", "x 5"), entries(sword));
        host.run(steve, "eqc Steve GENESIS {\"eq\":[{\"id\":\"斩杀\",\"lvl\":9}]}");
        assertEquals(QualityLevel.GENESIS, QualityData.getQuality(sword));
        assertEquals(List.of("斩杀 9"), entries(sword));
        // An empty array clears all entries while still setting the quality.
        host.run(steve, "eqc Steve COMMON []");
        assertEquals(List.of(), entries(sword));
    }

    @Test
    void eqcErrors() {
        fails("eqc Steve EPIC", "Steve 手上没有物品");
        fails("eqc Nobody EPIC", "No player was found");
        Host.hold(steve, class_1802.field_8600);
        fails("eqc Steve EPIC", "此物品不支持装备品质");
        class_1799 sword = Host.hold(steve, class_1802.field_8802);
        QualityData.setLevel(sword, 5);
        QualityData.setEffectIds(sword, List.of("vampire"));
        fails("eqc Steve foo", "无效的品质等级：foo");
        // Each of these is malformed JSON or has the wrong shape, and each is reported as a parse
        // failure.
        for (String json : List.of("oops", "{\"eq\":5}", "[5]", "[{\"id\":\"a\",\"lvl\":{}}]")) fails("eqc Steve EPIC " + json, "词条JSON解析失败");
        fails("eqc Steve EPIC {\"x\":[]}", "JSON缺少'eq'字段");
        fails("eqc Steve EPIC [{\"lvl\":1}]", "词条缺少\"id\"字段");
        fails("eqc Steve EPIC [{\"id\":\"\",\"lvl\":1}]", "词条ID不能为空");
        fails("eqc Steve EPIC [{\"id\":\"a\"}]", "词条 \"a\" 缺少\"lvl\"或\"v\"字段");
        String many = String.join(",", Collections.nCopies(256, "{\"id\":\"a\",\"lvl\":1}"));
        // 256 entries, one more than the 255 allowed, is refused.
        fails("eqc Steve EPIC [" + many + "]", "词条数量不能超过255个！当前：256");
        // After every failure above, the sword still has no quality, no entries, level 5 and its
        // effect, so failed commands write nothing.
        assertTrue(QualityData.getEntries(sword).isEmpty());
        assertFalse(QualityData.hasQuality(sword));
        assertEquals(5, QualityData.getLevel(sword));
        assertEquals(List.of("vampire"), QualityData.getEffectIds(sword));
        Host.hold(steve, class_1802.field_8802);
        // A fresh sword without a quality cannot take a level.
        fails("eqc Steve level 2", "此物品还没有品质");
        class_3222 alex = host.join("Alex", false);
        Host.hold(alex, class_1802.field_8802);
        // Non-op Alex does not see eqc at all, so it fails as an unknown command.
        assertEquals(0, host.run(alex, "eqc Alex EPIC"));
        assertTrue(alex.field_13987.received.get(0).contains("Unknown or incomplete command"));
        assertFalse(QualityData.hasQuality(alex.method_6047()));
    }

    @Test
    void eqcLevelSetsTheLevelAndRerollsThatManyEffects() {
        class_1799 sword = Host.hold(steve, class_1802.field_8802);
        host.run(steve, "eqc Steve EPIC");
        assertEquals(1, host.run(steve, "eqc Steve level 3"));
        assertEquals(3, QualityData.getLevel(sword));
        assertEquals(3, QualityData.getEffects(sword).size());
        assertTrue(last().contains("获得 3 个特效"));
        host.run(steve, "eqc Steve level 20");
        // Level 20 asks for 20 effects, but only 11 weapon effects exist, so the count stops at
        // 11.
        assertEquals(11, QualityData.getEffectIds(sword).size());
    }

    @Test
    void completionOffersQualityNamesAndEntryJson() {
        CommandDispatcher<class_2168> dispatcher = host.server.method_3734().method_9235();
        List<String> all = suggest(dispatcher, "eqc Steve ");
        assertTrue(all.containsAll(List.of("level", "\"劣质\"", "INFERIOR", "\"创世\"", "GENESIS")));
        // Completion matches prefixes of both the display name and the enum name; "leg" shows that
        // case is ignored.
        assertEquals(List.of("\"史诗\"", "EPIC"), suggest(dispatcher, "eqc Steve 史"));
        assertEquals(List.of("\"传说\"", "LEGENDARY"), suggest(dispatcher, "eqc Steve leg"));
        List<String> json = suggest(dispatcher, "eqc Steve EPIC [{\"id\":\"武器");
        // Only entries whose id starts with the typed text are offered.
        assertTrue(json.contains("[{\"id\":\"武器伤害\",\"lvl\":1}]") && !json.contains("[{\"id\":\"暴击率\",\"lvl\":1}]"));
        assertTrue(suggest(dispatcher, "eqc Steve EPIC 护").containsAll(List.of("护甲", "\"id\":\"护甲\",\"lvl\":1")));
    }

    private List<String> suggest(CommandDispatcher<class_2168> dispatcher, String line) {
        // join blocks until the completion future is done.
        return dispatcher.getCompletionSuggestions(dispatcher.parse(line, steve.method_5671())).join().getList().stream().map(Suggestion::getText).toList();
    }

    @Test
    void giveAppliesTheQualityAndEntriesToEveryTarget() {
        class_3222 alex = host.join("Alex", true);
        // The run comes from the server's own source, so it returns 2 for the two players. The
        // entry list is loose JSON: an unquoted value is accepted.
        assertEquals(2, host.server.method_3734().method_9249(host.server.method_3739(), "give @a minecraft:diamond_sword 1 [q:\"神话\":{id:\"武器伤害\",lvl:9},{id:暴击率, lvl:\"20\"}]"));
        for (class_3222 p : List.of(steve, alex)) {
            class_1799 sword = p.field_7514.method_5438(0);
            assertEquals(QualityLevel.MYTHIC, QualityData.getQuality(sword));
            assertEquals(List.of("武器伤害 9", "暴击率 20"), entries(sword));
        }
    }

    @Test
    void giveSplitsStacksRollsPerStackAndDropsWhatDoesNotFit() {
        host.run(steve, "give Steve stick 100");
        assertEquals(64, steve.field_7514.method_5438(0).method_7947());
        assertEquals(36, steve.field_7514.method_5438(1).method_7947());
        // Two swords become two single stacks in slots 2 and 3; each keeps Damage 5 and gets its
        // own roll.
        host.run(steve, "give Steve diamond_sword{Damage:5} 2 [q:COMMON]");
        class_1799 sword = steve.field_7514.method_5438(2);
        assertEquals(5, sword.method_7919());
        assertEquals(1, sword.method_7947());
        assertEquals(QualityLevel.COMMON, QualityData.getQuality(steve.field_7514.method_5438(3)));
        // A quality given directly as NBT also reads back.
        host.run(steve, "give Steve diamond_sword{eq:{quality:\"史诗\",entries:[{id:\"斩杀\",lvl:3}]}}");
        assertEquals(List.of("斩杀 3"), entries(steve.field_7514.method_5438(4)));
        host.run(steve, "give Steve stick 2048");
        assertEquals(64, steve.field_7514.method_5438(35).method_7947());
        List<class_1542> dropped = host.server.method_30002().method_8390(class_1542.class, new class_238(-9, -9, -9, 9, 9, 9), e -> true);
        // Slots 5–35 are 31 empty slots of 64, and slot 1 has room for 28 more sticks. So 2048 −
        // 1984 − 28 = 36 sticks drop near the player.
        assertEquals(2048 - 64 * 31 - 28, dropped.stream().mapToInt(e -> e.method_6983().method_7947()).sum());
    }

    @Test
    void giveErrorsGiveNothing() {
        fails("give Steve diamond_sword 1 [q:史诗", "EQ参数格式错误");
        fails("give Steve diamond_sword 1 [x:史诗]", "EQ参数必须以 q: 开头");
        fails("give Steve diamond_sword 1 [q:史诗:{id:}]", "词条解析失败: JSON格式错误");
        fails("give Steve diamond_sword 1 [q:史诗:{lvl:1}]", "词条缺少 \"id\" 字段");
        fails("give Steve diamond_sword 1 [q:史诗:{id:\"a\"}]", "词条 \"a\" 缺少 \"lvl\" 或 \"v\" 字段");
        fails("give Steve diamond_sword 1 [q:史诗:{id:\"a\",lvl:1},5]", "词条解析失败");
        fails("give Steve diamond_sword 1 [q:\"foo\"]", "无效品质: §ffoo");
        fails("give Steve stick 1 [q:史诗]", "此物品不支持装备品质");
        fails("give Steve nothing 1", "Unknown item 'nothing'");
        fails("give Steve stick 0", "Integer must not be less than 1, found 0");
        assertTrue(steve.field_7514.method_5438(0).method_7960());
        // Slot 0 stays empty with no NBT, so none of the failed gives placed anything.
        assertNull(steve.field_7514.method_5438(0).method_7969());
    }
}
