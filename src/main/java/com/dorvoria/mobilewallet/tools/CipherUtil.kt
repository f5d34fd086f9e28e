/*
 * Encrypts a string with AES in CBC mode and returns Base64 text, using key and IV material from
 * the AppConfig captured once when the companion initializes.
 */
package com.dorvoria.mobilewallet.tools

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CipherUtil {
    companion object{
        var config = AppConfig.getInstance()
            private set

        // AES key is the SHA-256 digest of one config value; the IV is another config value.
        @JvmStatic
        fun encrypt(plainText: String): String {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

            val digest = MessageDigest.getInstance("SHA-256")

            val key = digest.digest(config.setting20.toByteArray(charset("UTF-8")))

            val aesKey = SecretKeySpec(key, "AES-256")

            cipher.init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(config.setting21.toByteArray()))

            // PKCS5 padding always adds 1 to 16 bytes: 10 input bytes become 16, giving 24 Base64
            // characters; 16 become 32, giving 44.
            return Base64.encodeToString(cipher.doFinal(plainText.toByteArray()), Base64.DEFAULT).trim()
        }
    }
}
