package app.res;

/** Resource ids. */
public final class Attr {
  /**
   * The value equals the name's hex suffix: 0x7f010024 is 2130772004.
   */
  public static int attr_7f010024=2130772004;
  public static int attr_7f010025=2130772005;
  public static int attr_7f01004e=2130772046;
  public static int attr_7f010052=2130772050;
  public static int attr_7f010053=2130772051;
  public static int attr_7f010055=2130772053;
  public static int attr_7f010056=2130772054;
}
