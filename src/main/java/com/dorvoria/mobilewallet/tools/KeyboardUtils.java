/*
 * Opens, hides and refreshes the soft keyboard through the system InputMethodManager. Every method
 * looks that manager up from the given context and does nothing when it or the view is missing.
 * Hiding works by the window token of a view. The one-argument hide therefore needs an Activity,
 * which it uses to find the focused view or the window's decor view. The short-named methods only
 * forward to the longer ones.
 */
package com.dorvoria.mobilewallet.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard. */
public class KeyboardUtils {

    private static InputMethodManager inputMethods(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard of the activity's focused view (or of its window when nothing has focus). */
    public static void hideKeyboard(Context context) {
        // Only an Activity has a focused view and a window, so an application or service context
        // hides nothing.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        // The decor view shares the activity window's token, so the keyboard is hidden even when
        // no field has focus.
        if (view == null) view = activity.getWindow().getDecorView();
        hideKeyboard(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = inputMethods(context);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hide(Context context) {
        hideKeyboard(context);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        hideKeyboard(context, view);
    }

    /** Gives the view focus and opens the keyboard for it. */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = inputMethods(context);
        if (imm == null || view == null) return;
        // The input method only serves the focused view, so focus must move before the show
        // request.
        view.requestFocus();
        // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void focusAndShowKeyboard(Context context, View view) {
        showKeyboard(context, view);
    }

    /** Makes the keyboard pick up text that the app changed in the view. */
    public static void refreshInputState(Context context, View view) {
        InputMethodManager imm = inputMethods(context);
        // restartInput makes the input method drop the state it holds for the view and read it
        // again.
        if (imm != null && view != null) imm.restartInput(view);
    }
}
