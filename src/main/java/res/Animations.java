/*
 * Three R.anim ids; slide_in and slide_out point to the same resources as Anim.slideIn and
 * Anim.slideOut.
 */
package res;

/** Resource ids. */
public final class Animations {
    public static int slide_in = R.anim.slide_in;
    public static int slide_out = R.anim.slide_out;
    public static int stay = R.anim.stay;
}
