/*
 * Registers server-side Fabric callbacks that give eligible item stacks a random quality the first
 * time they are met, then turn the entries and effect ids stored on those stacks into combat,
 * mining and armor effects. An attack computes a bonus over the attacker's base value from the
 * quality multiplier, entries and crit rolls, and applies on-hit effects. It then hands the excess
 * to EQBonusDamage and spawns a floating label recorded in DAMAGE_DISPLAYS. The end-of-tick
 * handler injects qualities into inventories, reapplies armor attribute modifiers per player
 * behind a 60-tick cooldown, and moves or expires the labels. onAllowDamage and onAfterDeath are
 * public and not registered here; the second pays out the xp-steal value the attack callback
 * stored under the victim's uuid.
 */
package net.eq.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.eq.EQConfig;
import net.eq.quality.ColorCode;
import net.eq.quality.EQBonusDamage;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ForgeData;
import net.eq.quality.QualityData;
import net.eq.quality.QualityEntry;
import net.eq.quality.QualityLevel;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1531;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1819;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

/**
 * 核心事件处理器 - 负责伤害加成、词条效果处理及品质注入。
 */
public class QualityEventHandler {

    /**
     * Shared by every roll in this class: crits, entry chances, effect ids and label offsets.
     * Quality generation does not use it; each injection builds a new Random seeded from the
     * world's field_9229.nextLong().
     */
    private static final Random RANDOM = new Random();

    /**
     * One record per spawned label entity. The tick handler reads displayUuid and world to look
     * the entity up, expiryTick to decide removal, and driftX and driftZ to move it. The world is
     * kept because the lookup goes through the world the label was spawned in.
     */
    private record DamageDisplayInfo(UUID displayUuid, long birthTick, long expiryTick, boolean isCrit, boolean isHeal, float baseScale, double driftX, double driftZ, class_3218 world) {}
    /**
     * Keyed by the label entity's uuid. showDamageNumber adds entries and the tick handler removes
     * them through its iterator; a ConcurrentHashMap iterator does not throw when the map changes
     * during the walk.
     */
    private static final Map<UUID, DamageDisplayInfo> DAMAGE_DISPLAYS = new ConcurrentHashMap<>();

    /** Per-player cooldown: player UUID -> (buff key -> lastWorldTime) */
    private static final Map<UUID, Map<String, Long>> PLAYER_BUFF_COOLDOWNS = new ConcurrentHashMap<>();

