// Stand-in for Minecraft's DamageSource (class_1282): a name, the attacker and the fire, projectile, explosion and magic flags.
package net.minecraft;

public class class_1282 {
    /** FALL */
    public static final class_1282 field_5868 = new class_1282("fall", null);

    public final String name;
    private final class_1297 attacker;
    /**
     * Only these four flags exist here, so the fall source cannot be marked as bypassing armour as
     * Minecraft's is.
     */
    private boolean fire, projectile, explosive, magic;

    public class_1282(String name, class_1297 attacker) { this.name = name; this.attacker = attacker; }

    /** player */
    public static class_1282 method_5532(class_1657 player) { return new class_1282("player", player); }

    /** mob */
    public static class_1282 method_5511(class_1309 mob) { return new class_1282("mob", mob); }

    /** thorns */
    public static class_1282 method_5513(class_1297 attacker) { return new class_1282("thorns", attacker).setMagic(); }

    public class_1282 setFire() { fire = true; return this; }

    public class_1282 setProjectile() { projectile = true; return this; }

    public class_1282 setExplosive() { explosive = true; return this; }

    public class_1282 setMagic() { magic = true; return this; }

    /** getAttacker */
    public class_1297 method_5529() { return attacker; }

    /** isFire */
    public boolean method_5534() { return fire; }

    /** isProjectile */
    public boolean method_5533() { return projectile; }

    /** isExplosive */
    public boolean method_5535() { return explosive; }

    /** isMagic */
    public boolean method_5527() { return magic; }
}
