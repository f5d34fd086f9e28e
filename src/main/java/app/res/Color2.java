package app.res;

/** Resource ids. */
public final class Color2 {
  /**
   * The value matches the name's hex: 0x7f060655 is 2131099648 plus 1621, giving 2131101269.
   */
  public static int color_7f060655=2131101269;
  public static int color_7f060656=2131101270;
  public static int color_7f060657=2131101271;
  public static int color_7f060664=2131101284;
  public static int color_7f060669=2131101289;
  public static int color_7f06066a=2131101290;
  public static int color_7f060676=2131101302;
  public static int color_7f060677=2131101303;
  public static int color_7f06068a=2131101322;
  /**
   * Order is not numeric. This run restarts at 0x1a, below every field above it, so rely on names
   * rather than position.
   */
  public static int color_7f06001a=2131099674;
  public static int color_7f060021=2131099681;
  public static int color_7f060030=2131099696;
  public static int color_7f060032=2131099698;
  public static int color_7f060034=2131099700;
  public static int color_7f060042=2131099714;
  public static int color_7f060061=2131099745;
  public static int color_7f060062=2131099746;
  public static int color_7f060063=2131099747;
  public static int color_7f060064=2131099748;
  public static int color_7f060066=2131099750;
  public static int color_7f060067=2131099751;
  public static int color_7f0600ab=2131099819;
  public static int color_7f0600ae=2131099822;
  public static int color_7f0600b1=2131099825;
  public static int color_7f0600c7=2131099847;
  public static int color_7f060212=2131100178;
  public static int color_7f06021b=2131100187;
  public static int color_7f06021d=2131100189;
  public static int color_7f06021f=2131100191;
  public static int color_7f0604bd=2131100861;
  public static int color_7f0604d7=2131100887;
  public static int color_7f0604e0=2131100896;
  public static int color_7f060639=2131101241;
  public static int color_7f06064f=2131101263;
  public static int color_7f060651=2131101265;
}
