/*
 * Thin wrappers over Toast.makeText; makeText and make leave showing to the caller, while
 * showToast builds and shows in one call, so nothing appears unless show is called on a returned
 * toast.
 */
package com.dorvoria.mobilewallet.tools;

import android.content.Context;
import android.widget.Toast;

/** Toasts; makeText and make return the toast for the caller to show. */
public class ToastUtils {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast make(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        makeText(context, text, duration).show();
    }
}
