/*
 * Reports whether developer options are turned on; a missing setting reads as 0 and so as off.
 */
package com.dorvoria.mobilewallet.tools

import android.content.Context
import android.provider.Settings

object DeveloperSettingsChecker {
    fun isDevelopmentSettingsEnabled(context: Context): Boolean {
        return Settings.Secure.getInt(
            context.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0
        ) != 0

    }
}
