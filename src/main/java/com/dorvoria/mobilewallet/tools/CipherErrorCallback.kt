/*
 * Receives cipher or keystore setup errors; the exception may be null.
 */
package com.dorvoria.mobilewallet.tools

import java.security.GeneralSecurityException

interface CipherErrorCallback {
    fun onError(e: GeneralSecurityException?)
}
