/*
 * Holds the manifest preload settings and derives decisions from them: how long to wait at a given
 * fire moment, which URLs must skip the cache, and which kinds of resources remote quick loading
 * covers. fireMomentConfig is looked up by BuildInFireMoment.value. ignoreCacheConfig splits the
 * cache-bypass rules into an HTML part and a web asset part. A disableAll flag in either part
 * outweighs its URL list: getAllIgnoreCacheURLs skips that list and getRemoteQuickType drops that
 * resource kind. equals and hashCode compare all fields, nested configs included.
 */
package com.iap.android.container.resource.manifest.model

import com.iap.android.container.resource.ResourceManager
import com.iap.android.container.resource.f.ResourceCacheTypeChecker
import com.iap.android.container.resource.log.Logger

class ManifestPreloadConfig {
    /**
     * When false, getRemoteQuickType returns NONE whatever the ignore settings say.
     */
    var enable: Boolean = false
    var manifestURLs: List<String> = emptyList()
    /**
     * Keys are BuildInFireMoment values, and delayMs returns the values as they are. delayMs falls
     * back to 0 for an absent key or a null map.
     */
    var fireMomentConfig: Map<String, Long>? = null
    var ignoreCacheConfig: DowngradeConfig? = null

    companion object {
        @JvmField
        var TAG: String = "ManifestPreloadConfig"
    }

    class DowngradeConfig {
        var htmlConfig: DowngradeDisableConfig? = null
        var webAssetsConfig: DowngradeDisableConfig? = null

        class DowngradeDisableConfig {
            /**
             * Nullable, so both null and false count as not disabling everything in
             * ignoreAllMainDocConfig and ignoreAllWebAssetsConfig.
             */
            var disableAll: Boolean? = false
            /**
             * Read only when disableAll is not true; getAllIgnoreCacheURLs filters the entries by
             * resource type.
             */
            var disableURLs: List<String>? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as DowngradeDisableConfig
                if (disableAll != other.disableAll) return false
                if (disableURLs != other.disableURLs) return false
                return true
            }

            override fun hashCode(): Int {
                var result = disableAll?.hashCode() ?: 0
                result = 31 * result + (disableURLs?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "DowngradeDisableConfig(disableAll=$disableAll, disableURLs=$disableURLs)"
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as DowngradeConfig
            if (htmlConfig != other.htmlConfig) return false
            if (webAssetsConfig != other.webAssetsConfig) return false
            return true
        }

        override fun hashCode(): Int {
            var result = htmlConfig?.hashCode() ?: 0
            result = 31 * result + (webAssetsConfig?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DowngradeConfig(htmlConfig=$htmlConfig, webAssetsConfig=$webAssetsConfig)"
        }
    }

    /**
     * Return the configured delay for the moment, or 0 if there is none.
     */
    fun delayMs(moment: BuildInFireMoment?): Long {
        if (moment == null) return 0
        // get related config
        val relatedInterval = fireMomentConfig?.get(moment.value)
        // check the config
        relatedInterval?.let {
            // A configured 0 gives the same result as a missing entry.
            return it
        }
        // default
        return 0
    }

    /**
     * Return true if fireMomentConfig has contains the moment, else false.
     */
    fun isFireMomentInConfig(currentFireMoment: BuildInFireMoment?): Boolean {
        // Checks only whether the key is present, so a moment mapped to any value, 0 included,
        // counts as configured. A null moment or a null map gives false.
        val isInConfig = currentFireMoment != null && (fireMomentConfig?.keys?.contains(currentFireMoment.value) == true)

        Logger.d(
            TAG,
            "isFireMomentInConfig: $isInConfig, currentFireMoment: $currentFireMoment, fireMomentConfig: $fireMomentConfig"
        )

        return isInConfig
    }

    fun ignoreAllMainDocConfig() = ignoreCacheConfig?.htmlConfig?.disableAll == true

    fun ignoreAllWebAssetsConfig() = ignoreCacheConfig?.webAssetsConfig?.disableAll == true

    /**
     * Return the disabled html and web asset URLs that match their expected resource type.
     */
    fun getAllIgnoreCacheURLs(): List<String> {
        // Example: htmlConfig lists a.html and b.png with disableAll false, and webAssetsConfig
        // has disableAll true. If only a.html passes isMainDocumentType, the result is [a.html]
        // and the web asset list is never read.
        val sum = mutableListOf<String>()
        // html
        if (ignoreAllMainDocConfig().not()) {
            val disableURLs = mutableListOf<String>()

            val delta: List<String> = ignoreCacheConfig?.htmlConfig?.disableURLs ?: emptyList()

            delta.forEach { url ->
                if (ResourceManager.getInstance().resourceCache.isMainDocumentType(url).not()) {
                    Logger.w(TAG, "getAllIgnoreCacheURLs, expect main document, ignore $url")
                } else {
                    disableURLs.add(url)
                }
            }

            // HTML URLs come first in the result, followed by web asset URLs; duplicates are not
            // removed.
            sum.addAll(disableURLs)
        }

        // web assets
        if (ignoreAllWebAssetsConfig().not()) {
            val disableURLs = mutableListOf<String>()

            val delta: List<String> = ignoreCacheConfig?.webAssetsConfig?.disableURLs ?: emptyList()

            delta.forEach { url ->
                if (ResourceCacheTypeChecker.isWebAsset(url).not()) {
                    Logger.w(TAG, "getAllIgnoreCacheURLs, expect web assets, ignore $url")
                } else {
                    disableURLs.add(url)
                }
            }

            sum.addAll(disableURLs)
        }

        return sum
    }

    /**
     * When the config is disabled the result is NONE. Otherwise: neither part fully disabled gives
     * ALL, only web assets fully disabled gives HTML, only HTML fully disabled gives WEB_ASSETS,
     * and both gives NONE.
     */
    fun getRemoteQuickType(): RemoteQuickType {
        return when {
            enable.not() -> {
                RemoteQuickType.NONE
            }
            else -> {
                val ignoreAllMainDoc = ignoreAllMainDocConfig()
                val ignoreAllWebAssets = ignoreAllWebAssetsConfig()

                when {
                    ignoreAllMainDoc.not() && ignoreAllWebAssets.not() -> {
                        RemoteQuickType.ALL
                    }
                    ignoreAllMainDoc.not() -> {
                        RemoteQuickType.HTML
                    }
                    ignoreAllWebAssets.not() -> {
                        RemoteQuickType.WEB_ASSETS
                    }
                    else -> {
                        RemoteQuickType.NONE
                    }
                }
            }
        }
    }

    /**
     * Lists and maps compare by content, and the nested DowngradeConfig uses its own equals. Two
     * separately built configs with the same values are therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ManifestPreloadConfig
        if (enable != other.enable) return false
        if (manifestURLs != other.manifestURLs) return false
        if (fireMomentConfig != other.fireMomentConfig) return false
        if (ignoreCacheConfig != other.ignoreCacheConfig) return false
        return true
    }

    override fun hashCode(): Int {
        var result = enable.hashCode()
        result = 31 * result + manifestURLs.hashCode()
        result = 31 * result + (fireMomentConfig?.hashCode() ?: 0)
        result = 31 * result + (ignoreCacheConfig?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ManifestPreloadConfig(enable=$enable, manifestURLs=$manifestURLs, fireMomentConfig=$fireMomentConfig, ignoreCacheConfig=$ignoreCacheConfig)"
    }

}
