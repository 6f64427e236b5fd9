/*
 * Maps 324 dimension resource names to integer resource identifiers, from x0036 at 0x7f0701ae to
 * x99 at 0x7f0702f1, with each value one more than the one before it. The order comes from
 * comparing the names as strings, not as numbers, so a name's digits give no way to compute its id
 * and every lookup has to use the constant itself. The class has no state or methods beyond these
 * constants and a private constructor that blocks instances.
 */
package com.dalvetro.phone.jimmycalc;

public final class R$dimen {
  /**
   * x0036 and x0080 take the two lowest values, 0x7f0701ae and 0x7f0701af, because their third
   * character '0' sorts before the '1' of x1.
   */
  public static final int x0036=0x7f0701ae;

  public static final int x0080=0x7f0701af;

  /**
   * x1 is 0x7f0701b0, but the next value, 0x7f0701b1, goes to x10 and not to x2, since "x10" sorts
   * directly after "x1".
   */
  public static final int x1=0x7f0701b0;

  public static final int x10=0x7f0701b1;

  /**
   * x100 through x109 fill 0x7f0701b2 to 0x7f0701bb, ten values in a row, before x11 gets a value.
   */
  public static final int x100=0x7f0701b2;

  public static final int x101=0x7f0701b3;

  public static final int x102=0x7f0701b4;

  public static final int x103=0x7f0701b5;

  public static final int x104=0x7f0701b6;

  public static final int x105=0x7f0701b7;

  public static final int x106=0x7f0701b8;

  public static final int x107=0x7f0701b9;

  public static final int x108=0x7f0701ba;

  public static final int x109=0x7f0701bb;

  /**
   * x11 lands at 0x7f0701bc, right after x109 at 0x7f0701bb, because comparing "x109" with "x11"
   * is settled at the third character, where '0' comes before '1'.
   */
  public static final int x11=0x7f0701bc;

  public static final int x110=0x7f0701bd;

  public static final int x111=0x7f0701be;

  public static final int x112=0x7f0701bf;

  public static final int x113=0x7f0701c0;

  public static final int x114=0x7f0701c1;

  public static final int x115=0x7f0701c2;

  public static final int x116=0x7f0701c3;

  public static final int x117=0x7f0701c4;

  public static final int x118=0x7f0701c5;

  public static final int x119=0x7f0701c6;

  public static final int x12=0x7f0701c7;

  public static final int x120=0x7f0701c8;

  public static final int x121=0x7f0701c9;

  public static final int x122=0x7f0701ca;

  public static final int x123=0x7f0701cb;

  public static final int x124=0x7f0701cc;

  public static final int x125=0x7f0701cd;

  public static final int x126=0x7f0701ce;

  public static final int x127=0x7f0701cf;

  public static final int x128=0x7f0701d0;

  public static final int x129=0x7f0701d1;

  public static final int x13=0x7f0701d2;

  public static final int x130=0x7f0701d3;

  public static final int x131=0x7f0701d4;

  public static final int x132=0x7f0701d5;

  public static final int x133=0x7f0701d6;

  public static final int x134=0x7f0701d7;

  public static final int x135=0x7f0701d8;

  public static final int x136=0x7f0701d9;

  public static final int x137=0x7f0701da;

  public static final int x138=0x7f0701db;

  public static final int x139=0x7f0701dc;

  /**
   * Between x1 and x2, each of x11 to x19 opens a block of eleven values: its own name plus its
   * ten three-digit followers. So x14 at 0x7f0701dd is 33 past x11 at 0x7f0701bc.
   */
  public static final int x14=0x7f0701dd;

  public static final int x140=0x7f0701de;

  public static final int x141=0x7f0701df;

  public static final int x142=0x7f0701e0;

  public static final int x143=0x7f0701e1;

  public static final int x144=0x7f0701e2;

  public static final int x145=0x7f0701e3;

  public static final int x146=0x7f0701e4;

  public static final int x147=0x7f0701e5;

  public static final int x148=0x7f0701e6;

  public static final int x149=0x7f0701e7;

  public static final int x15=0x7f0701e8;

  public static final int x150=0x7f0701e9;

  public static final int x151=0x7f0701ea;

  public static final int x152=0x7f0701eb;

  public static final int x153=0x7f0701ec;

  public static final int x154=0x7f0701ed;

  public static final int x155=0x7f0701ee;

  public static final int x156=0x7f0701ef;

