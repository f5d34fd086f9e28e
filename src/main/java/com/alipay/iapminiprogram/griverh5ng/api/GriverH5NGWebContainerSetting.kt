/*
 * One optional title bar setting that a container passes on to its pages.
 */
package com.alipay.iapminiprogram.griverh5ng.api

/**
 * Settings of one H5 container opened with GriverH5NGWebContainer.open: the look of its pages'
 * title bar (null keeps the default title bar).
 */
class GriverH5NGWebContainerSetting {
    var griverH5NGTitleBarUISetting: GriverH5NGTitleBarUISetting? = null
}
