/*
 * Thin wrapper over android.util.Base64 using DEFAULT flags; decodeText and encodeText only
 * delegate to decodeBase64 and encodeBase64. DEFAULT encoding adds padding and line breaks, and
 * decoding accepts them.
 */
package com.dorvoria.mobilewallet.tools

import android.util.Base64

object Base64Codec {
    @JvmStatic
    fun decodeText(textToBeDecoded: String): ByteArray {
        val decodedCipherText: ByteArray
        decodedCipherText = decodeBase64(textToBeDecoded)
        return decodedCipherText
    }

    @JvmStatic
    fun encodeText(textToBeEncoded: ByteArray): String {
        val decodedCipherText: String
        decodedCipherText = encodeBase64(textToBeEncoded)
        return decodedCipherText
    }

    @JvmStatic
    fun decodeBase64(contentInBase64: String): ByteArray {
        return Base64.decode(contentInBase64, Base64.DEFAULT)
    }

    @JvmStatic
    fun encodeBase64(contentToEncode: ByteArray): String {
        return Base64.encodeToString(contentToEncode, Base64.DEFAULT)
    }
}
