/*
 * Maps each animation resource name to an integer resource identifier held in a public static
 * final int, and the private constructor keeps the class from being instantiated. The names run in
 * alphabetical order and the values rise with them.
 */
package com.dalvetro.phone.jimmycalc;

public final class R$anim {
  public static final int dialog_bottom_in=0x7f010022;

  public static final int dialog_bottom_out=0x7f010023;

  public static final int dialog_center_in=0x7f010024;

  public static final int dialog_center_out=0x7f010025;

  public static final int dialog_left_exit=0x7f010026;

  /**
   * The values are not consecutive: dialog_left_exit is 0x7f010026 and in_left is 0x7f010028, so
   * no id can be found by adding one to its neighbour.
   */
  public static final int in_left=0x7f010028;

  public static final int in_right=0x7f010029;

  public static final int launchearthanim=0x7f01002a;

  public static final int launchearthhidden=0x7f01002b;

  public static final int launchgalaxyanim=0x7f01002c;

  public static final int launchgalaxyhidden=0x7f01002d;

  public static final int launchhelpanim=0x7f01002e;

  public static final int launchhelphidden=0x7f01002f;

  public static final int out_left=0x7f010033;

  public static final int out_right=0x7f010034;

  public static final int popdiss_anim=0x7f010035;

  public static final int puphidden_anim=0x7f010036;

  public static final int pupshow_anim=0x7f010037;

  public static final int ssflystyle=0x7f010038;

  public static final int starfly01=0x7f010039;

  public static final int starfly02=0x7f01003a;

  public static final int starfly03=0x7f01003b;

  public static final int starshowstyle=0x7f01003c;

  private R$anim() {}
}
