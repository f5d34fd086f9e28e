/*
 * Both callbacks have empty default bodies, so an implementation overrides only the ones it needs.
 */
package com.alipay.iapminiprogram.griverh5ng.api.log

/**
 * Told when a container opens and when it closes, with the address it was opened with.
 */
interface GriverH5NGWebContainerEventListener {
    fun onContainerOpen(url: String?) {}

    fun onContainerClose(url: String?) {}
}
