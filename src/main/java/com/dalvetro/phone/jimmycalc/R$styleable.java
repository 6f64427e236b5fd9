/*
 * MeteorView lists three attribute ids and each index field selects one, so
 * MeteorView[MeteorView_meteor_num] = MeteorView[2] = 2130969164.
 */
package com.dalvetro.phone.jimmycalc;

public final class R$styleable {
    public static final int[] MeteorView = {2130969162, 2130969163, 2130969164};
    public static final int MeteorView_meteor_color = 0;
    public static final int MeteorView_meteor_head_size = 1;
    public static final int MeteorView_meteor_num = 2;

    private R$styleable() {}
}
