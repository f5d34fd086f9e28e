/*
 * Three R.color ids; toolbar_icon also appears in Colors and points to the same resource.
 */
package res;

/** Resource ids. */
public final class ColorIds {
    public static int contactIconTint = R.color.contactIconTint;
    public static int homeAsUpTint = R.color.homeAsUpTint;
    public static int toolbar_icon = R.color.toolbar_icon;
}
