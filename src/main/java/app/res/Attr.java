/*
 * Holds int resource identifiers as public static fields that other code reads by name; nothing
 * here reads or changes them. The fields named attr_ plus hex get literal ints, and the named
 * fields copy values from R.anim entries. The first read of any field from another class runs the
 * class initializer, which sets every field top to bottom. None of the fields is final, so none is
 * a compile-time constant: they cannot serve as switch case labels, and any code may reassign
 * them.
 */
package app.res;

/** Resource ids. */
public final class Attr {
  /**
   * 2130772004 is 0x7f010024 written in decimal (2130706432 + 65572), so the field name and its
   * value carry the same number; if either is edited, keep the two in step.
   */
  public static int attr_7f010024=2130772004;
  public static int attr_7f010025=2130772005;
  public static int attr_7f01004e=2130772046;
  public static int attr_7f010052=2130772050;
  public static int attr_7f010053=2130772051;
  public static int attr_7f010055=2130772053;
  public static int attr_7f010056=2130772054;
    /**
     * From here on each value is read from R.anim when the class initializes, so these fields
     * follow R.anim and have no literal of their own.
     */
    public static int TRANSITION_END_ANIM = R.anim.transition_end_anim;
    public static int TRANSITION_MID_ANIM = R.anim.transition_mid_anim;
    public static int TRANSITION_START_ANIM = R.anim.transition_start_anim;
    public static int activityEnter = R.anim.activity_enter;
    public static int activityExit = R.anim.activity_exit;
    public static int animClose = R.anim.anim_close;
    public static int animOpen = R.anim.anim_open;
    public static int animOut = R.anim.anim_out;
    public static int anim_enter = R.anim.anim_enter;
    public static int anim_exit = R.anim.anim_exit;
    public static int anim_hold = R.anim.anim_hold;
    public static int back_enter = R.anim.back_enter;
    public static int back_exit = R.anim.back_exit;
    public static int closeEnter = R.anim.close_enter;
    public static int closeEnterAnim = R.anim.close_enter_anim;
    public static int closeExit = R.anim.close_exit;
    public static int closeExitAnim = R.anim.close_exit_anim;
    public static int closeExitAnimation = R.anim.close_exit_animation;
    public static int enterAnim = R.anim.enter_anim;
    public static int enterAnimation = R.anim.enter_animation;
    public static int enterTransition = R.anim.enter_transition;
    public static int entryTransitionAnim = R.anim.entry_transition_anim;
    public static int exitAnim = R.anim.exit_anim;
    public static int exitAnimation = R.anim.exit_animation;
    public static int exitTransition = R.anim.exit_transition;
    public static int exitTransitionAnim = R.anim.exit_transition_anim;
    public static int fadeOut = R.anim.fade_out;
    public static int finishAnimation = R.anim.finish_animation;
    public static int hold = R.anim.hold;
    public static int holdAnimation = R.anim.hold_animation;
    public static int holdTransition = R.anim.hold_transition;
    public static int noAnim = R.anim.no_anim;
    public static int openEnter = R.anim.open_enter;
    public static int openEnterAnimation = R.anim.open_enter_animation;
    public static int popEnterAnim = R.anim.pop_enter_anim;
    public static int popExitAnim = R.anim.pop_exit_anim;
    public static int screenBehind = R.anim.screen_behind;
    public static int screenEnter = R.anim.screen_enter;
    public static int screenExit = R.anim.screen_exit;
    public static int sharedTransitionAnim = R.anim.shared_transition_anim;
    public static int slideIn = R.anim.slide_in;
    public static int slideInAnim = R.anim.slide_in_anim;
    public static int slideInAnimation = R.anim.slide_in_animation;
    public static int slideInNext = R.anim.slide_in_next;
    public static int slideOut = R.anim.slide_out;
    public static int slideOutAnim = R.anim.slide_out_anim;
    public static int slideOutAnimation = R.anim.slide_out_animation;
    public static int slideOutBack = R.anim.slide_out_back;
    public static int slideOutNext = R.anim.slide_out_next;
    /**
     * slide_in and slide_out read the same R.anim entries as slideIn and slideOut above, so each
     * pair starts with equal values and stays equal unless one side is reassigned.
     */
    public static int slide_in = R.anim.slide_in;
    public static int slide_out = R.anim.slide_out;
    public static int stay = R.anim.stay;
    public static int stayAnim = R.anim.stay_anim;
    public static int stayAnimation = R.anim.stay_animation;
}
