package com.alipay.iapminiprogram.griverh5ng.api.navigation

/**
 * The address a container is opened with and what it opens: a "mini://" address is a mini
 * program, any other an online H5 page.
 */
class GriverH5NGWebContainerApp(val originUrl: String) {
    val appType: GriverH5NGWebContainerAppType =
        if (originUrl.startsWith("mini://", ignoreCase = true)) GriverH5NGWebContainerAppType.MiniProgram
        else GriverH5NGWebContainerAppType.H5Online
}