  public static final int x157=0x7f0701f0;

  public static final int x158=0x7f0701f1;

  public static final int x159=0x7f0701f2;

  public static final int x16=0x7f0701f3;

  public static final int x160=0x7f0701f4;

  public static final int x161=0x7f0701f5;

  public static final int x162=0x7f0701f6;

  public static final int x163=0x7f0701f7;

  public static final int x164=0x7f0701f8;

  public static final int x165=0x7f0701f9;

  public static final int x166=0x7f0701fa;

  public static final int x167=0x7f0701fb;

  public static final int x168=0x7f0701fc;

  public static final int x169=0x7f0701fd;

  public static final int x17=0x7f0701fe;

  public static final int x170=0x7f0701ff;

  /**
   * From x170 at 0x7f0701ff to x171 at 0x7f070200 the low byte wraps and carries, yet the upper
   * half, 0x7f07, is the same for every constant in the class.
   */
  public static final int x171=0x7f070200;

  public static final int x172=0x7f070201;

  public static final int x173=0x7f070202;

  public static final int x174=0x7f070203;

  public static final int x175=0x7f070204;

  public static final int x176=0x7f070205;

  public static final int x177=0x7f070206;

  public static final int x178=0x7f070207;

  public static final int x179=0x7f070208;

  public static final int x18=0x7f070209;

  public static final int x180=0x7f07020a;

  public static final int x181=0x7f07020b;

  public static final int x182=0x7f07020c;

  public static final int x183=0x7f07020d;

  public static final int x184=0x7f07020e;

  public static final int x185=0x7f07020f;

  public static final int x186=0x7f070210;

  public static final int x187=0x7f070211;

  public static final int x188=0x7f070212;

  public static final int x189=0x7f070213;

  public static final int x19=0x7f070214;

  public static final int x190=0x7f070215;

  public static final int x191=0x7f070216;

  public static final int x192=0x7f070217;

  public static final int x193=0x7f070218;

  public static final int x194=0x7f070219;

  public static final int x195=0x7f07021a;

  public static final int x196=0x7f07021b;

  public static final int x197=0x7f07021c;

  public static final int x198=0x7f07021d;

  public static final int x199=0x7f07021e;

  /**
   * x2 is 0x7f07021f, which is 111 past x1 at 0x7f0701b0, because x1, x10 to x19 and x100 to x199
   * make 1 + 10 + 100 = 111 names that sort before it.
   */
  public static final int x2=0x7f07021f;

  public static final int x20=0x7f070220;

  /**
   * x200 follows x20 the same way x100 follows x10, at 0x7f070221 after 0x7f070220.
   */
  public static final int x200=0x7f070221;

  public static final int x201=0x7f070222;

  public static final int x202=0x7f070223;

  public static final int x203=0x7f070224;

  public static final int x204=0x7f070225;

  public static final int x205=0x7f070226;

  public static final int x206=0x7f070227;

  public static final int x207=0x7f070228;

  public static final int x208=0x7f070229;

  public static final int x209=0x7f07022a;

  public static final int x21=0x7f07022b;

  public static final int x210=0x7f07022c;

  public static final int x211=0x7f07022d;

  public static final int x212=0x7f07022e;

  public static final int x213=0x7f07022f;

  public static final int x214=0x7f070230;

  public static final int x215=0x7f070231;

  public static final int x216=0x7f070232;

  public static final int x217=0x7f070233;

  public static final int x218=0x7f070234;

  public static final int x219=0x7f070235;

  public static final int x22=0x7f070236;

  public static final int x220=0x7f070237;

  public static final int x221=0x7f070238;

  public static final int x222=0x7f070239;

  public static final int x223=0x7f07023a;

  public static final int x224=0x7f07023b;

  public static final int x225=0x7f07023c;

  public static final int x226=0x7f07023d;

  public static final int x227=0x7f07023e;

  public static final int x228=0x7f07023f;

  public static final int x229=0x7f070240;

  public static final int x23=0x7f070241;

  public static final int x230=0x7f070242;

  public static final int x231=0x7f070243;

  public static final int x232=0x7f070244;

  public static final int x233=0x7f070245;

  public static final int x234=0x7f070246;

  public static final int x235=0x7f070247;

  public static final int x236=0x7f070248;

  public static final int x237=0x7f070249;

  public static final int x238=0x7f07024a;

  public static final int x239=0x7f07024b;

