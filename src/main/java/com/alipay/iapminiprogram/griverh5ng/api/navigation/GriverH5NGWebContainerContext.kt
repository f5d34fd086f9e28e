/*
 * Holds one container's state for its whole life: the app and the event listener are fixed, the
 * context can be replaced so the container activity can swap itself in, and the settings and
 * parameters are kept as given and exposed as nullable properties.
 */
package com.alipay.iapminiprogram.griverh5ng.api.navigation

import android.content.Context
import com.alipay.iapminiprogram.griverh5ng.api.GriverH5NGWebContainerSetting
import com.alipay.iapminiprogram.griverh5ng.api.log.GriverH5NGWebContainerEventListener

/**
 * Everything one open container needs: what it opens, the context it runs in (the container
 * activity once it is created), its settings, the caller's parameters and its event listener.
 * H5WebContainerContextManager keeps it while the container is open.
 */
class GriverH5NGWebContainerContext(
    val containerApp: GriverH5NGWebContainerApp,
    var context: Context,
    setting: GriverH5NGWebContainerSetting,
    customerParams: Map<String, Any>?,
    val eventListener: GriverH5NGWebContainerEventListener?
) {
    val webContainerSetting: GriverH5NGWebContainerSetting? = setting
    val customParameters: Map<String, Any>? = customerParams
}
