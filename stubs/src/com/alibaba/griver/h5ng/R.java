package com.alibaba.griver.h5ng;

/**
 * Stand-in for the resource class of the Griver H5NG container library (not served by any
 * registry). The container's animations, layout and container id are the app's own resources of the
 * same names (src/main/res: anim/griver_*, layout/griver_h5_navigation_activity), so each field
 * here is the app's id.
 */
public final class R {

    private R() {
    }

    public static final class anim {
        public static final int griver_h5_ng_app_open_enter_right_in = res.R.anim.griver_h5_ng_app_open_enter_right_in;
        public static final int griver_h5_ng_app_open_exit_left_out = res.R.anim.griver_h5_ng_app_open_exit_left_out;
        public static final int griver_h5_ng_app_close_enter_left_in = res.R.anim.griver_h5_ng_app_close_enter_left_in;
        public static final int griver_h5_ng_app_close_exit_right_out = res.R.anim.griver_h5_ng_app_close_exit_right_out;
        public static final int griver_h5ng_slide_in_right = res.R.anim.griver_h5ng_slide_in_right;
        public static final int griver_h5ng_slide_out_left = res.R.anim.griver_h5ng_slide_out_left;
        public static final int griver_h5ng_slide_in_left = res.R.anim.griver_h5ng_slide_in_left;
        public static final int griver_h5ng_slide_out_right = res.R.anim.griver_h5ng_slide_out_right;

        private anim() {
        }
    }

    public static final class layout {
        public static final int griver_h5_navigation_activity = res.R.layout.griver_h5_navigation_activity;

        private layout() {
        }
    }

    public static final class id {
        public static final int griver_h5ng_container = res.R.id.griver_h5ng_container;

        private id() {
        }
    }
}
