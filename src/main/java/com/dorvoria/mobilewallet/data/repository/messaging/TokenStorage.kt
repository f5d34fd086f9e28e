/*
 * Persists the refresh token in preferences under the key refresh_token, through the application
 * context.
 */
package com.dorvoria.mobilewallet.data.repository.messaging

import android.app.Application
import com.dorvoria.mobilewallet.tools.PreferenceUtils

class TokenStorage(private val app: Application) {
    fun getRefreshToken(): String? {
        val context = this.app.applicationContext

        // Returns null when no token has been saved yet.
        return PreferenceUtils.getString(context, "refresh_token", null)
    }

    fun saveRefreshToken(token: String) {
        val context = this.app.applicationContext

        // Overwrites any token saved earlier.
        PreferenceUtils.putString(context, "refresh_token", token)
    }
}
