/*
 * Each test gets a fresh Host with Steve joined as p. The test attacks targets from zombie() with
 * swords made by sword() and checks health loss, wear, effects and the floating numbers. hit()
 * measures the method_6032 drop across one p.method_7324 call. numbers() reads the name text of
 * every class_1531 inside ALL, so the expected lists grow by one entry per earlier hit in the same
 * test. q() writes the quality and then the entries onto the given stack and returns that same
 * stack, so the stack from sword() or wear() can still be inspected after the hit.
 */
package net.eq.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.eq.Host;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.minecraft.*;

class CombatTest {
    /**
     * Spans -99 to 99 on every axis, wide enough to take in every entity these tests spawn.
     */
    static final class_238 ALL = new class_238(-99, -99, -99, 99, 99, 99);
    Host h;
    class_3218 w;
    class_3222 p;

    @BeforeEach
    void start() {
        h = new Host();
        w = h.server.method_30002();
        p = h.join("Steve", true);
    }

    class_1642 zombie(double x) {
        class_1642 z = new class_1642(w);
        // The field_23716 attribute is raised to 100 before method_6033(100); later asserts rely
        // on an untouched target reading 100 through method_6032.
        z.method_5996(class_5134.field_23716).method_6192(100);
        z.method_6033(100);
        z.method_5814(x, 0, 0);
        w.method_8649(z);
        return z;
    }

