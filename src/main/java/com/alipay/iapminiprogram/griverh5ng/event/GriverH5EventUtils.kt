/*
 * Both methods pass the address the container was opened with to the matching listener callback
 * and return nothing.
 */
package com.alipay.iapminiprogram.griverh5ng.event

import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext

/**
 * Tells a container's event listener (given to GriverH5NGWebContainer.open) that it opened or
 * closed. A missing context or listener is skipped.
 */
object GriverH5EventUtils {

    fun onContainerOpen(context: GriverH5NGWebContainerContext?) {
        context?.eventListener?.onContainerOpen(context.containerApp.originUrl)
    }

    fun onContainerClose(context: GriverH5NGWebContainerContext?) {
        context?.eventListener?.onContainerClose(context.containerApp.originUrl)
    }
}
