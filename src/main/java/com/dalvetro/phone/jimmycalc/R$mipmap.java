/*
 * Gives the five mipmap names fixed int ids as compile-time constants; the private constructor
 * blocks instances.
 */
package com.dalvetro.phone.jimmycalc;

public final class R$mipmap {
    public static final int apple = 2131558400;
    public static final int ic_launcher = 2131558401;
    public static final int ic_launcher_round = 2131558402;
    public static final int peach = 2131558403;
    public static final int pear = 2131558404;

    private R$mipmap() {}
}
