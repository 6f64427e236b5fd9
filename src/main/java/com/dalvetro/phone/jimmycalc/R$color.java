/*
 * Holds nine color resource identifiers listed alphabetically, whose values rise but are not
 * consecutive, for example black at 0x7f060021 and then circle_end at 0x7f06002f.
 */
package com.dalvetro.phone.jimmycalc;

public final class R$color {
  public static final int black=0x7f060021;

  public static final int circle_end=0x7f06002f;

  public static final int circle_start=0x7f060030;

  public static final int purple_200=0x7f0600c0;

  public static final int purple_500=0x7f0600c1;

  public static final int purple_700=0x7f0600c2;

  public static final int teal_200=0x7f0600d0;

  public static final int teal_700=0x7f0600d1;

  public static final int white=0x7f0600d6;

  private R$color() {}
}
