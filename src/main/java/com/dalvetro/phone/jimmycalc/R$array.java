/*
 * Holds one array resource identifier, weather_cloudy_light, as a static constant.
 */
package com.dalvetro.phone.jimmycalc;

public final class R$array {
  public static final int weather_cloudy_light=0x7f030000;

  private R$array() {}
}