  /**
   * The x2 group repeats the same spacing: x24 at 0x7f07024c is 11 past x23 at 0x7f070241.
   */
  public static final int x24=0x7f07024c;

  public static final int x240=0x7f07024d;

  public static final int x241=0x7f07024e;

  public static final int x242=0x7f07024f;

  public static final int x243=0x7f070250;

  public static final int x244=0x7f070251;

  public static final int x245=0x7f070252;

  public static final int x246=0x7f070253;

  public static final int x247=0x7f070254;

  public static final int x248=0x7f070255;

  public static final int x249=0x7f070256;

  public static final int x25=0x7f070257;

  public static final int x250=0x7f070258;

  public static final int x251=0x7f070259;

  public static final int x252=0x7f07025a;

  public static final int x253=0x7f07025b;

  public static final int x254=0x7f07025c;

  public static final int x255=0x7f07025d;

  public static final int x256=0x7f07025e;

  public static final int x257=0x7f07025f;

  public static final int x258=0x7f070260;

  public static final int x259=0x7f070261;

  public static final int x26=0x7f070262;

  public static final int x260=0x7f070263;

  public static final int x261=0x7f070264;

  public static final int x262=0x7f070265;

  public static final int x263=0x7f070266;

  public static final int x264=0x7f070267;

  public static final int x265=0x7f070268;

  public static final int x266=0x7f070269;

  public static final int x267=0x7f07026a;

  public static final int x268=0x7f07026b;

  public static final int x269=0x7f07026c;

  public static final int x27=0x7f07026d;

  public static final int x270=0x7f07026e;

  public static final int x271=0x7f07026f;

  public static final int x272=0x7f070270;

  public static final int x273=0x7f070271;

  public static final int x274=0x7f070272;

  public static final int x275=0x7f070273;

  public static final int x276=0x7f070274;

  public static final int x277=0x7f070275;

  public static final int x278=0x7f070276;

  public static final int x279=0x7f070277;

  public static final int x28=0x7f070278;

  public static final int x280=0x7f070279;

  public static final int x281=0x7f07027a;

  public static final int x282=0x7f07027b;

  public static final int x283=0x7f07027c;

  public static final int x284=0x7f07027d;

  public static final int x285=0x7f07027e;

  public static final int x286=0x7f07027f;

  public static final int x287=0x7f070280;

  public static final int x288=0x7f070281;

  public static final int x289=0x7f070282;

  public static final int x29=0x7f070283;

  public static final int x290=0x7f070284;

  public static final int x291=0x7f070285;

  public static final int x292=0x7f070286;

  public static final int x293=0x7f070287;

  public static final int x294=0x7f070288;

  public static final int x295=0x7f070289;

  public static final int x296=0x7f07028a;

  public static final int x297=0x7f07028b;

  public static final int x298=0x7f07028c;

  public static final int x299=0x7f07028d;

  /**
   * x3 is 0x7f07028e, again 111 past x2, since x2, x20 to x29 and x200 to x299 are 111 names.
   */
  public static final int x3=0x7f07028e;

  public static final int x30=0x7f07028f;

  public static final int x300=0x7f070290;

  public static final int x301=0x7f070291;

  public static final int x302=0x7f070292;

  public static final int x303=0x7f070293;

  public static final int x304=0x7f070294;

  public static final int x305=0x7f070295;

  public static final int x306=0x7f070296;

  public static final int x307=0x7f070297;

  public static final int x308=0x7f070298;

  public static final int x309=0x7f070299;

  public static final int x31=0x7f07029a;

  public static final int x310=0x7f07029b;

  public static final int x311=0x7f07029c;

  public static final int x312=0x7f07029d;

  public static final int x313=0x7f07029e;

  public static final int x314=0x7f07029f;

  public static final int x315=0x7f0702a0;

  public static final int x316=0x7f0702a1;

  public static final int x317=0x7f0702a2;

  public static final int x318=0x7f0702a3;

  public static final int x319=0x7f0702a4;

  public static final int x32=0x7f0702a5;

  public static final int x320=0x7f0702a6;

  /**
   * Because the x3 names stop at x320, x33 at 0x7f0702a7 directly follows x320 at 0x7f0702a6. As a
   * result, x4 sits only 32 values past x3: x3, x30 to x39 and x300 to x320 make 1 + 10 + 21 = 32.
   */
  public static final int x33=0x7f0702a7;

  public static final int x34=0x7f0702a8;

