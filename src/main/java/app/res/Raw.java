/*
 * Holds one literal id, and bottomNavigation, which reads R.menu.
 */
package app.res;

/** Resource ids. */
public final class Raw {
  public static int raw_7f0e0005=2131623941;
    public static int bottomNavigation = R.menu.bottom_navigation;
}
