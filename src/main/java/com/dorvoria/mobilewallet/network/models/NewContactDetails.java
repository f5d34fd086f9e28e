/*
 * Pairs the new contact value with its verification code; both fields are final and are set only
 * in the constructor.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * New email or mobile number of an update-contact-details request, with the verification code
 * that was sent to it. ChangeContactDetailsVerificationActivity builds it.
 */
public class NewContactDetails {

    /**
     * Being final, these fields have no setters, so a different value requires a new instance.
     */
    @SerializedName("contactDetails")
    @Expose
    private final String contactDetails;
    @SerializedName("otp")
    @Expose
    private final String otp;

    public NewContactDetails(String contactDetails, String otp) {
        this.contactDetails = contactDetails;
        this.otp = otp;
    }

    public String getContactDetails() {
        return contactDetails;
    }

    public String getOtp() {
        return otp;
    }
}
