/*
 * Like StringResultListener, but delivers two result strings with the biometric result.
 */
package com.dorvoria.mobilewallet.tools

interface TwoStringResultListener : BaseResultListener {
    fun onResult(result: String, result2: String, concurrency: androidx.biometric.BiometricPrompt.AuthenticationResult)
}
