/*
 * Adds a result string delivered together with a biometric authentication result.
 */
package com.dorvoria.mobilewallet.tools

interface StringResultListener : BaseResultListener {
    fun onResult(result: String, bConcurrency: androidx.biometric.BiometricPrompt.AuthenticationResult)
}