  public static final int x35=0x7f0702a9;

  public static final int x36=0x7f0702aa;

  public static final int x37=0x7f0702ab;

  public static final int x38=0x7f0702ac;

  public static final int x39=0x7f0702ad;

  /**
   * From x4 onward each leading digit covers eleven names, x4 and x40 to x49, so x5 at 0x7f0702b9
   * is 11 past x4 at 0x7f0702ae.
   */
  public static final int x4=0x7f0702ae;

  public static final int x40=0x7f0702af;

  public static final int x41=0x7f0702b0;

  public static final int x42=0x7f0702b1;

  public static final int x43=0x7f0702b2;

  public static final int x44=0x7f0702b3;

  public static final int x45=0x7f0702b4;

  public static final int x46=0x7f0702b5;

  public static final int x47=0x7f0702b6;

  public static final int x48=0x7f0702b7;

  public static final int x49=0x7f0702b8;

  public static final int x5=0x7f0702b9;

  public static final int x50=0x7f0702ba;

  public static final int x51=0x7f0702bb;

  public static final int x52=0x7f0702bc;

  public static final int x53=0x7f0702bd;

  public static final int x54=0x7f0702be;

  public static final int x55=0x7f0702bf;

  public static final int x56=0x7f0702c0;

  public static final int x57=0x7f0702c1;

  public static final int x58=0x7f0702c2;

  public static final int x59=0x7f0702c3;

  /**
   * x594 sits between x59 and x6 because "x594" extends "x59". It takes 0x7f0702c4 and pushes x6
   * to 0x7f0702c5, which puts x6 twelve past x5.
   */
  public static final int x594=0x7f0702c4;

  public static final int x6=0x7f0702c5;

  public static final int x60=0x7f0702c6;

  public static final int x61=0x7f0702c7;

  public static final int x62=0x7f0702c8;

  public static final int x63=0x7f0702c9;

  /**
   * x632 likewise falls after x63 at 0x7f0702c9 and before x64 at 0x7f0702cb.
   */
  public static final int x632=0x7f0702ca;

  public static final int x64=0x7f0702cb;

  public static final int x65=0x7f0702cc;

  public static final int x66=0x7f0702cd;

  public static final int x67=0x7f0702ce;

  public static final int x68=0x7f0702cf;

  public static final int x69=0x7f0702d0;

  /**
   * With no three-digit follower, x7 to x79 take eleven values, 0x7f0702d1 to 0x7f0702db, and x8
   * follows at 0x7f0702dc.
   */
  public static final int x7=0x7f0702d1;

  public static final int x70=0x7f0702d2;

  public static final int x71=0x7f0702d3;

  public static final int x72=0x7f0702d4;

  public static final int x73=0x7f0702d5;

  public static final int x74=0x7f0702d6;

  public static final int x75=0x7f0702d7;

  public static final int x76=0x7f0702d8;

  public static final int x77=0x7f0702d9;

  public static final int x78=0x7f0702da;

  public static final int x79=0x7f0702db;

  public static final int x8=0x7f0702dc;

  public static final int x80=0x7f0702dd;

  public static final int x81=0x7f0702de;

  public static final int x82=0x7f0702df;

  public static final int x83=0x7f0702e0;

  public static final int x84=0x7f0702e1;

  public static final int x85=0x7f0702e2;

  public static final int x86=0x7f0702e3;

  public static final int x87=0x7f0702e4;

  public static final int x88=0x7f0702e5;

  public static final int x89=0x7f0702e6;

  /**
   * x9 is 0x7f0702e7, and x99, the last entry, is 0x7f0702f1, ten higher, which ends the run at
   * the largest value in the class.
   */
  public static final int x9=0x7f0702e7;

  public static final int x90=0x7f0702e8;

  public static final int x91=0x7f0702e9;

  public static final int x92=0x7f0702ea;

  public static final int x93=0x7f0702eb;

  public static final int x94=0x7f0702ec;

  public static final int x95=0x7f0702ed;

  public static final int x96=0x7f0702ee;

  public static final int x97=0x7f0702ef;

  public static final int x98=0x7f0702f0;

  public static final int x99=0x7f0702f1;

  /**
   * The private constructor keeps other classes from creating instances. Every field is a static
   * final int with a constant initializer, so Java copies the values into the classes that read
   * them, and changing an id here means those classes must be recompiled too.
   */
  private R$dimen() {}
}
