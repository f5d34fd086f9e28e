/*
 * Receives the outcome of a biometric availability check. Each status method by default forwards
 * to one or two alias methods. Overriding a status method replaces that forwarding, so its aliases
 * are then no longer called for that status.
 */
package com.dorvoria.mobilewallet.tools;

/**
 * Receives the result of BiometricCipherHelper.handleBiometricStatus. The helper calls the
 * methods named after the BiometricManager status codes (onUnsupported ... onSuccess); each of
 * them passes on, by default, to the other names callers use for the same status, so a caller
 * overrides whichever name it uses. Every method does nothing unless overridden.
 */
public interface BiometricCallback {

    /**
     * Has no alias to forward to.
     */
    default void onSuccess() {
    }

    /** BIOMETRIC_ERROR_UNSUPPORTED */
    default void onUnsupported() {
        // Both aliases run, in this order, so a callback that overrides both gets two calls for
        // one status.
        onIncompatible();
        onIncompatibleVersion();
    }

    /** BIOMETRIC_STATUS_UNKNOWN */
    default void onStatusUnknown() {
        onUnknownStatus();
    }

    /** BIOMETRIC_ERROR_HW_UNAVAILABLE */
    default void onHwUnavailable() {
        onUnavailable();
        onHardwareUnavailable();
    }

    /** BIOMETRIC_ERROR_NONE_ENROLLED */
    default void onNoneEnrolled() {
        onNone();
        onFallback();
    }

    /** BIOMETRIC_ERROR_NO_HARDWARE */
    default void onNoHardware() {
        onNoFeatures();
    }

    /** BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED */
    default void onSecurityUpdateRequired() {
        onSecurityIssue();
    }

    default void onIncompatible() {
    }

    default void onIncompatibleVersion() {
    }

    default void onUnknownStatus() {
    }

    default void onUnavailable() {
    }

    default void onHardwareUnavailable() {
    }

    default void onNone() {
    }

    default void onFallback() {
    }

    default void onNoFeatures() {
    }

    default void onSecurityIssue() {
    }
}
