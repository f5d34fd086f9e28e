/*
 * Static int fields that copy animation ids from R.anim, so other code can name them through this
 * class. They are plain, non-final statics, so a write anywhere changes what every reader sees.
 */
package res;

/** Resource ids. */
public final class Anim {
    public static int app_close_left_to_right_slide_in = R.anim.app_close_left_to_right_slide_in;
    public static int app_close_left_to_right_slide_out = R.anim.app_close_left_to_right_slide_out;
    public static int app_open_right_to_left_slide_in = R.anim.app_open_right_to_left_slide_in;
    public static int closeEnter = R.anim.close_enter;
    public static int closeExit = R.anim.close_exit;
    public static int enterAnim = R.anim.enter_anim;
    public static int exitAnim = R.anim.exit_anim;
    public static int hold = R.anim.hold;
    public static int slideIn = R.anim.slide_in;
    public static int slideOut = R.anim.slide_out;
}
