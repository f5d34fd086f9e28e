/*
 * Exposes the default profile drawable id through a reassignable static field.
 */
package app.res;

/** Resource ids. */
public final class AppDrawables {
    public static int defaultProfileIcon = R.drawable.default_profile_icon;
}
