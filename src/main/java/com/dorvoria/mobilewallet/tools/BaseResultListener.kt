/*
 * Callback contract: onError gets a code and message, onDone signals completion.
 */
package com.dorvoria.mobilewallet.tools

interface BaseResultListener {
    fun onError(code: Int, message: CharSequence)
    fun onDone()
}
