/*
 * Sealed IOException hierarchy whose one subtype carries a fixed, user-facing unexpected-error
 * message.
 */
package com.dorvoria.mobilewallet.tools

import java.io.IOException

sealed class AppIoException(message: String) : IOException(message) {
    class UnexpectedErrorException :
        AppIoException("An unexpected error has occurred. Please contact Contoso for assistance.")
}
