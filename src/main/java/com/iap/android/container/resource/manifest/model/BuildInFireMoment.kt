/*
 * Three preload trigger points, each carrying the string key its configuration is stored under.
 */
package com.iap.android.container.resource.manifest.model

/**
 * The moments at which the manifest preload can fire. value is the key of the moment in
 * ManifestPreloadConfig.fireMomentConfig.
 */
enum class BuildInFireMoment(val value: String) {
    APP_START("appStart"),
    CONTAINER_OPEN("containerOpen"),
    CONTAINER_CLOSE("containerClose")
}
