/*
 * Holds dimension resource ids: five literal ints named by their hex value, such as 0x7f070062 =
 * 2131165282, and seven copied from R.dimen at class initialization.
 */
package app.res;

/** Resource ids. */
public final class Dimen {
  public static int dimen_7f070062=2131165282;
  public static int dimen_7f0702e3=2131165923;
  public static int dimen_7f0702e5=2131165925;
  public static int dimen_7f0702e8=2131165928;
  public static int dimen_7f07040b=2131166219;
    public static int cardCornerRadius = R.dimen.cardCornerRadius;
    public static int cardDimension = R.dimen.cardDimension;
    public static int categorySpacing = R.dimen.categorySpacing;
    public static int itemBottomMargin = R.dimen.itemBottomMargin;
    public static int itemSpacing = R.dimen.itemSpacing;
    public static int listBottomPadding = R.dimen.listBottomPadding;
    public static int verticalMargin = R.dimen.verticalMargin;
}
