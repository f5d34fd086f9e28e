/*
 * Holds the contact details and OTP values a forgotten-password call returns, on top of the shared
 * Response fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class ForgotPasswordResponse extends Response {

    private String email;
    private String mobileno;
    private String otp;
    private String otpRefNo;

    public String getEmail() {
        return email;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getOtp() {
        return otp;
    }

    public String getOtpRefNo() {
        return otpRefNo;
    }

    /**
     * Logs email and mobileno after the base fields; otp and otpRefNo have getters but are left
     * out of the log.
     */
    @Override
    public void print() {
        DebugLog.logDebug("ForgotPasswordResponse:");
        super.print();
        DebugLog.logIndentedKeyValue("email", email, 1);
        DebugLog.logIndentedKeyValue("mobileno", mobileno, 1);
    }
}