    /**
     * Adds five listeners to Fabric events each time it runs, so a second call would make every
     * effect below fire twice per event.
     */
    public static void register() {
        // === 伤害拦截 ===
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // The server-world casts further down are only reached after this check.
            if (world.field_9236) return class_1269.field_5811;
            // Non-living targets leave at once, so hitting them neither injects a quality into the
            // weapon nor shows a label.
            if (!(entity instanceof class_1309 target)) return class_1269.field_5811;

            class_1799 weapon = player.method_5998(hand);
            // baseDamage is the player's attribute value for class_5134.field_23721. Every bonus
            // below is measured against it, and only totalDamage minus baseDamage is handed on at
            // the end.
            double baseDamage = player.method_26825(class_5134.field_23721);
            double bonusDamage = 0.0;
            boolean isCrit = false;

            // 自动注入品质
            boolean canHaveQuality = !weapon.method_7960() && EntryRegistry.canHaveQuality(weapon);
            if (canHaveQuality && !QualityData.hasQuality(weapon)) {
                QualityData.generateRandomQuality(weapon, new Random(world.field_9229.nextLong()));
            }

            // Stacks that cannot hold a quality, including an empty hand, still get a plain label
            // showing baseDamage.
            if (!canHaveQuality || !QualityData.hasQuality(weapon)) {
                showDamageNumber((class_3218) world, target, baseDamage, false, false);
                return class_1269.field_5811;
            }

            // 应用品质乘数
            QualityLevel quality = QualityData.getQuality(weapon);
            // Flattened to one level: each top-level entry is followed by its direct sub-entries,
            // and sub-entries of sub-entries are not added. Every loop below reads this list, so a
            // sub-entry counts the same as a top-level entry.
            List<QualityEntry> entries = new ArrayList<>();
            for (QualityEntry e : QualityData.getEntries(weapon)) {
                entries.add(e);
                entries.addAll(e.getSubEntries());
            }
            // The multiplier only adds; one at or below 1.0 changes nothing. With baseDamage 6 and
            // multiplier 1.5, bonusDamage gains 6 × 0.5 = 3.
            if (quality != null && quality.getDamageMultiplier() > 1.0) {
                bonusDamage += baseDamage * (quality.getDamageMultiplier() - 1.0);
            }

            // 基础伤害加成
            for (QualityEntry entry : entries) {
                String id = entry.getId();
                // A flat bonus: every entry with either id is added, so entries of 2 and 3 add 5.
                if (id.equals("武器伤害") || id.equals("weapon_damage")) {
                    bonusDamage += entry.getNumericValue();
                }
            }

            // 暴击判定
            for (QualityEntry entry : entries) {
                String id = entry.getId();
                // Each crit-chance entry rolls on its own and any success sets isCrit, so two
                // entries of 30 give 1 − 0.7 × 0.7 = 51%, not 60%. Values are percents, and 100 or
                // more always crits.
                if (id.equals("暴击率") || id.equals("crit_chance")) {
                    if (RANDOM.nextDouble() < entry.getNumericValue() / 100.0) {
                        isCrit = true;
                    }
                }
            }

            double totalDamage = baseDamage + bonusDamage;
            if (isCrit) {
                // Only the first crit-damage entry in list order counts because of the break, and
                // the flat ×2 applies even with none. Base 6 plus bonus 4 with crit damage 50
                // gives 10 × 1.5 = 15, then 30.
                for (QualityEntry entry : entries) {
                    String id = entry.getId();
                    if (id.equals("暴击伤害") || id.equals("crit_damage")) {
                        totalDamage *= (1.0 + entry.getNumericValue() / 100.0);
                        break;
                    }
                }
                totalDamage *= 2.0;
            }

            // 命中状态效果汇总
            double totalIgnite=0, totalWither=0, totalPoison=0, totalFreeze=0;
            double totalLightning=0, totalBlind=0, totalSlow=0, totalWeakness=0;
            double totalExecute=0, totalLethal=0, totalArmorBreak=0;

            // These totals match only the Chinese ids and sum every entry in the flattened list.
            // Each total is then rolled once as a percent.
            for (QualityEntry entry : entries) {
                String id = entry.getId();
                double v = entry.getNumericValue();
                if (id.equals("点燃几率")) totalIgnite += v;
                else if (id.equals("凋零几率")) totalWither += v;
                else if (id.equals("中毒几率")) totalPoison += v;
                else if (id.equals("冰冻几率")) totalFreeze += v;
                else if (id.equals("雷电几率")) totalLightning += v;
                else if (id.equals("致盲几率")) totalBlind += v;
                else if (id.equals("缓速几率")) totalSlow += v;
                else if (id.equals("虚弱几率")) totalWeakness += v;
                else if (id.equals("斩杀")) totalExecute += v;
                else if (id.equals("致命一击")) totalLethal += v;
                else if (id.equals("破甲")) totalArmorBreak += v;
            }

            // Each roll passes when nextDouble() × 100 is below the total, so a total of 25
            // succeeds a quarter of the time and 100 or more always does. The seven rolls are
            // independent, so one hit can apply several effects.
            if (RANDOM.nextDouble()*100 < totalIgnite) target.method_5639(5);
            if (RANDOM.nextDouble()*100 < totalWither) target.method_6092(new class_1293(class_1294.field_5920, 100, 1));
            if (RANDOM.nextDouble()*100 < totalPoison) target.method_6092(new class_1293(class_1294.field_5899, 80, 0));
            // Freeze and slow both pass class_1294.field_5909 and differ only in the two numbers
            // given to class_1293.
            if (RANDOM.nextDouble()*100 < totalFreeze) target.method_6092(new class_1293(class_1294.field_5909, 60, 4));
            if (RANDOM.nextDouble()*100 < totalBlind) target.method_6092(new class_1293(class_1294.field_5919, 60, 0));
            if (RANDOM.nextDouble()*100 < totalSlow) target.method_6092(new class_1293(class_1294.field_5909, 80, 1));
            if (RANDOM.nextDouble()*100 < totalWeakness) target.method_6092(new class_1293(class_1294.field_5911, 80, 0));

            // 雷电近似特效
            if (RANDOM.nextDouble()*100 < totalLightning) {
                // The bolt is a class_1538 entity spawned at the target's position and adds
                // nothing to totalDamage. Its position and the method_29498 flag are set before it
                // is added to the world.
                class_1538 bolt = new class_1538(class_1299.field_6112, world);
                bolt.method_5814(target.method_23317(), target.method_23318(), target.method_23321());
                bolt.method_29498(true);
                ((class_3218) world).method_8649(bolt);
            }

            // 斩杀判定
            if (totalExecute > 0 && target.method_6032() / target.method_6063() * 100 < totalExecute
                    && RANDOM.nextDouble()*100 < totalExecute*2) {
                // Reached only when two tests pass. The target's health to max health ratio, as
                // a percent, must be below the execute total, and a roll must fall under twice
                // that total. With 10, a target under 10% qualifies at a 20% chance.
                totalDamage += 9999;
            }

            // 致命一击
            if (RANDOM.nextDouble()*100 < totalLethal) {
                // Stacks with a normal crit: a crit without crit-damage entries gives ×2 and a
                // lethal roll then gives ×2 again, so 10 becomes 40. isCrit is set so the label
                // uses the crit style even when the crit roll failed.
                totalDamage *= 2.0;
                isCrit = true;
            }

            // 破甲
            if (RANDOM.nextDouble()*100 < totalArmorBreak) {
                // Adds 5 to method_7919 on every non-empty armor stack whose method_7963 is true.
                // The "crushing" effect id below makes the same change, so both can land on one
                // hit.
                for (class_1799 armorPiece : target.method_5661()) {
                    if (!armorPiece.method_7960() && armorPiece.method_7963()) {
                        armorPiece.method_7974(armorPiece.method_7919() + 5);
                    }
                }
            }

            // 溅射伤害
            double totalSplash = 0;
            for (QualityEntry entry : entries) {
                if (entry.getId().equals("溅射伤害")) totalSplash += entry.getNumericValue();
            }
            if (totalSplash > 0) {
                // Capped at 100 percent and then halved. totalDamage 20 with splash 40 gives 20 ×
                // 0.4 × 0.5 = 4 to each other living entity in the target's box grown by 2.5; the
                // attacker and the target are excluded. The amount includes any execute or lethal
                // increase made above.
                float splashPct = (float) Math.min(totalSplash, 100.0) / 100.0f;
                for (class_1309 nearby : target.field_6002.method_8390(
                    class_1309.class, target.method_5829().method_1014(2.5),
                    e -> e != target && e != player && e.method_5805())) {
                    nearby.method_5643(class_1282.method_5532(player), (float)(totalDamage * splashPct * 0.5));
                }
            }

            // 经验掠夺 - 在击杀后生效
            double totalXpSteal = 0;
            // Summed over all xp-steal entries and stored under the target's uuid through
            // EQBonusDamage.setXpSteal on every hit. onAfterDeath reads it back with
            // consumeXpSteal when the target dies to a player.
            for (QualityEntry entry : entries) {
                if (entry.getId().equals("经验掠夺")) totalXpSteal += entry.getNumericValue();
            }
            if (totalXpSteal > 0 && !weapon.method_7960()) {
                EQBonusDamage.setXpSteal(target.method_5667(), totalXpSteal);
            }

            // 其他词条效果
            for (QualityEntry entry : entries) {
                // applyWeaponEntry acts only on five Chinese ids, so every id other than those
                // ends in its empty default.
                String id = entry.getId();
                if (id.equals("点燃几率") || id.equals("ignite_chance") ||
                    id.equals("凋零几率") || id.equals("wither_chance") ||
                    id.equals("中毒几率") || id.equals("poison_chance")) continue;
                applyWeaponEntry(player, target, entry, totalDamage);
            }

            // 效果ID处理
            applyWeaponEffects(player, target, weapon, totalDamage);

            // 更新伤害
            if (totalDamage > baseDamage) {
                // Only the excess over baseDamage is handed on, keyed by the target's uuid, and
                // only when there is one; the callback never deals the main hit's damage itself.
                // With base 6 and total 30, EQBonusDamage.set receives 24.
                EQBonusDamage.set(target.method_5667(), totalDamage - baseDamage);
            }
            // The label shows totalDamage rather than the excess. It uses the crit style when
            // either the crit roll or the lethal roll succeeded.
            showDamageNumber((class_3218) world, target, totalDamage, isCrit, false);

            // Every path through this callback returns this same value, so its effects come only
            // from the side effects above.
            return class_1269.field_5811;
        });

        // === 挖掘事件 ===
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Client-side worlds are skipped, so the rest runs only on the server.
            if (world.field_9236) return;

            // Reads method_6047 after the block is already broken, then injects a quality the same
            // lazy way as the attack path, so the breaking tool gets entries on its first use.
            class_1799 tool = player.method_6047();
            if (EntryRegistry.canHaveQuality(tool) && !QualityData.hasQuality(tool)) {
                QualityData.generateRandomQuality(tool, new Random(world.field_9229.nextLong()));
            }
            if (!QualityData.hasQuality(tool)) return;

            // Same one-level flattening as the attack path. Each entry is applied separately, so
            // two yield entries roll twice on one break.
            List<QualityEntry> toolEntries = new ArrayList<>();
            for (QualityEntry e : QualityData.getEntries(tool)) {
                toolEntries.add(e);
                toolEntries.addAll(e.getSubEntries());
            }

            for (QualityEntry entry : toolEntries) {
                applyToolEntry(world, player, pos, state, entry, tool);
            }
        });

        // === 掉落物品注入品质 ===
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // Runs when any entity loads into a server world, but only item entities are touched.
            // A stack lying on the ground gets a quality once and keeps it on later loads.
            if (entity instanceof class_1542 itemEntity) {
                class_1799 stack = itemEntity.method_6983();
                if (EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                    QualityData.generateRandomQuality(stack, new Random(world.field_9229.nextLong()));
                }
            }
        });

        // === 服务器tick事件 ===
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // One time value, read from the world returned by method_30002, drives every player's
            // cooldown and every label's expiry check in this tick, whichever world they are in.
            long worldTime = server.method_30002().method_8510();

            for (class_3222 player : server.method_3760().method_14571()) {
                // 初始化锻造数据
                ForgeData.init(player);

                // 注入品质到物品栏
                for (int i = 0; i < player.field_7514.method_5439(); i++) {
                    class_1799 stack = player.field_7514.method_5438(i);
                    // Scans every slot of every player every tick, so an eligible stack placed in
                    // any slot has a quality by the end of the next tick.
                    if (!stack.method_7960() && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                        QualityData.generateRandomQuality(stack, new Random(player.field_6002.field_9229.nextLong()));
                    }
                }

                // 应用护甲词条效果 (with cooldown)
                UUID pid = player.method_5667();
                // The inner map is created on first need and holds one timestamp per buff key,
                // here only "armor_buff".
                Map<String, Long> cooldowns = PLAYER_BUFF_COOLDOWNS.computeIfAbsent(pid, k -> new HashMap<>());
                long lastBuff = cooldowns.getOrDefault("armor_buff", 0L);
                // Fires once more than 60 ticks have passed: after a run at 1000, the next comes
                // at 1061. Because the default is 0, the first run needs a world time above 60.
                if (worldTime - lastBuff > 60) {
                    cooldowns.put("armor_buff", worldTime);
                    applyPersistentArmorBuffs(player);
                }
            }

            // 更新伤害显示
            Iterator<Map.Entry<UUID, DamageDisplayInfo>> dmgIt = DAMAGE_DISPLAYS.entrySet().iterator();
            // Each label is looked up by uuid in its own world on every tick. Expired labels are
            // discarded and removed, and live ones rise 0.04 and drift sideways. Entries whose
            // entity is missing or not alive are dropped with no further work. Over 40 ticks a
            // label rises 1.6.
            while (dmgIt.hasNext()) {
                Map.Entry<UUID, DamageDisplayInfo> dmgEntry = dmgIt.next();
                DamageDisplayInfo info = dmgEntry.getValue();
                long remaining = info.expiryTick() - worldTime;

                class_3218 displayWorld = info.world();
                // A null world gives a null display, which ends in either the expiry branch or the
                // last branch and is removed either way.
                class_1297 display = displayWorld != null
                    ? displayWorld.method_14190(info.displayUuid()) : null;

                if (remaining <= 0) {
                    if (display != null && display.method_5805()) {
                        display.method_5650();
                    }
                    dmgIt.remove();
                } else if (display != null && display.method_5805()) {
                    display.method_5814(
                        display.method_23317() + info.driftX(),
                        display.method_23318() + 0.04,
                        display.method_23321() + info.driftZ()
                    );
                } else {
                    dmgIt.remove();
                }
            }
        });

        // === 玩家加入 ===
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The same injection as the tick loop, run at join so stacks already carry a quality
            // before the player's first tick.
            class_3222 player = handler.field_14140;
            ForgeData.init(player);
            for (int i = 0; i < player.field_7514.method_5439(); i++) {
                class_1799 stack = player.field_7514.method_5438(i);
                if (!stack.method_7960() && EntryRegistry.canHaveQuality(stack) && !QualityData.hasQuality(stack)) {
                    QualityData.generateRandomQuality(stack, new Random(player.field_6002.field_9229.nextLong()));
                }
            }
        });
    }

    /** 估算生物的经验值（用于经验掠夺计算） */
    private static int estimateXp(class_1309 e) {
        // Half of the max health, truncated: 20 gives 10.
        return (int)(e.method_6063() * 0.5);
    }

    // === 伤害数字显示 ===
    private static void showDamageNumber(class_3218 world, class_1309 target, double damage, boolean isCrit, boolean isHeal) {
        // Zero or negative amounts show nothing and record no label.
        if (damage <= 0) return;
        // The "infinite" checks below compare this unconverted string, while the label text uses
        // the converted safeStr.
        String dmgStr = EQBonusDamage.formatDamage(damage);
        String safeStr = ColorCode.translateAltCodes(dmgStr);

        // Spreads the label by up to ±0.25 on x and z and places it 1.5 above method_23318 plus
        // method_17682 of the target.
        double x = target.method_23317() + (RANDOM.nextDouble()-0.5)*0.5;
        double y = target.method_23318() + target.method_17682() + 1.5;
        double z = target.method_23321() + (RANDOM.nextDouble()-0.5)*0.5;

        String colorPrefix, prefix;
        // Style precedence: the "infinite" string wins over heal, heal wins over crit, and crit
        // wins over the plain style.
        if ("infinite".equals(dmgStr)) {
            colorPrefix = class_124.field_1065.toString();
            prefix = "✦infinite✦";
        } else if (isHeal) {
            colorPrefix = class_124.field_1060.toString();
            prefix = "♥ +";
        } else if (isCrit) {
            colorPrefix = class_124.field_1065.toString();
            prefix = "✧ ";
        } else {
            colorPrefix = class_124.field_1061.toString();
            prefix = "";
        }
        class_2561 name = new class_2585(colorPrefix + prefix + safeStr);

        // The label is a class_1531 whose custom name carries the colored text. Its flags are set
        // before it is added to the world, and its uuid then becomes the map key.
        class_1531 stand = new class_1531(class_1299.field_6131, world);
        stand.method_5814(x, y, z);
        stand.method_5648(true);
        stand.method_5875(true);
        stand.method_5665(name);
        stand.method_5880(true);
        world.method_8649(stand);

        // Drift per tick is within ±0.0125 on each axis. Expiry is 40 ticks after spawn, measured
        // on this world's time.
        double driftX = (RANDOM.nextDouble()-0.5)*0.025;
        double driftZ = (RANDOM.nextDouble()-0.5)*0.025;
        long expiry = world.method_8510() + 40;
        DAMAGE_DISPLAYS.put(stand.method_5667(), new DamageDisplayInfo(stand.method_5667(), world.method_8510(), expiry, isCrit, isHeal, 1.0f, driftX, driftZ, world));

        // 粒子效果
        if ("infinite".equals(dmgStr)) {
            // Particle and sound choice follows the same styles, except that this chain checks
            // crit before heal.
            world.method_14199(class_2398.field_11207, x, y+0.3, z, 30, 0.8, 0.8, 0.8, 0.1);
            world.method_14199(class_2398.field_11208, x, y+0.3, z, 25, 0.6, 0.6, 0.6, 0.2);
            world.method_14199(class_2398.field_11248, x, y+0.6, z, 15, 0.5, 0.5, 0.5, 0.1);
            world.method_14199(class_2398.field_11216, x, y+0.4, z, 20, 0.5, 0.5, 0.5, 0.05);
            world.method_8396(null, target.method_24515(), class_3417.field_15152, class_3419.field_15248, 0.6f, 0.8f);
        } else if (isCrit) {
            world.method_14199(class_2398.field_11205, x, y+0.3, z, 25, 0.5, 0.5, 0.5, 0.25);
            world.method_14199(class_2398.field_11208, x, y+0.3, z, 15, 0.4, 0.4, 0.4, 0.15);
            world.method_14199(class_2398.field_11248, x, y+0.6, z, 8, 0.3, 0.3, 0.3, 0.06);
            world.method_14199(class_2398.field_11240, x, y, z, 10, 0.3, 0.3, 0.3, 0.02);
            world.method_8396(null, target.method_24515(), class_3417.field_15016, class_3419.field_15248, 0.8f, 1.2f);
        } else if (isHeal) {
            world.method_14199(class_2398.field_11201, x, y, z, 10, 0.5, 0.5, 0.5, 0.05);
            world.method_14199(class_2398.field_11211, x, y, z, 6, 0.4, 0.4, 0.4, 0.05);
            world.method_14199(class_2398.field_11207, x, y+0.2, z, 5, 0.3, 0.3, 0.3, 0.02);
        } else {
            world.method_14199(class_2398.field_11209, x, y, z, 6, 0.4, 0.4, 0.4, 0.0);
            world.method_14199(class_2398.field_11227, x, y, z, 3, 0.3, 0.3, 0.3, 0.0);
        }
    }

    // === 武器词条效果 ===
    private static void applyWeaponEntry(class_1657 player, class_1309 target, QualityEntry entry, double totalDamage) {
        double value = entry.getNumericValue();
        switch (entry.getId()) {
            // A percent of totalDamage: 20 with value 15 passes 3 to method_6025. Zero or negative
            // results are not passed.
            case "生命偷取" -> {
                float stealHp = (float)(totalDamage * (value/100.0));
                if (stealHp > 0) player.method_6025(stealHp);
            }
            // value widens both the search box and the distance limit, so value 50 gives 2.5. The
            // box is a cube, and the method_5739 check drops its corners. Each entity left
            // receives 30% of totalDamage.
            case "横扫范围" -> {
                float sweepPct = (float)(value/100.0);
                for (class_1309 nearby : target.field_6002.method_8390(
                    class_1309.class, target.method_5829().method_1014(2.0+sweepPct),
                    e -> e != target && e != player && e.method_5805())) {
                    if (nearby.method_5739(target) <= 2.0+sweepPct) {
                        nearby.method_5643(class_1282.method_5532(player), (float)(totalDamage * 0.3f));
                    }
                }
            }
            case "击退" -> {
                // A unit vector from player to target, scaled by value/100 × 2, so value 50 gives
                // length 1.0 along it. Only its x and z are used, and the vertical push is always
                // 0.3.
                class_243 kb = target.method_19538().method_1020(player.method_19538()).method_1029().method_1021(value/100.0*2.0);
                target.method_5762(kb.field_1352, 0.3, kb.field_1350);
            }
            case "攻击速度" -> {
                // Duration is value/5 × 20, so value 25 gives 100.
                player.method_6092(new class_1293(class_1294.field_5917, (int)(value/5.0*20), 0));
            }
            case "吸血光环" -> {
                // value is used as a raw amount, not a percent. With value 4, the wielder gets 2
                // and every other living player within the wielder's box grown by 5 gets 1.2.
                float auraHp = (float)value;
                if (auraHp > 0) {
                    player.method_6025(auraHp * 0.5f);
                    for (class_3222 nearby : ((class_3218)player.field_6002).method_8390(
                        class_3222.class, player.method_5829().method_1014(5),
                        p -> p != player && p.method_5805())) {
                        nearby.method_6025(auraHp * 0.3f);
                    }
                }
            }
            // 点燃/凋零/中毒/冰冻/闪电/致盲/缓速/虚弱/斩杀/致命/破甲 已在hit阶段处理
            // 溅射/经验掠夺 已在hit阶段处理
            default -> {}
        }
    }

    // === 工具词条效果 ===
    private static void applyToolEntry(class_1937 world, class_1657 player, class_2338 pos, class_2680 state,
                                       QualityEntry entry, class_1799 tool) {
        // Each case reads this value; most treat it as a percent chance rolled against RANDOM.
        double value = entry.getNumericValue();
        switch (entry.getId()) {
            case "产出率" -> {
                // Rolls value percent. A hasSilkTouch tool drops the block's own item; two listed
                // blocks drop 4 to 20 of a fixed item; any other block drops 1 to 5 of its own
                // item. The stack spawns at the block's center.
                if (RANDOM.nextDouble()*100 < value) {
                    class_2248 block = state.method_26204();
                    boolean hasSilkTouch = class_1890.method_8225(class_1893.field_9099, tool) > 0;
                    class_1799 extraDrop;
                    if (hasSilkTouch) {
                        int fortune = class_1890.method_8225(class_1893.field_9130, tool);
                        // With fortune 0, nextInt(2) gives 0 or 1 and both become 1. With fortune
                        // 3, nextInt(5) gives 0 to 4, so the count is 1 to 4.
                        int count = Math.max(1, RANDOM.nextInt(fortune + 2));
                        extraDrop = new class_1799(block.method_8389(), count);
                    } else if (block == class_2246.field_10171) {
                        int count = 4 + RANDOM.nextInt(17);
                        extraDrop = new class_1799(class_1802.field_8601, count);
                    } else if (block == class_2246.field_10213) {
                        int count = 4 + RANDOM.nextInt(17);
                        extraDrop = new class_1799(class_1802.field_8155, count);
                    } else {
                        int count = 1 + RANDOM.nextInt(5);
                        extraDrop = new class_1799(block.method_8389(), count);
                    }
                    class_1542 itemEntity = new class_1542(world,
                        pos.method_10263()+0.5, pos.method_10264()+0.5, pos.method_10260()+0.5, extraDrop);
                    world.method_8649(itemEntity);
                }
            }
            case "经验加成" -> {
                // Only for states whose method_26214 value is above zero. The amount is value/100
                // rounded up, at least 1: value 150 gives 2 and value 30 gives 1.
                if (state.method_26214(world, pos) > 0) {
                    if (value > 0) {
                        player.method_7255(Math.max(1, (int)Math.ceil(value/100.0)));
                    }
                }
            }
            case "时运" -> {
                int level = (int)value;
                // Written onto the tool on every break with the truncated value. It raises a
                // lower level of that enchantment on the tool and never lowers a higher one.
                if (level > 0) addEnchantmentSafe(tool, class_1893.field_9130, level);
            }
            case "精准采集" -> {
                // Any positive value writes level 1 of class_1893.field_9099 onto the tool through
                // addEnchantmentSafe, and does so on each break.
                if (value > 0) addEnchantmentSafe(tool, class_1893.field_9099, 1);
            }
            case "挖掘速度" -> {
                if (value > 0 && player instanceof class_3222 sp) {
                    // Duration is value/10 × 20 with a floor of 20, and the last number is
                    // value/30 capped at 5. Value 45 gives 90 and 1; value 5 gives 20 and 0.
                    int duration = (int)(value/10.0*20);
                    sp.method_6092(new class_1293(class_1294.field_5917,
                        Math.max(20, duration), Math.min((int)(value/30.0), 5), false, false, true));
                }
            }
            case "连锁采集" -> {
                if (RANDOM.nextDouble()*100 < value) {
                    // Visits every position in a cube of side 2r+1 around the broken block except
                    // its center: radius 1 checks 26 positions and radius 2 checks 124. A position
                    // is broken only if method_26215 is false, method_26214 is at least 0 and
                    // tool.method_7951 accepts the state.
                    int radius = EQConfig.chainDigRadius;
                    for (int dx = -radius; dx <= radius; dx++) {
                        for (int dy = -radius; dy <= radius; dy++) {
                            for (int dz = -radius; dz <= radius; dz++) {
                                if (dx==0 && dy==0 && dz==0) continue;
                                class_2338 targetPos = pos.method_10069(dx, dy, dz);
                                class_2680 targetState = world.method_8320(targetPos);
                                if (!targetState.method_26215() && targetState.method_26214(world, targetPos) >= 0.0f
                                    && tool.method_7951(targetState)) {
                                    world.method_8651(targetPos, true, player);
                                }
                            }
                        }
                    }
                }
            }
            case "自动熔炼" -> {
                if (RANDOM.nextDouble()*100 < value) {
                    class_2248 block = state.method_26204();
                    // Only blocks listed in getSmeltResult yield anything; others return null and
                    // are skipped. The count of 1 to 3 is clamped to the result's method_7914.
                    class_1799 smelted = getSmeltResult(block);
                    if (smelted != null && !smelted.method_7960()) {
                        int count = 1 + RANDOM.nextInt(3);
                        class_1799 extraSmelt = smelted.method_7972();
                        extraSmelt.method_7939(Math.min(count, extraSmelt.method_7914()));
                        class_1542 itemEntity = new class_1542(world,
                            pos.method_10263()+0.5, pos.method_10264()+0.5, pos.method_10260()+0.5, extraSmelt);
                        world.method_8649(itemEntity);
                    }
                }
            }
            case "收获" -> {
                if (RANDOM.nextDouble()*100 < value) {
                    // The count is 1 + nextInt(max(1, value/50)), so values under 100 always give
                    // 1 and value 120 gives 1 or 2. The item is the broken block's own.
                    class_1799 drop = new class_1799(state.method_26204().method_8389(), 1+RANDOM.nextInt(Math.max(1,(int)(value/50.0))));
                    class_1542 itemEntity = new class_1542(world,
                        pos.method_10263()+0.5, pos.method_10264()+0.5, pos.method_10260()+0.5, drop);
                    world.method_8649(itemEntity);
                }
            }
            default -> {}
        }
    }

    /**
     * A fixed block-to-item table used by the auto-smelt entry. Every block not listed returns
     * null, which the caller checks.
     */
    private static class_1799 getSmeltResult(class_2248 block) {
        if (block == class_2246.field_10212) return new class_1799(class_1802.field_8620);
        if (block == class_2246.field_10571) return new class_1799(class_1802.field_8695);
        if (block == class_2246.field_22109) return new class_1799(class_1802.field_22021);
        if (block == class_2246.field_10102) return new class_1799(class_1802.field_8280);
        if (block == class_2246.field_10445) return new class_1799(class_1802.field_20391);
        if (block == class_2246.field_10460) return new class_1799(class_1802.field_8621);
        if (block == class_2246.field_10515) return new class_1799(class_1802.field_8729);
        if (block == class_2246.field_10029) return new class_1799(class_1802.field_8408);
        if (block == class_2246.field_10431 || block == class_2246.field_10511 ||
            block == class_2246.field_10037 || block == class_2246.field_10306 ||
            block == class_2246.field_10533 || block == class_2246.field_10010 ||
            block == class_2246.field_10519 || block == class_2246.field_10366 ||
            block == class_2246.field_10436 || block == class_2246.field_10254 ||
            block == class_2246.field_10622 || block == class_2246.field_10244) {
            return new class_1799(class_1802.field_8665);
        }
        return null;
    }

    // === safe enchantment set ===
    private static void addEnchantmentSafe(class_1799 stack, class_1887 enchantment, int level) {
        // Zero or negative levels leave the stack untouched.
        if (level <= 0) return;
        // The existing enchantments are copied so the others on the stack are kept. The given one
        // is raised to this level, not increased by it, and a higher level stays.
        Map<class_1887, Integer> existing = class_1890.method_8222(stack);
        Map<class_1887, Integer> updated = new HashMap<>(existing);
        updated.merge(enchantment, level, Math::max);
        class_1890.method_8214(updated, stack);
    }

    // === 护甲词条效果 ===
    private static void applyArmorEntry(class_3222 player, class_1282 source, QualityEntry entry) {
        // Called for every entry and sub-entry of every qualified armor piece on each damage
        // event, so the same id on two pieces triggers twice.
        double value = entry.getNumericValue();
        switch (entry.getId()) {
            case "火焰抗性" -> {
                // Applies only when source.method_5534() is true; value is not read.
                if (source.method_5534()) player.method_6092(new class_1293(class_1294.field_5918, 100, 0));
            }
            case "伤害反射" -> {
                if (source.method_5529() instanceof class_1309 attacker) {
                    // Scales with the wearer's method_6063, not with the incoming amount. Value 20
                    // with 20 there gives 20 × 0.2 × 0.15 = 0.6.
                    float reflect = (float)(value/100.0 * player.method_6063() * 0.15);
                    if (reflect > 0) attacker.method_5643(class_1282.method_5513(player), reflect);
                }
            }
            case "摔落保护" -> {
                // Compares the source by identity with class_1282.field_5868. value/100 × 4 is
                // added to method_6067, capped at method_6063, so value 50 adds 2.
                if (source == class_1282.field_5868) {
                    float reduction = (float)(value/100.0);
                    if (reduction > 0) player.method_6073(Math.min(player.method_6067() + reduction*4, player.method_6063()));
                }
            }
            case "弹射物抗性" -> {
                // These three cases apply class_1294.field_5907 for different source tests and
                // differ only in the last argument (1, 2, 0); value is not read.
                if (source.method_5533()) player.method_6092(new class_1293(class_1294.field_5907, 60, 1));
            }
            case "爆炸抗性" -> {
                if (source.method_5535()) player.method_6092(new class_1293(class_1294.field_5907, 60, 2));
            }
            case "魔法抗性" -> {
                if (source.method_5527()) player.method_6092(new class_1293(class_1294.field_5907, 60, 0));
            }
            case "冰霜护甲" -> {
                // value is a percent chance per hit from a living attacker.
                if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < value/100.0) {
                    attacker.method_6092(new class_1293(class_1294.field_5909, 60, 3));
                }
            }
            case "减伤" -> {
                // Passive: grants absorption up to a cap
                float reduce = (float)(value/100.0 * 4); // scale reduction
                // Value 50 gives 2, set only when the current amount is below 2. The new amount
                // replaces the old one rather than adding to it, capped at 30% of method_6063 (6
                // for 20).
                if (reduce > 0 && player.method_6067() < reduce) {
                    player.method_6073(Math.min(reduce, player.method_6063() * 0.3f));
                }
            }
            default -> {}
        }
    }

    // === 盾牌词条效果 ===
    private static void applyShieldEntry(class_3222 player, class_1282 source, QualityEntry entry, class_1799 shield) {
        // Reached only while isBlocking holds in onAllowDamage; the method_6039 checks in the
        // cases repeat that test.
        double value = entry.getNumericValue();
        switch (entry.getId()) {
            case "盾击伤害" -> {
                if (source.method_5529() instanceof class_1309 attacker && player.method_6039()) {
                    // value is dealt as a raw amount to the attacker, followed by a push of 0.5
                    // along the direction from player to attacker.
                    attacker.method_5643(class_1282.method_5511(player), (float)value);
                    class_243 kb = attacker.method_19538().method_1020(player.method_19538()).method_1029().method_1021(0.5);
                    attacker.method_5762(kb.field_1352, 0.2, kb.field_1350);
                }
            }
            case "盾反伤害" -> {
                if (source.method_5529() instanceof class_1309 attacker && player.method_6039()) {
                    // value is a percent chance. The amount is 15% of the player's method_6063, 3
                    // for 20, whatever the value.
                    if (RANDOM.nextDouble() < value/100.0) {
                        float reflectDmg = (float)(player.method_6063() * 0.15);
                        attacker.method_5643(class_1282.method_5513(player), reflectDmg);
                    }
                }
            }
            case "格挡强度" -> {
                if (player.method_6039()) {
                    // Value 50 gives 4, capped at 40% of method_6063. The outer max keeps a larger
                    // existing amount instead of lowering it.
                    float absorb = (float)(value/100.0 * 8);
                    player.method_6073(Math.max(player.method_6067(), Math.min(absorb, player.method_6063() * 0.4f)));
                }
            }
            case "格挡冷却缩减" -> {
                // value is not read, so any such entry gives the same effect.
                if (player.method_6039()) player.method_6092(new class_1293(class_1294.field_5904, 40, 0));
            }
            case "盾恢复" -> {
                if (player.method_6039()) {
                    player.method_6025((float)(value/100.0));
                    if (shield.method_7963()) {
                        // At least 1 point per trigger: 35 gives 3. The shield's damage is never
                        // pushed below 0.
                        int repair = Math.max(1, (int)(value/10.0));
                        shield.method_7974(Math.max(0, shield.method_7919() - repair));
                    }
                }
            }
            case "盾光环" -> {
                // Applies resistance to nearby allies when blocking
                if (player.method_6039()) {
                    for (class_3222 nearby : ((class_3218)player.field_6002).method_8390(
                        class_3222.class, player.method_5829().method_1014(6),
                        p -> p != player && p.method_5805())) {
                        // The last argument is value/20 truncated: 45 gives 2, and values under 20
                        // give 0.
                        nearby.method_6092(new class_1293(class_1294.field_5907, 40, (int)(value/20.0)));
                    }
                }
            }
            case "荆棘光环" -> {
                if (source.method_5529() instanceof class_1309 attacker && player.method_6039()) {
                    // The attacker takes value. Every other living entity within the player's box
                    // grown by 3 takes 30% of it, 1.5 for value 5.
                    attacker.method_5643(class_1282.method_5513(player), (float)value);
                    for (class_1309 nearby : player.field_6002.method_8390(
                        class_1309.class, player.method_5829().method_1014(3),
                        e -> e != player && e.method_5805() && e != attacker)) {
                        nearby.method_5643(class_1282.method_5513(player), (float)(value * 0.3));
                    }
                }
            }
            case "生命链接" -> {
                if (player.method_6039()) {
                    for (class_3222 nearby : ((class_3218)player.field_6002).method_8390(
                        class_3222.class, player.method_5829().method_1014(4),
                        p -> p != player && p.method_5805())) {
                        // Value 50 adds 1 to each nearby player's method_6067, capped at 30% of
                        // their method_6063. An amount already above the cap is set down to it.
                        float shared = (float)(value/100.0 * 2);
                        nearby.method_6073(Math.min(nearby.method_6067() + shared, nearby.method_6063() * 0.3f));
                    }
                }
            }
            case "格挡反击" -> {
                if (source.method_5529() instanceof class_1309 attacker && player.method_6039()) {
                    if (RANDOM.nextDouble() < value/100.0) {
                        // A fixed 8 and a 1.2 push; value only sets the chance.
                        attacker.method_5643(class_1282.method_5511(player), 8.0f);
                        class_243 kb = attacker.method_19538().method_1020(player.method_19538()).method_1029().method_1021(1.2);
                        attacker.method_5762(kb.field_1352, 0.4, kb.field_1350);
                    }
                }
            }
            case "魔法护盾" -> {
                // Needs both a source passing method_5527 and blocking; value is not read.
                if (source.method_5527() && player.method_6039()) {
                    player.method_6025(2.0f);
                    player.method_6092(new class_1293(class_1294.field_5924, 40, 1));
                }
            }
            case "弹反" -> {
                // Needs a source passing method_5533, blocking and a living attacker. value is the
                // chance and the 10 is fixed.
                if (source.method_5533() && player.method_6039() && source.method_5529() instanceof class_1309 attacker) {
                    if (RANDOM.nextDouble() < value/100.0) {
                        attacker.method_5643(class_1282.method_5513(player), 10.0f);
                    }
                }
            }
            default -> {}
        }
    }

    // === 盾牌效果ID ===
    private static void applyShieldEffects(class_3222 player, class_1282 source, float amount, class_1799 shield) {
        // Effect ids are read from the shield separately from its entries; the caller already
        // required blocking and a quality.
        if (!player.method_6039()) return;
        for (String effectId : QualityData.getEffectIds(shield)) {
            switch (effectId) {
                case "shield_reflect" -> {
                    // amount is the incoming amount given to onAllowDamage, so 10 sends 3 back.
                    // The "thorn_armor" and "反甲" case does the same.
                    if (source.method_5529() instanceof class_1309 attacker)
                        attacker.method_5643(class_1282.method_5513(player), amount * 0.3f);
                }
                case "shield_thorn" -> {
                    if (source.method_5529() instanceof class_1309 attacker)
                        attacker.method_5643(class_1282.method_5513(player), player.method_6063() * 0.05f);
                }
                case "shield_bash" -> {
                    if (source.method_5529() instanceof class_1309 attacker) {
                        attacker.method_5643(class_1282.method_5511(player), 5.0f);
                        class_243 kb = attacker.method_19538().method_1020(player.method_19538()).method_1029().method_1021(0.4);
                        attacker.method_5762(kb.field_1352, 0.2, kb.field_1350);
                    }
                }
                case "shield_fire" -> {
                    if (source.method_5529() instanceof class_1309 attacker)
                        attacker.method_5639(3);
                }
                case "thorn_armor", "反甲" -> {
                    if (source.method_5529() instanceof class_1309 attacker)
                        attacker.method_5643(class_1282.method_5513(player), amount * 0.3f);
                }
                default -> {}
            }
        }
    }

    // === 护甲效果ID ===
    private static void applyArmorEffectsOnDamage(class_3222 player, class_1282 source, float amount) {
        // Every armor stack with a quality contributes its ids, so the same id on two pieces runs
        // twice per damage event.
        for (class_1799 armor : player.method_5661()) {
            if (!QualityData.hasQuality(armor)) continue;
            for (String effectId : QualityData.getEffectIds(armor)) {
                switch (effectId) {
                    case "regeneration" -> player.method_6092(new class_1293(class_1294.field_5924, 60, 0));
                    case "fire_walker" -> player.method_6092(new class_1293(class_1294.field_5918, 60, 0));
                    case "calm_mind" -> {
                        // Removes six fixed effects through method_6016 on every damage event
                        // while any piece carries this id.
                        player.method_6016(class_1294.field_5899);
                        player.method_6016(class_1294.field_5920);
                        player.method_6016(class_1294.field_5909);
                        player.method_6016(class_1294.field_5911);
                        player.method_6016(class_1294.field_5916);
                        player.method_6016(class_1294.field_5919);
                    }
                    case "unstable" -> {
                        if (RANDOM.nextDouble() < 0.1 && source.method_5529() instanceof class_1309 attacker) {
                            // A 10% chance per hit from a living attacker. The call uses the
                            // attacker's position, 1.0f, false and
                            // class_1927.class_4179.field_18685.
                            player.field_6002.method_8537(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), 1.0f, false, class_1927.class_4179.field_18685);
                        }
                    }
                    case "ender_shift" -> {
                        if (RANDOM.nextDouble() < 0.3) {
                            // A random angle and a horizontal distance of 3 to 8 from the current
                            // position; y is unchanged.
                            double angle = RANDOM.nextDouble() * Math.PI * 2;
                            double dist = 3.0 + RANDOM.nextDouble() * 5.0;
                            player.method_20620(
                                player.method_23317() + Math.cos(angle) * dist,
                                player.method_23318(),
                                player.method_23321() + Math.sin(angle) * dist
                            );
                        }
                    }
                    case "fire_coat" -> {
                        // This case and the two after it each fire on 30% of hits from a living
                        // attacker.
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3)
                            attacker.method_5639(5);
                    }
                    case "water_coat" -> {
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3)
                            attacker.method_6092(new class_1293(class_1294.field_5909, 60, 2));
                    }
                    case "scavenger" -> {
                        if (source.method_5529() instanceof class_1309 attacker && RANDOM.nextDouble() < 0.3)
                            attacker.method_6092(new class_1293(class_1294.field_5916, 60, 0));
                    }
                    default -> {}
                }
            }
        }
    }

    // === 伤害事件拦截 ===
    public static boolean onAllowDamage(class_1309 entity, class_1282 source, float amount) {
        // Returns false only when the dodge roll succeeds; otherwise true, and non-player entities
        // are not touched. Armor effects, armor entries and shield work all run before the dodge
        // roll, so a dodged hit still triggers them.
        if (entity instanceof class_3222 player) {
            // 自动注入品质
            for (class_1799 armor : player.method_5661()) {
                // Armor gets a quality lazily here, the same way weapons do on attack.
                if (EntryRegistry.canHaveQuality(armor) && !QualityData.hasQuality(armor)) {
                    QualityData.generateRandomQuality(armor, new Random(player.field_6002.field_9229.nextLong()));
                }
            }
            // Injection covers the off-hand stack when EntryRegistry.isShield accepts it, while
            // the blocking check below reads method_6030 instead.
            class_1799 offhand = player.method_6079();
            if (EntryRegistry.isShield(offhand) && !QualityData.hasQuality(offhand)) {
                QualityData.generateRandomQuality(offhand, new Random(player.field_6002.field_9229.nextLong()));
            }

            // 应用护甲效果(不含数值减免)
            applyArmorEffectsOnDamage(player, source, amount);

            // 应用护甲词条效果
            for (class_1799 armor : player.method_5661()) {
                if (!QualityData.hasQuality(armor)) continue;
                List<QualityEntry> armorEntries = new ArrayList<>();
                for (QualityEntry e : QualityData.getEntries(armor)) {
                    armorEntries.add(e);
                    armorEntries.addAll(e.getSubEntries());
                }
                for (QualityEntry entry : armorEntries) {
                    applyArmorEntry(player, source, entry);
                }
            }

            // 盾牌处理
            class_1799 shield = player.method_6030();
            // Blocking also needs the active stack to be a shield item. Only then are shield
            // entries and shield effect ids applied.
            boolean isBlocking = player.method_6039() && !shield.method_7960() && shield.method_7909() instanceof class_1819;

            if (isBlocking && QualityData.hasQuality(shield)) {
                List<QualityEntry> shieldEntries = new ArrayList<>();
                for (QualityEntry e : QualityData.getEntries(shield)) {
                    shieldEntries.add(e);
                    shieldEntries.addAll(e.getSubEntries());
                }
                for (QualityEntry entry : shieldEntries) {
                    applyShieldEntry(player, source, entry, shield);
                }
                applyShieldEffects(player, source, amount, shield);
            }

            // 闪避判定
            if (source.method_5529() != null) {
                // Dodge is rolled only when the source has an attacker. It reads
                // top-level entries only, not sub-entries. The total is a percent, so 100 or more
                // always dodges.
                float totalDodge = 0;
                for (class_1799 armor : player.method_5661()) {
                    if (!QualityData.hasQuality(armor)) continue;
                    for (QualityEntry entry : QualityData.getEntries(armor)) {
                        if (entry.getId().equals("闪避") || entry.getId().equals("dodge")) {
                            totalDodge += entry.getNumericValue();
                        }
                    }
                }
                // Two pieces with 15 and 20 give a 35% chance. A dodged hit sends the message and
                // returns false.
                if (totalDodge > 0) {
                    if (RANDOM.nextDouble() < totalDodge/100.0) {
                        player.method_7353(new class_2585(ColorCode.translateAltCodes("&b闪避!")), true);
                        return false; // Canceled — no damage taken
                    }
                }
            }
        }
        return true;
    }

    // === 护甲词条持续buffs ===
    private static void applyPersistentArmorBuffs(class_3222 player) {
        // Recomputed from scratch on each run, counting top-level entries and their direct
        // sub-entries.
        float totalHealthBonus = 0f, totalArmorBonus = 0f, totalSpeed = 0f;
        float totalKnockbackResist = 0f, totalLuck = 0f;
        boolean hasNightVision = false;

        for (class_1799 armor : player.method_5661()) {
            if (!QualityData.hasQuality(armor)) continue;
            for (QualityEntry entry : QualityData.getEntries(armor)) {
                // collectArmorBuff returns the five running totals in a fixed order, which these
                // assignments must keep.
                float[] results = collectArmorBuff(entry, totalHealthBonus, totalArmorBonus,
                    totalSpeed, totalKnockbackResist, totalLuck);
                totalHealthBonus = results[0]; totalArmorBonus = results[1]; totalSpeed = results[2];
                totalKnockbackResist = results[3]; totalLuck = results[4];
                // Night vision needs a positive value on any entry or sub-entry.
                if (entry.getId().equals("夜视") && entry.getNumericValue() > 0) hasNightVision = true;

                for (QualityEntry sub : entry.getSubEntries()) {
                    float[] subResults = collectArmorBuff(sub, totalHealthBonus, totalArmorBonus,
                        totalSpeed, totalKnockbackResist, totalLuck);
                    totalHealthBonus = subResults[0]; totalArmorBonus = subResults[1]; totalSpeed = subResults[2];
                    totalKnockbackResist = subResults[3]; totalLuck = subResults[4];
                    if (sub.getId().equals("夜视") && sub.getNumericValue() > 0) hasNightVision = true;
                }
            }
        }

        float oldMaxHealth = (float) player.method_26825(class_5134.field_23716);
        applyAttributeModifier(player, class_5134.field_23716, "eq_health_bonus", totalHealthBonus);
        // Scale health proportionally
        float newMaxHealth = (float) player.method_26825(class_5134.field_23716);
        // Only a rise rescales health: with old max 20, health 10 and new max 30, the ratio 0.5
        // gives 15. A lower max leaves health untouched here, and the 0.01 margin ignores float
        // noise.
        if (newMaxHealth > oldMaxHealth + 0.01f) {
            float ratio = player.method_6032() / oldMaxHealth;
            player.method_6033(Math.min(newMaxHealth, ratio * newMaxHealth));
        }

        applyAttributeModifier(player, class_5134.field_23724, "eq_armor_bonus", totalArmorBonus);
        // Speed totals are scaled down, so 20 becomes 0.02.
        applyAttributeModifier(player, class_5134.field_23719, "eq_speed_bonus", totalSpeed * 0.001f);
        applyAttributeModifier(player, class_5134.field_23718, "eq_kb_resist", totalKnockbackResist);
        applyAttributeModifier(player, class_5134.field_23726, "eq_luck_bonus", totalLuck);

        // Reapplied on each buff run while any piece keeps a positive 夜视 entry.
        if (hasNightVision) player.method_6092(new class_1293(class_1294.field_5925, 100, 0, false, false, true));
    }

    /**
     * Adds this entry's value to the matching running total and returns all five. Knockback
     * resistance is divided by 100, so 25 becomes 0.25; the others are added as they are.
     */
    private static float[] collectArmorBuff(QualityEntry entry, float health, float armor, float speed, float knockbackResist, float luck) {
        double value = entry.getNumericValue();
        switch (entry.getId()) {
            case "生命值" -> health += (float) value;
            case "护甲" -> armor += (float) value;
            case "速度" -> speed += (float) value;
            case "击退抗性" -> knockbackResist += (float)(value/100.0);
            case "幸运值" -> luck += (float) value;
            default -> {}
        }
        return new float[]{health, armor, speed, knockbackResist, luck};
    }

    /**
     * The id comes from UUID.nameUUIDFromBytes on the name, so a given name always yields the same
     * id, across restarts too. Removing the old modifier first keeps one per name instead of
     * stacking them. Values within 0.001 of zero leave it removed.
     */
    private static void applyAttributeModifier(class_3222 player, class_1320 attribute, String name, float value) {
        class_1324 instance = player.method_5996(attribute);
        if (instance == null) return;
        UUID id = UUID.nameUUIDFromBytes(name.getBytes());
        if (instance.method_6199(id) != null) instance.method_6200(id);
        if (Math.abs(value) > 0.001) {
            instance.method_26837(new class_1322(id, name, value, class_1322.class_1323.field_6328));
        }
    }

    // === 武器效果ID ===
    private static void applyWeaponEffects(class_1657 player, class_1309 target, class_1799 weapon, double damage) {
        // Effect ids are a list separate from entries and receive the final totalDamage. Chances
        // are fixed here, not read from entries: vampire always passes 10% of damage to
        // method_6025, and executioner needs a 5% roll and the target below 20% of method_6063.
        for (String effectId : QualityData.getEffectIds(weapon)) {
            switch (effectId) {
                case "vampire" -> player.method_6025((float)(damage * 0.1));
                case "night_bringer" -> {
                    if (RANDOM.nextDouble() < 0.1) target.method_6092(new class_1293(class_1294.field_5919, 60, 0));
                }
                case "home_run" -> {
                    if (RANDOM.nextDouble() < 0.2) {
                        class_243 kb = target.method_19538().method_1020(player.method_19538()).method_1029().method_1021(3.0);
                        target.method_5762(kb.field_1352, 0.5, kb.field_1350);
                    }
                }
                case "blaster" -> {
                    if (RANDOM.nextDouble() < 0.1)
                        target.field_6002.method_8537(null, target.method_23317(), target.method_23318(), target.method_23321(), 1.5f, false, class_1927.class_4179.field_18685);
                }
                case "executioner" -> {
                    if (RANDOM.nextDouble() < 0.05 && target.method_6032() < target.method_6063() * 0.2f)
                        target.method_5643(class_1282.method_5532(player), 9999.0f);
                }
                case "combo" -> {
                    if (RANDOM.nextDouble() < 0.1)
                        target.method_5643(class_1282.method_5532(player), (float)(damage * 0.5));
                }
                // After a 10% roll, one of three outcomes is chosen with equal odds.
                case "elemental_shaman" -> {
                    if (RANDOM.nextDouble() < 0.1) {
                        switch (RANDOM.nextInt(3)) {
                            case 0 -> target.method_5639(5);
                            case 1 -> target.method_6092(new class_1293(class_1294.field_5899, 60, 0));
                            case 2 -> target.method_6092(new class_1293(class_1294.field_5909, 60, 1));
                            default -> {}
                        }
                    }
                }
                case "berserker" -> {
                    player.method_6092(new class_1293(class_1294.field_5904, 60, 0));
                }
                case "sweep" -> {
                    for (class_1309 nearby : target.field_6002.method_8390(
                        class_1309.class, target.method_5829().method_1014(3),
                        e -> e != target && e != player && e.method_5805())) {
                        // Deals 40% of damage to each other living entity within the target's box
                        // grown by 3. This adds to any splash and sweep entries on the same hit.
                        nearby.method_5643(class_1282.method_5532(player), (float)(damage * 0.4));
                    }
                }
                case "crushing" -> {
                    for (class_1799 armor : target.method_5661()) {
                        if (!armor.method_7960() && armor.method_7963())
                            armor.method_7974(armor.method_7919() + 5);
                    }
                }
                case "light_weapon" -> {
                    player.method_6092(new class_1293(class_1294.field_5904, 60, 0));
                }
                default -> {}
            }
        }
    }

    // === 死亡后经验掠夺结算 ===
    public static void onAfterDeath(class_1309 entity, class_1282 source) {
        // Only deaths whose source attacker is a player pay out.
        if (entity != null && source.method_5529() instanceof class_1657 player) {
            double xpSteal = EQBonusDamage.consumeXpSteal(entity.method_5667());
            if (xpSteal > 0) {
                // Max health 20 gives an estimate of 10, so xpSteal 30 gives 3; any positive
                // result below 1 becomes 1. The message shows the percent truncated to an integer.
                int bonusXp = Math.max(1, (int)(estimateXp(entity) * xpSteal / 100.0));
                player.method_7255(bonusXp);
                player.method_7353(new class_2585(ColorCode.translateAltCodes("&a+%d 经验值 (经验掠夺 %d%%)"
                    .formatted(bonusXp, (int) xpSteal))), true);
            }
        }
    }
}
