/*
 * Holds one literal id and one copied from R.bool.
 */
package app.res;

/** Resource ids. */
public final class Bool {
  public static int bool_7f050009=2131034121;
    public static int is_large_screen = R.bool.is_large_screen;
}
