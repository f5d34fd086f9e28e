package com.alibaba.griver.base;

/**
 * Stand-in for the resource class of the Griver base library (not served by any registry). Its
 * loading text is the app's own string of the same name (src/main/res/values), so the field here is
 * the app's id.
 */
public final class R {

    private R() {
    }

    public static final class string {
        public static final int griver_loading = res.R.string.griver_loading;

        private string() {
        }
    }
}
