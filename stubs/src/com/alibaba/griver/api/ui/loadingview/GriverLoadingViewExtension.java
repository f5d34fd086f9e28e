package com.alibaba.griver.api.ui.loadingview;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Stand-in for the Griver loading-view extension (not served by any registry): a loading indicator
 * over a page. Default shows one progress dialog at a time.
 */
public interface GriverLoadingViewExtension {

    void show(Activity activity, String text, boolean cancelable);

    void dismiss();

    class Default implements GriverLoadingViewExtension {

        private ProgressDialog dialog;

        @Override
        public void show(Activity activity, String text, boolean cancelable) {
            dismiss();
            dialog = new ProgressDialog(activity);
            dialog.setMessage(text);
            dialog.setCancelable(cancelable);
            dialog.show();
        }

        @Override
        public void dismiss() {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        }
    }
}
