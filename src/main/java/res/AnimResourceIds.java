/*
 * Ten animation ids copied from R.anim when the class is first initialised. Several Java names
 * differ from the resource names, for example enterAnimation reads R.anim.enter_animation, so
 * search by the right-hand name.
 */
package res;

/** Resource ids. */
public final class AnimResourceIds {
    public static int closeExitAnimation = R.anim.close_exit_animation;
    public static int enterAnimation = R.anim.enter_animation;
    public static int enterTransition = R.anim.enter_transition;
    public static int exitAnimation = R.anim.exit_animation;
    public static int exitTransition = R.anim.exit_transition;
    public static int hold_animation = R.anim.hold_animation;
    public static int slide_in_animation = R.anim.slide_in_animation;
    public static int slide_in_forward_animation = R.anim.slide_in_forward_animation;
    public static int slide_out_animation = R.anim.slide_out_animation;
    public static int slide_out_backward_animation = R.anim.slide_out_backward_animation;
}
