/*
 * Holds two ids from R.anim, read when the class first loads.
 */
package res;

/** Resource ids. */
public final class AnimIds {
    public static int back_enter = R.anim.back_enter;
    public static int back_exit = R.anim.back_exit;
}
