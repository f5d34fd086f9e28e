package com.alibaba.ariver.engine.api;

import android.app.Activity;

/**
 * Stand-in for the Ariver page renderer (not served by any registry): what draws a mini-program
 * page, and the activity it is shown in.
 */
public interface Render {

    /** The activity showing the page, or null when it is not attached. */
    Activity getActivity();
}
