/*
 * Assigns each of nine style names an int id as a compile-time constant that javac inlines into
 * reading classes, so changed values need those classes recompiled.
 */
package com.dalvetro.phone.jimmycalc;

public final class R$style {
    public static final int JimmyCalcAppTheme = 2131755242;
    public static final int PopYAnim = 2131755267;
    public static final int Theme_Jimmycalc = 2131755430;
    public static final int exitLeftPopAnim = 2131755735;
    public static final int giftPopAnim = 2131755736;
    public static final int leadwindow_anim_style = 2131755737;
    public static final int my_progressbar_style_ver = 2131755738;
    public static final int popwindow_anim_style = 2131755739;
    public static final int privatePopAnim = 2131755740;

    private R$style() {}
}
