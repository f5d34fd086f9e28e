/*
 * Each drawable appears under a camelCase and a snake_case name; both fields hold the same
 * resource id.
 */
package app.res;

/** Resource ids. */
public final class DrawableResourceIds {
    public static int dialogBackground = R.drawable.dialog_background;
    public static int dialog_background = R.drawable.dialog_background;
    public static int selfieGuide = R.drawable.selfie_guide;
    public static int selfie_guide = R.drawable.selfie_guide;
}
