/*
 * Four scopes for serving cached resources, from ALL down to NONE, with HTML and WEB_ASSETS
 * between.
 */
package com.iap.android.container.resource.manifest.model

/**
 * Which resources the remote preload configuration lets the cache serve (ManifestPreloadConfig
 * .getRemoteQuickType): all of them, only HTML main documents, only web assets, or none.
 */
enum class RemoteQuickType {
    ALL,
    HTML,
    WEB_ASSETS,
    NONE
}
