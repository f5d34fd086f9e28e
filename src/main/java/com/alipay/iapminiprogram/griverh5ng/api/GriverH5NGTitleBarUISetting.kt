/*
 * Plain settings holder read by the H5 page fragment as it builds its title bar; the defaults show
 * the bar in the fragment's own colours.
 */
package com.alipay.iapminiprogram.griverh5ng.api

/**
 * The title bar of an H5 page (GriverH5Fragment): whether it shows, and its colours as ARGB ints
 * (null keeps the default colour).
 */
class GriverH5NGTitleBarUISetting {
    var showTitleBar: Boolean = true
    var titleBarColor: Int? = null
    var titleTextColor: Int? = null
}
