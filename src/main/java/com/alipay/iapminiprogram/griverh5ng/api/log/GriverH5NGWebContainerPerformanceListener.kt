/*
 * One callback, called by WebViewHttpRecord for each listener on the global list.
 */
package com.alipay.iapminiprogram.griverh5ng.api.log

/**
 * Told, when a container closes, how long it was open (milliseconds) and the address it was opened
 * with (GriverH5NGWebContainer.addPerformanceMonitor).
 */
interface GriverH5NGWebContainerPerformanceListener {
    fun onContainerPerformance(url: String?, openDurationMillis: Long)
}
