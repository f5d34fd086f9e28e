/*
 * Measures with elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
 * changes, and reports once for each containerCreate.
 */
package com.alipay.iapminiprogram.griverh5ng.render

import android.os.SystemClock
import com.alipay.iapminiprogram.griverh5ng.GriverH5NGWebContainer
import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext

/**
 * The life of one container for the performance listeners: containerCreate() marks its opening,
 * containerDestory() tells every listener how long it was open.
 */
class WebViewHttpRecord(private val containerContext: GriverH5NGWebContainerContext) {

    private var createdAt = 0L

    fun containerCreate() {
        createdAt = SystemClock.elapsedRealtime()
    }

    fun containerDestory() {
        // Zero means never started or already reported, so a second containerDestory, or one
        // without containerCreate, reports nothing.
        if (createdAt == 0L) return
        val duration = SystemClock.elapsedRealtime() - createdAt
        createdAt = 0L
        val url = containerContext.containerApp.originUrl
        val listeners = GriverH5NGWebContainer.globalH5NGWebContainerPerformanceListeners
        // The listeners run one after another on the calling thread while the list's own lock is
        // held.
        synchronized(listeners) {
            listeners.forEach { it.onContainerPerformance(url, duration) }
        }
    }
}
