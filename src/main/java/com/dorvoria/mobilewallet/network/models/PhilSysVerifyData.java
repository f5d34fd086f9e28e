/*
 * Receives the verified person that PhilSysVerifyResponse nests under "data". Gson fills the ten
 * String fields from snake_case keys such as "first_name" and "birth_date". There is no
 * constructor or setter, so the values are exactly what the reply held, and a key it omits reads
 * back as null from its getter. birth_date and gender stay raw text; nothing here parses or checks
 * them.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Verified identity returned by PhilSys e-verify. reference is the PhilSys card number.
 */
public class PhilSysVerifyData {

    @SerializedName("reference")
    @Expose
    private String reference;

    @SerializedName("first_name")
    @Expose
    private String first_name;

    @SerializedName("middle_name")
    @Expose
    private String middle_name;

    @SerializedName("last_name")
    @Expose
    private String last_name;

    @SerializedName("suffix")
    @Expose
    private String suffix;

    @SerializedName("birth_date")
    @Expose
    private String birth_date;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("marital_status")
    @Expose
    private String marital_status;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("mobile_number")
    @Expose
    private String mobile_number;

    public String getReference() {
        return reference;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getGender() {
        return gender;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile_number() {
        return mobile_number;
    }
}
