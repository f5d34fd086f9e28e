/*
 * Base Application that holds two observable states for the UI: a sticky verified flag and a
 * device-integrity status message. ensureVerified sets the flag from the developer settings check,
 * and refreshStatusMessage writes a warning chosen from the compromise, console unlock and
 * emulator checks.
 */
package com.dorvoria.mobilewallet.application

import android.app.Application
import com.dorvoria.mobilewallet.tools.DeveloperSettingsChecker
import com.dorvoria.mobilewallet.tools.DeviceUtils
import com.dorvoria.mobilewallet.tools.EmulatorDetector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import res.R

abstract class SecureApplication : Application() {

    /**
     * Only this class writes the flag; observers read it through isVerified, which exposes the
     * same flow as read-only.
     */
    private val _isVerified = MutableStateFlow(false)
    val isVerified: StateFlow<Boolean> get() = _isVerified

    /**
     * Starts empty and changes only when a check in refreshStatusMessage matches.
     */
    private val _statusMessage = MutableStateFlow("")
    val statusMessage: StateFlow<String> get() = _statusMessage

    /**
     * Checks and updates verification status.
     * Returns true if developer settings are enabled or already verified.
     */
    fun ensureVerified(): Boolean {
        // Once true, the flag is never reset here, so later calls skip the check. A false result
        // is not stored, so the check runs again on every call until it passes.
        if (_isVerified.value) return true

        // A positive check result is kept
        if (DeveloperSettingsChecker.isDevelopmentSettingsEnabled(this)) {
            _isVerified.value = true
            return true
        }

        // Otherwise, not verified yet
        return false
    }

    /**
     * Update the internal status message flow based on device integrity checks.
     */
    fun refreshStatusMessage() {
        val isCustomFlavor = "hellopagibig".equals("hellomoney", ignoreCase = true)

        val scanningText = if (isCustomFlavor) {
            getString(R.string.subject_name_alt)
        } else {
            getString(R.string.subject_name)
        }

        val appName = getString(R.string.subject_detail)

        val compromisedMessage = getString(R.string.message_compromised, scanningText)

        val consoleUnlockedMsg = getString(R.string.message_console_unlocked, scanningText, appName)

        // Order matters: a compromised device gets only the compromised message even if it is also
        // unlocked or an emulator. With no else branch, a device that passes all three checks
        // keeps whatever message was set before.
        when {
            DeviceUtils.isCompromised(this) ->
                _statusMessage.value = compromisedMessage

            DeviceUtils.isConsoleUnlocked(this) ->
                _statusMessage.value = consoleUnlockedMsg

            EmulatorDetector.isEmulatorBuild() ->
                _statusMessage.value = getString(R.string.message_emulator, scanningText)
        }
    }
}
