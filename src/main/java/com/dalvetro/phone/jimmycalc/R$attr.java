/*
 * Holds three consecutive identifiers, 0x7f04024a to 0x7f04024c, for the meteor attributes.
 */
package com.dalvetro.phone.jimmycalc;

public final class R$attr {
  public static final int meteor_color=0x7f04024a;

  public static final int meteor_head_size=0x7f04024b;

  public static final int meteor_num=0x7f04024c;

  private R$attr() {}
}
