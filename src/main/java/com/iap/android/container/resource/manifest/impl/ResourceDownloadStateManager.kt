/*
 * Tracks, per manifest URL, whether manifest JSON, sync resource and async resource downloads are
 * in progress, so callers can ask whether any download is still running. getInstance keeps one
 * manager per manifest URL. Each manager holds its own map of DownloadState entries, keyed by the
 * URL passed to updateState. updateState sets individual flags, isAnyResourceDownloading scans all
 * entries, and reset clears them; all three are synchronized on the manager.
 */
package com.iap.android.container.resource.manifest.impl

import com.iap.android.container.resource.log.Logger
import java.util.concurrent.atomic.AtomicBoolean

class ResourceDownloadStateManager private constructor() {
    companion object {
        /**
         * A null manifest URL maps to the empty-string key, so getInstance() and getInstance("")
         * return the same manager.
         */
        private val instances = mutableMapOf<String, ResourceDownloadStateManager>()

        @Synchronized
        fun getInstance(manifestUrl: String? = null): ResourceDownloadStateManager {
            val h5ResourceUrl = manifestUrl.orEmpty()

            if (instances[h5ResourceUrl] == null) {
                instances[h5ResourceUrl] = ResourceDownloadStateManager(h5ResourceUrl)
            }
            return instances[h5ResourceUrl]!!
        }
    }

    private var manifestUrl: String? = null
    /**
     * Built on first use, after the secondary constructor has set manifestUrl, so the tag shows
     * the URL this manager was keyed by.
     */
    private val tag = lazy {
        "ResourceDownloadStateManager[$manifestUrl]"
    }

    private constructor(manifestUrl: String) : this() {
        this.manifestUrl = manifestUrl
    }

    /**
     * Keys come from updateState's own argument, not from this manager's manifestUrl, so one
     * manager can hold several entries.
     */
    private val downloadStates = mutableMapOf<String, DownloadState>()

    class DownloadState(
        var isManifestJsonDownloading: AtomicBoolean = AtomicBoolean(false),
        var isSyncResourceDownloading: AtomicBoolean = AtomicBoolean(false),
        var isAsyncResourceDownloading: AtomicBoolean = AtomicBoolean(false)
    ) {

        override fun toString(): String {
            return " DownloadState(isManifestJsonDownloading=${isManifestJsonDownloading}" +
                    ",isSyncResourceDownloading=${isSyncResourceDownloading}" +
                    ", isAsyncResourceDownloading=${isAsyncResourceDownloading})"
        }
    }


    /**
     * A null argument leaves that flag as it is. For example, updateState(url,
     * isSyncResourceDownloading = true) creates the entry with all flags false if it is absent,
     * then sets only the sync flag.
     */
    @Synchronized
    fun updateState(
        manifestUrl: String,
        isManifestJsonDownloading: Boolean? = null,
        isSyncResourceDownloading: Boolean? = null,
        isAsyncResourceDownloading: Boolean? = null
    ) {
        val downloadState = downloadStates.getOrPut(manifestUrl) { DownloadState() }
        isManifestJsonDownloading?.let {
            downloadState.isManifestJsonDownloading.set(it)
        }
        isSyncResourceDownloading?.let {
            downloadState.isSyncResourceDownloading.set(it)
        }
        isAsyncResourceDownloading?.let {
            downloadState.isAsyncResourceDownloading.set(it)
        }
        Logger.d(tag.value, "updateState, manifestUrl=${manifestUrl}, state=${downloadState}")
    }

    @Synchronized
    fun reset() {
        // Drops all entries, so isAnyResourceDownloading returns false until updateState is called
        // again.
        downloadStates.clear()
    }

    @Synchronized
    fun isAnyResourceDownloading(): Boolean {
        if (downloadStates.isEmpty()) {
            return false
        } else {
            // Stops at the first entry with any of its three flags set, and that entry is logged.
            val downloadingEntry = downloadStates.entries.find { entry ->
                val downloadState = entry.value
                downloadState.isManifestJsonDownloading.get() ||
                        downloadState.isSyncResourceDownloading.get() ||
                        downloadState.isAsyncResourceDownloading.get()
            }
            return if (downloadingEntry != null) {
                Logger.d(tag.value, "isAnyResourceDownloading, the downloading info: ${downloadingEntry}")
                true
            } else {
                false
            }
        }
    }
}
