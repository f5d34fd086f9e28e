/*
 * Sends a password, a change type and the new contact details, plus an optional reference number
 * added after construction through setOtpRefNo.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateContactDetailsRequest
{
    
    /**
     * Values for type: E for an email change and M for a mobile-number change. The constructor
     * accepts any string without checking it.
     */
    public static final String TYPE_CHANGE_EMAIL     = "E";
    public static final String TYPE_CHANGE_MOBILE_NO = "M";
    
    @SerializedName("newContactDetails")
    @Expose
    private final NewContactDetails newContactDetails;
    /**
     * This is the only non-final field, so it is the only one that can change after the
     * constructor runs.
     */
    @SerializedName("otpRefNo")
    @Expose
    private String                  otpRefNo;
    @SerializedName("password")
    @Expose
    private final String            password;
    @SerializedName("type")
    @Expose
    private final String            type;
    
    public UpdateContactDetailsRequest(String password, String type, NewContactDetails newContactDetails)
    {
        this.password = password;
        this.type = type;
        this.newContactDetails = newContactDetails;
    }

    /**
     * The reference number returned when the verification code was sent.
     */
    public void setOtpRefNo(String otpRefNo)
    {
        this.otpRefNo = otpRefNo;
    }
}
