package com.alibaba.ariver.app.api;

import com.alibaba.ariver.engine.api.Render;

/**
 * Stand-in for the Ariver mini-program page (not served by any registry): one page of a mini
 * program, its address and the view that renders it.
 */
public interface Page {

    /** The view that renders the page, or null once it is gone. */
    Render getRender();

    /** The page's address. */
    String getPageURI();

    /** Goes back from this page, as the back key does. */
    void backPressed();
}
