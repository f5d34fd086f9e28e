/*
 * Gson fills five pairs of a flag and an error message, one pair for each kind of change: name,
 * birthday correction, present address, permanent address and employer details. Each getter
 * returns its field unchanged, so a pair missing from the reply reads as null, which is neither
 * "N" nor any other flag value.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Which update-request types are allowed: a flag of "N" blocks the type and the matching ErrMsg
 * says why.
 */
public class VerifyUpdateInfoResponse extends Response {

    /**
     * Flags are Strings, not booleans, so any text the server sends is kept as is; a lower-case
     * "n" is a different value from "N".
     */
    @SerializedName("changeNameFlag")
    @Expose
    private String changeNameFlag;

    @SerializedName("changeNameErrMsg")
    @Expose
    private String changeNameErrMsg;

    @SerializedName("bdayCorrectionFlag")
    @Expose
    private String bdayCorrectionFlag;

    @SerializedName("bdayCorrectionErrMsg")
    @Expose
    private String bdayCorrectionErrMsg;

    @SerializedName("changePresAddressFlag")
    @Expose
    private String changePresAddressFlag;

    @SerializedName("changePresAddressErrMsg")
    @Expose
    private String changePresAddressErrMsg;

    @SerializedName("changePermAddressFlag")
    @Expose
    private String changePermAddressFlag;

    @SerializedName("changePermAddressErrMsg")
    @Expose
    private String changePermAddressErrMsg;

    @SerializedName("changeEmployerDetailsFlag")
    @Expose
    private String changeEmployerDetailsFlag;

    @SerializedName("changeEmployerDetailsErrMsg")
    @Expose
    private String changeEmployerDetailsErrMsg;

    /**
     * Getters follow the fields in flag-then-message pairs, in the same order.
     */
    public String getChangeNameFlag() {
        return changeNameFlag;
    }

    public String getChangeNameErrMsg() {
        return changeNameErrMsg;
    }

    public String getBdayCorrectionFlag() {
        return bdayCorrectionFlag;
    }

    public String getBdayCorrectionErrMsg() {
        return bdayCorrectionErrMsg;
    }

    public String getChangePresAddressFlag() {
        return changePresAddressFlag;
    }

    public String getChangePresAddressErrMsg() {
        return changePresAddressErrMsg;
    }

    public String getChangePermAddressFlag() {
        return changePermAddressFlag;
    }

    public String getChangePermAddressErrMsg() {
        return changePermAddressErrMsg;
    }

    public String getChangeEmployerDetailsFlag() {
        return changeEmployerDetailsFlag;
    }

    public String getChangeEmployerDetailsErrMsg() {
        return changeEmployerDetailsErrMsg;
    }
}