    /**
     * kv is read as id, value pairs, so an odd count throws ArrayIndexOutOfBoundsException at kv[i
     * + 1]; no pairs still writes an empty entry list.
     */
    static class_1799 q(class_1799 s, QualityLevel l, String... kv) {
        List<QualityEntry> es = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2) es.add(new QualityEntry(kv[i], kv[i + 1]));
        QualityData.setQuality(s, l);
        QualityData.setEntries(s, es);
        return s;
    }

    class_1799 sword(QualityLevel l, String... kv) { return q(Host.hold(p, class_1802.field_8802), l, kv); }

    class_1799 wear(int slot, class_1792 item) {
        class_1799 s = new class_1799(item);
        p.field_7514.field_7548.set(slot, s);
        return s;
    }

    float hit(class_1309 z) {
        float hp = z.method_6032();
        p.method_7324(z);
        return hp - z.method_6032();
    }

    List<class_1531> stands() { return w.method_8390(class_1531.class, ALL, e -> true); }

    List<String> numbers() { return stands().stream().map(s -> s.method_5797().toString()).toList(); }

    void tick(int n) { for (int i = 0; i < n; i++) h.server.method_3748(() -> true); }

    @Test
    void attackAddsTheQualityBonusToTheHitAndWearsTheWeapon() {
        class_1799 s = sword(QualityLevel.GENESIS);
        // 14 is twice the 7 that an INFERIOR sword lands in the bonus test, and one hit adds 1 to
        // the sword's method_7919.
        assertEquals(14, hit(zombie(2)));
        assertEquals(1, s.method_7919());
        assertEquals(List.of("§c14"), numbers());
        class_1799 plain = Host.hold(p, class_1802.field_8802);
        // 1560 plus the 1 point one hit adds reaches 1561, the amount that breaks a plain sword in
        // ItemsAndTicksTest. So the stack is expected to gain its quality and yet leave
        // p.method_6047() reading method_7960() true.
        plain.method_7974(1560);
        hit(zombie(2));
        assertTrue(QualityData.hasQuality(plain));
        assertTrue(p.method_6047().method_7960());
    }

    @Test
    void damageNumberRisesAndIsGoneAfter40Ticks() {
        Host.hold(p, class_1802.field_8600);
        hit(zombie(2));
        class_1531 s = stands().get(0);
        assertEquals("§c1", s.method_5797().toString());
        double y = s.method_23318();
        // One tick raises the stand by 0.04; 39 ticks in all leave it alive, and the 40th removes
        // it.
        tick(1);
        assertEquals(y + 0.04, s.method_23318(), 1e-9);
        tick(38);
        assertTrue(s.method_5805());
        tick(1);
        assertFalse(s.method_5805());
        assertTrue(stands().isEmpty());
    }

    @Test
    void takingDamageGivesArmourAndShieldQualitiesAndAppliesArmourEntriesAndEffects() {
        class_1799 boots = wear(0, class_1802.field_8285);
        class_1799 helmet = q(wear(3, class_1802.field_8805), QualityLevel.COMMON, "爆炸抗性", "50");
        QualityData.setEffectIds(helmet, List.of("regeneration"));
        class_1799 shield = new class_1799(class_1802.field_8255);
        p.field_7514.field_7544.set(0, shield);
        // One point of explosive damage is expected to give the unqualified boots and shield a
        // quality, and to apply the helmet's 爆炸抗性 entry and regeneration id, read back by the two
        // status checks below.
        p.method_5643(new class_1282("boom", null).setExplosive(), 1);
        assertTrue(QualityData.hasQuality(boots) && QualityData.hasQuality(shield));
        assertEquals(2, p.method_6112(class_1294.field_5907).method_5578());
        assertTrue(p.method_6059(class_1294.field_5924));
    }

    @Test
    void xpStealPaysWhenTheMarkedVictimDies() {
        // The base 7 plus 93 from 武器伤害 makes exactly the 100 that zombie() gives, so this one hit
        // kills, and the 50% steal pays 25 experience.
        sword(QualityLevel.COMMON, "经验掠夺", "50", "武器伤害", "93");
        class_1642 z = zombie(2);
        hit(z);
        assertFalse(z.method_5805());
        assertEquals(25, p.field_7495);
        assertTrue(p.field_13987.received.contains("actionbar: §a+25 经验值 (经验掠夺 50%)"));
    }

    @Test
    void bonusCountsMultipliersAboveOneWeaponDamageCritAndLethal() {
        // Each sword() call replaces the held stack while z is reused. Since 7 + 10 + 21 + 28 + 1
        // = 67 stays under 100, z survives all five hits, and one number per hit is listed in
        // order, crit and lethal ones in §6 with ✧.
        class_1642 z = zombie(2);
        sword(QualityLevel.INFERIOR);
        assertEquals(7, hit(z));
        sword(QualityLevel.COMMON, "武器伤害", "3");
        assertEquals(10, hit(z));
        sword(QualityLevel.COMMON, "暴击率", "100", "暴击伤害", "50", "暴击伤害", "90");
        assertEquals(21, hit(z));
        sword(QualityLevel.GENESIS, "致命一击", "100");
        assertEquals(28, hit(z));
        Host.hold(p, class_1802.field_8600);
        assertEquals(1, hit(z));
        assertEquals(List.of("§c7", "§c10", "§6✧ 21", "§6✧ 28", "§c1"), numbers());
    }

    @Test
    void executeKillsOnlyBelowTheThreshold() {
        sword(QualityLevel.COMMON, "斩杀", "50");
        class_1642 z = zombie(2);
        // zombie() gives 100, so 60 sits above a 50 threshold whether it is read as points or
        // percent, and 40 sits below it. The kill's number reads infinite, the text formatDamage
        // gives for 9999.
        z.method_6033(60);
        assertEquals(7, hit(z));
        z.method_6033(40);
        hit(z);
        assertFalse(z.method_5805());
        assertTrue(numbers().get(1).startsWith("§6✦infinite"));
    }

    @Test
    void onHitEffectsAtFullChanceAllLand() {
        sword(QualityLevel.COMMON, "点燃几率", "100", "凋零几率", "100", "中毒几率", "100", "冰冻几率", "100",
            "雷电几率", "100", "致盲几率", "100", "缓速几率", "100", "虚弱几率", "100", "破甲", "100");
        class_1642 z = zombie(2);
        class_1799 helmet = new class_1799(class_1802.field_8805);
        ((List<class_1799>) z.method_5661()).set(3, helmet);
        hit(z);
        assertEquals(100, z.method_20802());
        for (class_1291 e : List.of(class_1294.field_5920, class_1294.field_5899, class_1294.field_5919, class_1294.field_5911))
            assertTrue(z.method_6059(e));
        assertEquals(1, z.method_6112(class_1294.field_5909).method_5578());
        assertEquals(5, helmet.method_7919());
        assertEquals(1, w.method_8390(class_1538.class, ALL, b -> b.cosmetic).size());
    }

    @Test
    void splashAndSweepReachOnlyOtherLivingEntitiesInRange() {
        sword(QualityLevel.COMMON, "溅射伤害", "40", "横扫范围", "50");
        class_1642 t = zombie(0), near = zombie(2), mid = zombie(2.6), far = zombie(6);
        mid.method_5814(2.6, 0, 2.6);
        p.method_5814(1, 0, 0);
        assertEquals(7, hit(t));
        // t is at the origin and p at x 1; from t, near is 2 blocks away, mid about 3.68 and far
        // 6. near takes 1.4, which is 40% of the 7-point hit, plus 2.1; mid takes only the 1.4 and
        // far nothing. p keeps 20 though it stands in range.
        assertEquals(100 - 1.4f - 2.1f, near.method_6032(), 1e-4);
        assertEquals(100 - 1.4f, mid.method_6032(), 1e-4);
        assertEquals(100, far.method_6032());
        assertEquals(20, p.method_6032());
    }

    @Test
    void dodgeCancelsAttackedDamageWithAnActionBarMessage() {
        q(wear(3, class_1802.field_8805), QualityLevel.COMMON, "闪避", "100");
        // The 100% 闪避 helmet cancels the hit, so method_5643 returns false and health stays 20.
        // Another player's GENESIS attack is cancelled the same way, while field_5868 damage of 4
        // still lands, leaving 16.
        assertFalse(p.method_5643(class_1282.method_5511(zombie(2)), 4));
        assertEquals(20, p.method_6032());
        assertTrue(p.field_13987.received.contains("actionbar: §b闪避!"));
        class_3222 alex = h.join("Alex", true);
        q(Host.hold(alex, class_1802.field_8802), QualityLevel.GENESIS);
        alex.method_7324(p);
        assertEquals(20, p.method_6032());
        p.method_5643(class_1282.field_5868, 4);
        assertEquals(16, p.method_6032());
    }

    @Test
    void shieldEntriesAndEffectsFireOnlyWhileBlocking() {
        class_1799 shield = q(new class_1799(class_1802.field_8255), QualityLevel.COMMON, "盾击伤害", "5");
        QualityData.setEffectIds(shield, List.of("shield_fire"));
        p.field_7514.field_7544.set(0, shield);
        class_1642 z = zombie(2);
        // Before method_6019(class_1268.field_5810), the shield's 盾击伤害 and shield_fire do nothing
        // to the attacker; after it, z loses 5 and method_5809 reads true.
        p.method_5643(class_1282.method_5511(z), 1);
        assertEquals(100, z.method_6032());
        assertFalse(z.method_5809());
        p.method_6019(class_1268.field_5810);
        p.method_5643(class_1282.method_5511(z), 1);
        assertEquals(95, z.method_6032());
        assertTrue(z.method_5809());
    }

    @Test
    void xpStealPaysOnceAndOnlyForAPlayerKill() {
        sword(QualityLevel.COMMON, "经验掠夺", "50");
        class_1642 z = zombie(2), other = zombie(2);
        // z is hit twice and other once before both die. Only z's death, from a source made by
        // method_5532(p), pays, and it pays once, so the total stays 25 while other's fall death
        // pays nothing.
        hit(z);
        hit(z);
        hit(other);
        z.method_5643(class_1282.method_5532(p), 200);
        other.method_5643(new class_1282("fall", null), 200);
        assertEquals(25, p.field_7495);
    }
}
