/*
 * Covers quality behaviour outside combat: tooltips, block breaking with tool entries, quality
 * given on spawn, tick and join, armour buffs, the durability bonus pool and colour codes in
 * titles and chat. The fields are set per test instance, so each test has its own Host with Steve
 * joined. mine() places a block, hands Steve a fresh tool with the given entries and breaks the
 * block, and keeps that tool in tool for later checks. x moves each mine ten blocks along, so
 * drops(), which scans three blocks around the column, never mixes two mines.
 */
package net.eq.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import net.eq.Host;
import net.eq.quality.*;
import net.minecraft.*;

class ItemsAndTicksTest {
    final Host host = new Host();
    final class_3222 steve = host.join("Steve", true);
    final class_3218 world = host.server.method_30002();
    class_1799 tool;
    /**
     * Column of the last mine(); each call first adds 10, so the first mine lands at x 10 unless a
     * test sets x beforehand.
     */
    int x;

    static class_1799 q(class_1792 item, QualityLevel ql, int level, String... kv) {
        class_1799 s = new class_1799(item);
        QualityData.setQuality(s, ql);
        QualityData.setLevel(s, level);
        List<QualityEntry> l = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2) l.add(new QualityEntry(kv[i], kv[i + 1]));
        QualityData.setEntries(s, l);
        return s;
    }

    static List<String> tip(class_1799 s) { return s.method_7950(null, null).stream().map(Object::toString).toList(); }

    class_2338 put(class_2338 p, class_2248 b) { world.method_8501(p, b.method_9564()); return p; }

    Map<String, Integer> drops(class_2338 p) {
        Map<String, Integer> m = new TreeMap<>();
        int px = p.method_10263();
        // Counts are summed by item id into a sorted map, so several entities of one id read as
        // one total.
        for (class_1542 e : world.method_8390(class_1542.class, new class_238(px - 3, -3, -3, px + 3, 3, 3), e -> true))
            m.merge(e.method_6983().method_7909().id, e.method_6983().method_7947(), Integer::sum);
        return m;
    }

    Map<String, Integer> mine(class_2248 b, String... kv) {
        class_2338 p = put(new class_2338(x += 10, 0, 0), b);
        steve.method_6122(class_1268.field_5808, tool = q(class_1802.field_8377, QualityLevel.COMMON, 0, kv));
        assertTrue(steve.field_13974.method_14266(p));
        return drops(p);
    }

    void tick(int n) { for (int i = 0; i < n; i++) host.server.method_3748(() -> true); }

    double attr(class_1320 a) { return steve.method_26825(a); }

    String last() { List<String> r = steve.field_13987.received; return r.get(r.size() - 1); }

    @Test
    void tooltipShowsQualityLevelEntriesAndEffects() {
        class_1799 s = q(class_1802.field_8802, QualityLevel.EPIC, 3, "武器伤害", "5");
        QualityData.setEffectIds(s, List.of("vampire"));
        // Level 3 shows +30%, the text getDurabilityDesc(3) gives; the entry and effect lines each
        // follow a heading, with blank lines between sections.
        assertEquals(List.of("§5§l史诗 ★ Diamond Sword", "", "§#FFFF55§l等级: 3 §7(+30%耐久)", "",
            "§#FFAA00§l✦ 词缀 ✦", "§#55FFFF  » 武器伤害 5", "", "§#55FFFF§l✧ 特效 ✧", "§4§l  ◆ 吸血鬼"), tip(s));
    }

    @Test
    void tooltipForInferiorRainbowInfiniteEmptyAndSubEntries() {
        assertEquals(List.of("Diamond Sword"), tip(new class_1799(class_1802.field_8802)));
        assertEquals(List.of("§7劣质 Diamond Sword", "", "§#FFFF55§l等级: 0", "", "§#AAAAAA  词缀: §7无", "",
            "§#AAAAAA  特效: §7无"), tip(q(class_1802.field_8802, QualityLevel.INFERIOR, 0)));
        class_1799 s = q(class_1802.field_8802, QualityLevel.GENESIS, 10, "武器伤害", "10");
        List<QualityEntry> l = QualityData.getEntries(s);
        l.get(0).getSubEntries().add(new QualityEntry("暴击率", "9"));
        QualityData.setEntries(s, l);
        List<String> t = tip(s);
        // GENESIS colours each character separately, using the codes c, 6, e, a, b, 9 and d. So
        // the name and entry lines are matched by pattern, and the entry text is checked with
        // every § code stripped.
        assertTrue(t.get(0).matches("§[c6eab9d]§l创§[c6eab9d]§l世 ★ Diamond Sword"), t.get(0));
        assertEquals("§#FFFF55§l等级: 10 §7(无限耐久)", t.get(2));
        assertTrue(t.get(5).matches("(§[c6eab9d]§l.)+"), t.get(5));
        assertEquals("  » 武器伤害 10 [暴击率 9]", t.get(5).replaceAll("§.", ""));
    }

    @Test
    void breakingABlockWearsTheToolAndGivesItAQuality() {
        class_1799 p = Host.hold(steve, class_1802.field_8377);
        class_2338 pos = put(new class_2338(0, 0, 0), class_2246.field_10340);
        assertTrue(steve.field_13974.method_14266(pos));
        assertTrue(world.method_8320(pos).method_26215());
        assertEquals(1, p.method_7919());
        assertTrue(QualityData.hasQuality(p));
    }

    @Test
    void toolEntriesAtFullChance() {
        Map<String, Integer> d = mine(class_2246.field_10171, "产出率", "100");
        assertEquals(1, d.get("glowstone"));
        assertTrue(d.get("glowstone_dust") >= 4 && d.get("glowstone_dust") <= 20);
        d = mine(class_2246.field_10213, "产出率", "100");
        assertTrue(d.get("quartz") >= 4 && d.get("quartz") <= 20);
        d = mine(class_2246.field_10340, "产出率", "100");
        assertTrue(d.get("stone") >= 2 && d.get("stone") <= 6);
        // With 产出率 100, 精准采集 gives two glowstone and no dust, and it sets the field_9099 level on
        // tool to 1.
        assertEquals(Map.of("glowstone", 2), mine(class_2246.field_10171, "精准采集", "1", "产出率", "100"));
        assertEquals(1, class_1890.method_8225(class_1893.field_9099, tool));
        mine(class_2246.field_10340, "时运", "3.7");
        // A 时运 value of 3.7 gives a field_9130 level of 3, and a later entry of 1 leaves that 3 in
        // place.
        assertEquals(3, class_1890.method_8225(class_1893.field_9130, tool));
        QualityData.setEntries(tool, List.of(new QualityEntry("时运", "1")));
        assertTrue(steve.field_13974.method_14266(put(new class_2338(x += 10, 0, 0), class_2246.field_10340)));
        assertEquals(3, class_1890.method_8225(class_1893.field_9130, tool));
        mine(class_2246.field_10340, "经验加成", "150");
        mine(new class_2248("torch", 0, "plant"), "经验加成", "150");
        // Two 经验加成 mines, one on stone and one on the torch block, add up to 2 experience.
        assertEquals(2, steve.field_7495);
        mine(class_2246.field_10340, "挖掘速度", "50");
        class_1293 haste = steve.method_6112(class_1294.field_5917);
        assertEquals(100, haste.method_5584());
        assertEquals(1, haste.method_5578());
        d = mine(class_2246.field_10212, "自动熔炼", "100");
        // 自动熔炼 on the ore yields the ore and up to 3 ingots, but leaves plain stone as a single
        // stone.
        assertEquals(Set.of("iron_ore", "iron_ingot"), d.keySet());
        assertTrue(d.get("iron_ingot") <= 3);
        assertEquals(Map.of("stone", 1), mine(class_2246.field_10340, "自动熔炼", "100"));
        int h = mine(class_2246.field_10340, "收获", "100").get("stone");
        assertTrue(h >= 2 && h <= 3);
    }

    @Test
    void chainDigTakesOnlySuitableBreakableBlocks() {
        class_2338 c = new class_2338(0, 0, 0);
        put(c.method_10069(1, 0, 0), class_2246.field_10340);
        put(c.method_10069(2, 2, 2), class_2246.field_10212);
        put(c.method_10069(0, 1, 0), class_2246.field_10431);
        put(c.method_10069(0, 0, 1), class_2246.field_9987);
        put(c.method_10069(3, 0, 0), class_2246.field_10340);
        // An x of -10 makes mine() place its block at c itself, so the neighbours set above
        // surround the mined block.
        x = -10;
        // The stone at (1,0,0) and the ore at (2,2,2) are taken but the stone at (3,0,0) is not,
        // which fits a reach of two blocks per axis; field_10431 and field_9987 stay although they
        // are adjacent.
        assertEquals(Map.of("stone", 2, "iron_ore", 1), mine(class_2246.field_10340, "连锁采集", "100"));
        assertTrue(world.method_8320(c.method_10069(1, 0, 0)).method_26215());
        assertFalse(world.method_8320(c.method_10069(0, 1, 0)).method_26215());
        assertFalse(world.method_8320(c.method_10069(0, 0, 1)).method_26215());
        assertFalse(world.method_8320(c.method_10069(3, 0, 0)).method_26215());
    }

    @Test
    void droppedEquipmentGetsAQualityAsItLoads() {
        class_1799 s = new class_1799(class_1802.field_8802);
        // Spawning the entity gives s itself a quality, since the assert reads that same object.
        world.method_8649(new class_1542(world, 0, 0, 0, s));
        assertTrue(QualityData.hasQuality(s));
    }

    @Test
    void loadedItemKeepsItsQualityAndOthersGetNone() {
        class_1799 s = q(class_1802.field_8802, QualityLevel.MYTHIC, 2, "武器伤害", "7"), stick = new class_1799(class_1802.field_8600);
        String before = s.toString();
        world.method_8649(new class_1542(world, 0, 0, 0, s));
        world.method_8649(new class_1542(world, 0, 0, 0, stick));
        assertEquals(before, s.toString());
        assertFalse(stick.method_7985());
    }

    @Test
    void tickGivesInventoryEquipmentQualities() {
        class_1799 s = new class_1799(class_1802.field_8348);
        steve.field_7514.method_5447(20, s);
        tick(1);
        // One tick() call advances the world time by 1 and already gives slot 20 a quality.
        assertEquals(1, world.method_8510());
        assertTrue(QualityData.hasQuality(s));
    }

    @Test
    void armourBuffsEvery61TicksRescaleHealthAndGoWithTheArmour() {
        class_1799 h = q(class_1802.field_8805, QualityLevel.COMMON, 0, "生命值", "10", "护甲", "5", "速度", "20", "击退抗性", "50", "夜视", "1");
        List<QualityEntry> l = QualityData.getEntries(h);
        l.get(0).getSubEntries().add(new QualityEntry("幸运值", "2"));
        QualityData.setEntries(h, l);
        steve.field_7514.field_7548.set(3, h);
        steve.method_6033(10);
        // Buffs apply on the 61st tick. After 60 ticks max health is still 20; after 61 it is 30,
        // and health 10 is rescaled by the same ratio to 15.
        tick(60);
        assertEquals(20, steve.method_6063());
        tick(1);
        assertEquals(30, steve.method_6063());
        assertEquals(15, steve.method_6032());
        assertEquals(5, attr(class_5134.field_23724));
        // 0.12 is the 0.1 restored at the end plus the 速度 entry's 20%. The 幸运值 sub-entry counts
        // too, giving field_23726 a value of 2.
        assertEquals(0.12, attr(class_5134.field_23719), 1e-6);
        assertEquals(0.5, attr(class_5134.field_23718), 1e-6);
        assertEquals(2, attr(class_5134.field_23726));
        assertTrue(steve.method_6059(class_1294.field_5925));
        tick(61);
        assertEquals(30, steve.method_6063());
        assertEquals(15, steve.method_6032());
        steve.field_7514.field_7548.set(3, class_1799.field_8037);
        // With the helmet gone, tick 182 still shows 30 and tick 183 drops to 20, while health 15
        // is not rescaled.
        tick(60);
        assertEquals(30, steve.method_6063());
        tick(1);
        assertEquals(20, steve.method_6063());
        assertEquals(15, steve.method_6032());
        assertEquals(0, attr(class_5134.field_23724) + attr(class_5134.field_23718) + attr(class_5134.field_23726));
        assertEquals(0.1, attr(class_5134.field_23719), 1e-6);
    }

    @Test
    void joiningGivesTheWholeInventoryQualities() {
        class_3222 alex = new class_3222(host.server, world, "Alex");
        List<class_1799> s = List.of(new class_1799(class_1802.field_8802), new class_1799(class_1802.field_8058), new class_1799(class_1802.field_8255));
        alex.field_7514.method_5447(35, s.get(0));
        alex.field_7514.method_5447(38, s.get(1));
        alex.field_7514.method_5447(40, s.get(2));
        // Slots 35, 38 and 40 are filled before connect, and joining gives each of those stacks a
        // quality.
        host.server.method_3760().connect(alex, false);
        s.forEach(i -> assertTrue(QualityData.hasQuality(i)));
    }

    @Test
    void infiniteToolSurvivesItsBreakingWear() {
        class_1799 p = q(class_1802.field_8377, QualityLevel.COMMON, 10);
        steve.method_6122(class_1268.field_5808, p);
        // Wear of 1560 leaves one point before breaking, yet level 10 makes the break cost
        // nothing: the damage stays 1560 and the tool stays held.
        p.method_7974(1560);
        assertTrue(steve.field_13974.method_14266(put(new class_2338(0, 0, 0), class_2246.field_10340)));
        assertEquals(1560, p.method_7919());
        assertEquals(p, steve.method_6047());
    }

    @Test
    void bonusPoolAbsorbsOneBreakingHitThenLetsItBreak() {
        Random r = world.field_9229;
        class_1799 s = q(class_1802.field_8802, QualityLevel.COMMON, 3), plain = q(class_1802.field_8802, QualityLevel.COMMON, 0);
        assertFalse(s.method_7970(1000, r, steve));
        assertEquals(1000, s.method_7919());
        assertFalse(s.method_7970(600, r, steve));
        // Level 3 gives a pool of 468, which is 30% of 1561 rounded down. Since 1000 + 600 passes
        // 1561, the pool takes the breaking hit and the damage is set to 1561 - 468 = 1093.
        assertEquals(1561 - 468, s.method_7919());
        s.method_7974(1000);
        // With the pool spent, the same 600 now breaks the sword, just as 1561 breaks a level-0
        // one.
        assertTrue(s.method_7970(600, r, steve));
        assertTrue(plain.method_7970(1561, r, steve));
        class_1799 t = q(class_1802.field_8802, QualityLevel.COMMON, 3);
        t.method_7974(1560);
        assertFalse(t.method_7970(1, r, steve));
        assertTrue(t.method_7970(468, r, steve));
    }

    @Test
    void titleCodesAreTranslated() {
        host.run(steve, "title Steve title &c&lHi");
        assertTrue(steve.field_13987.received.contains("packet: title §c§lHi"));
    }

    @Test
    void titleWithoutCodesIsLeftAsItWas() {
        // Text whose & is not followed by a code, as in & and &z, is sent untouched.
        host.run(steve, "title Steve actionbar Tom & Jerry &z");
        assertTrue(steve.field_13987.received.contains("packet: actionbar Tom & Jerry &z"));
    }

    @Test
    void sendPutsTheTranslatedMessageInChat() {
        ColorCode.send(steve, "&aHi &lthere");
        // §a is written again before §l, so the bold run keeps the earlier colour.
        assertEquals("chat: §aHi §a§lthere", last());
    }
}
