/*
 * Holds ten literal ids named by hex, such as 0x7f0a000c = 2131361804, and seven named fields that
 * copy R.integer values, not R.id ones, at class initialization.
 */
package app.res;

/** Resource ids. */
public final class Id {
  public static int id_7f0a000c=2131361804;
  public static int id_7f0a000d=2131361805;
  public static int id_7f0a000e=2131361806;
  public static int id_7f0a000f=2131361807;
  public static int id_7f0a0043=2131361859;
  public static int id_7f0a0046=2131361862;
  public static int id_7f0a0047=2131361863;
  public static int id_7f0a0048=2131361864;
  public static int id_7f0a0049=2131361865;
  public static int id_7f0a004a=2131361866;
    public static int atmCardNumberLength = R.integer.atmCardNumberLength;
    public static int atm_pin_length = R.integer.atm_pin_length;
    public static int codeLength = R.integer.codeLength;
    public static int midNumberLength = R.integer.midNumberLength;
    public static int minLength = R.integer.minLength;
    public static int mobileNumberLength = R.integer.mobileNumberLength;
    public static int otpLength = R.integer.otpLength;
}
