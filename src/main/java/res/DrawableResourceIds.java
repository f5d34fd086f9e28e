/*
 * Two navigation icon ids from R.drawable, fixed at class initialisation.
 */
package res;

/** Resource ids. */
public final class DrawableResourceIds {
    public static int navigationBackIcon = R.drawable.navigation_back_icon;
    public static int navigationIcon = R.drawable.navigation_icon;
}
