package net.eq;

/**
 * 模组设置
 */
public class EQConfig {

    /**
     * Radius of the cube that 连锁采集 scans around a broken block. Set with -Deq.chainDigRadius=N.
     */
    public static int chainDigRadius = Integer.getInteger("eq.chainDigRadius", 2);
}
