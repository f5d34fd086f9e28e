/*
 * A process-wide registry: keyBuild makes a key, put stores the context under it, the activity
 * looks it up and remove drops it. The concurrent map allows these calls from any thread.
 */
package com.alipay.iapminiprogram.griverh5ng.render

import com.alipay.iapminiprogram.griverh5ng.api.navigation.GriverH5NGWebContainerContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The contexts of the open containers by key. The key travels to the container activity in its
 * Intent (a context holds objects an Intent cannot carry), and the activity removes its context
 * when it is destroyed.
 */
object H5WebContainerContextManager {

    private val contexts = ConcurrentHashMap<String, GriverH5NGWebContainerContext>()
    /**
     * The counter keeps two keys made in the same millisecond apart, because their endings differ,
     * as in _1 and _2.
     */
    private val sequence = AtomicLong()

    /** A key no other container of this process has: "h5ng_" + time + "_" + a counter. */
    fun keyBuild(): String = "h5ng_" + System.currentTimeMillis() + "_" + sequence.incrementAndGet()

    fun put(key: String, context: GriverH5NGWebContainerContext) {
        contexts[key] = context
    }

    fun getH5NGWebContainerContext(key: String): GriverH5NGWebContainerContext? = contexts[key]

    fun remove(key: String) {
        contexts.remove(key)
    }
}
