/*
 * Encrypts and decrypts strings with an AES/CBC/PKCS7 key held in the Android Keystore, where each
 * use of the key requires a biometric prompt. For encryption, the prompt is built with an
 * EncryptionAuthCallback and authenticated with a cipher from initEncryptCipher, which reuses or
 * regenerates the alias key. After success, the callback returns Base64 ciphertext and IV. For
 * decryption, the caller passes back that ciphertext, the IV and the same alias; the cipher is
 * initialised first, and if that fails no prompt is shown. The remaining methods check biometric
 * availability and build the enrol intent and prompt info.
 */
package com.dorvoria.mobilewallet.tools

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object BiometricCipherHelper {

    @JvmStatic
    fun decryptWithBiometric(
        fragmentActivity: FragmentActivity,
        textToDecrypt: String,
        keyAlias: String,
        cipherIv: String,
        promptInfo: BiometricPrompt.PromptInfo,
        cipherInitHandler: CipherErrorCallback,
        authenticationCallbackWithDecryptionHandler: StringResultListener
    ) {
        // On a GeneralSecurityException, initDecryptCipher reports it to cipherInitHandler and
        // returns null, so the prompt is skipped and the decryption listener is never called.
        val cipher = initDecryptCipher(keyAlias, cipherIv, cipherInitHandler)

        if (cipher != null) {
            // Create biometric prompt and authenticate
            val biometricPrompt = BiometricPrompt(
                fragmentActivity,
                ContextCompat.getMainExecutor(fragmentActivity),
                createDecryptCallback(textToDecrypt, authenticationCallbackWithDecryptionHandler)
            )
            // Wrapping the cipher in a CryptoObject lets the keystore allow this auth-bound key to
            // be used only after the prompt succeeds.
            biometricPrompt.authenticate(
                promptInfo,
                BiometricPrompt.CryptoObject(cipher)
            )
        }
    }

    @JvmStatic
    fun encryptWithBiometric(
        fragmentActivity: FragmentActivity,
        plainTextToEncrypt: String,
        keyAlias: String,
        promptInfo: BiometricPrompt.PromptInfo,
        cipherInitHandler: CipherErrorCallback,
        authenticationCallbackWithEncryptionHandler: TwoStringResultListener
    ) {
        // Create biometric prompt and authenticate
        val biometricPrompt = BiometricPrompt(
            fragmentActivity,
            ContextCompat.getMainExecutor(fragmentActivity),
            createEncryptCallback(plainTextToEncrypt, authenticationCallbackWithEncryptionHandler)
        )

        // initEncryptCipher runs only after the prompt object exists. If it throws on its retry
        // path, the exception leaves this method and no prompt is shown.
        biometricPrompt.authenticate(
            promptInfo,
            BiometricPrompt.CryptoObject(
                initEncryptCipher(
                    keyAlias,
                    cipherInitHandler
                )
            )
        )
    }

    @JvmStatic
    fun handleBiometricStatus(
        context: Context,
        handler: BiometricCallback,
        canAuthenticate: Int = BiometricManager.Authenticators.BIOMETRIC_STRONG
    ) {
        // Any result code not listed here calls no handler method. The default checks only
        // BIOMETRIC_STRONG.
        when (BiometricManager.from(context).canAuthenticate(canAuthenticate)) {
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> handler.onUnsupported()
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> handler.onStatusUnknown()
            BiometricManager.BIOMETRIC_SUCCESS -> handler.onSuccess()
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> handler.onHwUnavailable()
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> handler.onNoneEnrolled()
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> handler.onNoHardware()
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> handler.onSecurityUpdateRequired()
        }
    }

    @JvmStatic
    @RequiresApi(api = Build.VERSION_CODES.R)
    fun createEnrollIntent(
        authenticators: Int
    ): Intent {
        // The settings screen opens limited to the given authenticator flags. The intent action
        // needs API 30.
        val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
        enrollIntent.putExtra(
            Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
            authenticators
        )
        return enrollIntent
    }

    @JvmStatic
    fun createPromptInfo(
        title: String,
        subTitle: String?,
        description: String?,
        negativeButtonText: String,
        confirmationRequired: Boolean,
        authenticationLevel: Int
    ): BiometricPrompt.PromptInfo {
        // build() rejects invalid combinations, for example a negative button text while
        // authenticationLevel allows DEVICE_CREDENTIAL.
        val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
        promptInfoBuilder.apply {
            setTitle(title)
            setSubtitle(subTitle)
            setDescription(description)
            setNegativeButtonText(negativeButtonText)
            setConfirmationRequired(confirmationRequired)
            setAllowedAuthenticators(authenticationLevel)
        }
        return promptInfoBuilder.build()
    }


    fun generateSecretKey(
        keyGenParameterSpec: KeyGenParameterSpec
    ): SecretKey {
        // The key is generated inside the AndroidKeyStore provider under the alias in the spec, so
        // callers only ever get a keystore handle.
        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
        )
        keyGenerator.init(keyGenParameterSpec)
        return keyGenerator.generateKey()
    }

    fun createDecryptCallback(
        cipherText: String,
        authenticationCallbackWithDecryptionHandler: StringResultListener
    ): DecryptionAuthCallback =
        DecryptionAuthCallback(authenticationCallbackWithDecryptionHandler, cipherText)

    fun createEncryptCallback(
        plainText: String,
        authenticationCallbackWithEncryptionHandler: TwoStringResultListener
    ): EncryptionAuthCallback =
        EncryptionAuthCallback(authenticationCallbackWithEncryptionHandler, plainText)

    fun createCipher(): Cipher {
        // Yields "AES/CBC/PKCS7Padding". This must match the block mode and padding set on the key
        // in getOrCreateKey, or cipher.init fails.
        val transformation =
            KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7
        return Cipher.getInstance(transformation)
    }

    fun initDecryptCipher(
        alias: String,
        cipherIv: String,
        cipherHandler: CipherErrorCallback
    ): Cipher? {
        // Decryption needs the exact IV produced at encryption, passed here in Base64. A wrong IV
        // corrupts the first block, and the error usually surfaces later in doFinal.
        return try {
            val cipher = createCipher()
            val secretKey = getExistingKey(alias)
            val ivParameterSpec = IvParameterSpec(Base64Codec.decodeText(cipherIv))
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
            cipher
        } catch (e: GeneralSecurityException) {
            cipherHandler.onError(e)
            null
        }
    }

    fun initEncryptCipher(
        alias: String,
        cipherHandler: CipherErrorCallback
    ): Cipher {
        // No IV is passed for encryption, so the cipher picks a random one; EncryptionAuthCallback
        // later reads it from cipher.iv.
        val cipher = createCipher()
        try {
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(false, alias))
        } catch (e: InvalidKeyException) {
            // The current key can't be used: report it and regenerate a new key.
            cipherHandler.onError(e)
            // Passing true deletes and regenerates the key. Data encrypted under the old key can
            // no longer be decrypted, and an exception from this second init is not caught.
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(true, alias))
        }
        return cipher
    }

    /**
     * Reuses the alias key unless invalidateIfExists is true. A lookup error is treated like a
     * missing key, which falls through to regeneration.
     */
    fun getOrCreateKey(invalidateIfExists: Boolean, alias: String): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // if the key is found in keystore reuse it
        if (!invalidateIfExists) {
            try {
                val existingKey = keyStore.getKey(alias, null) as SecretKey?
                if (existingKey != null) return existingKey
            } catch (e: GeneralSecurityException) {
            }
        }
        // Failures to delete are ignored; key generation below replaces the entry either way.
        try {
            // Remove any entry left under this alias before generating a new key
            keyStore.deleteEntry(alias)
        } catch (e: KeyStoreException) {
        }

        val builder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
        builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
        // No validity duration is set, so every use of the key needs its own biometric
        // authentication through a CryptoObject.
        builder.setUserAuthenticationRequired(true)
        val keySpec = builder.build()
        return generateSecretKey(keySpec)
    }

    /**
     * Returns null when no entry exists under alias.
     */
    fun getExistingKey(alias: String): SecretKey? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        return keyStore.getKey(alias, null) as SecretKey?
    }

    /**
     * Holds the Base64 ciphertext until authentication succeeds, then decrypts it with the
     * authenticated cipher.
     */
    class DecryptionAuthCallback(
        private val listener: StringResultListener,
        private val cipherText: String
    ) : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            listener.onError(errorCode, errString)
        }

        /**
         * Called for a rejected attempt while the prompt stays open; the listener only gets
         * onDone, not an error.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            listener.onDone()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // cryptoObject is non-null because decryptWithBiometric always authenticates with a
            // CryptoObject.
            val cipher = result.cryptoObject!!.cipher
            val plainText: String
            val decodedCipherText: ByteArray
            // Base64 decoding happens outside the try, so only cipher errors are mapped to
            // ERROR_UNABLE_TO_PROCESS.
            decodedCipherText = Base64Codec.decodeText(cipherText)
            try {
                // String(bytes) uses the default charset, the same one EncryptionAuthCallback uses
                // to turn the plaintext into bytes.
                plainText = String(cipher!!.doFinal(decodedCipherText))
            } catch (e: GeneralSecurityException) {
                // A wrong key or IV usually ends in a padding failure here, reported with the
                // exception text.
                listener.onError(BiometricPrompt.ERROR_UNABLE_TO_PROCESS, e.toString())
                return
            }
            listener.onResult(plainText, result)
        }
    }

    /**
     * Encrypts the stored plaintext once authentication succeeds and returns the ciphertext
     * together with the IV the cipher chose.
     */
    class EncryptionAuthCallback(
        private val listener: TwoStringResultListener,
        private val plainText: String
    ) : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            listener.onError(errorCode, errString)
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            listener.onDone()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            val cipher = result.cryptoObject!!.cipher
            val encryptedText: String
            val initializationVector: String
            // PKCS7 pads the plaintext up to a whole 16-byte block; for example, "hello" is 5
            // bytes and becomes 16 bytes of ciphertext.
            val encryptedData =
                cipher!!.doFinal(plainText.toByteArray(Charset.defaultCharset()))
            encryptedText = Base64Codec.encodeText(encryptedData)
            // The AES-CBC IV is 16 bytes. It must be saved beside the ciphertext and later passed
            // as cipherIv to decryptWithBiometric.
            val ivBytes = cipher.iv
            initializationVector = Base64Codec.encodeText(ivBytes)
            listener.onResult(encryptedText, initializationVector, result)
        }
    }

}
