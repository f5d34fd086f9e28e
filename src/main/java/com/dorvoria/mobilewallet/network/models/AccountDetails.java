/*
 * Response carrying up to two card records. Gson leaves either one null when its key is absent, so
 * callers check both getters for null.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountDetails extends Response {

    @SerializedName("cardDetails")
    @Expose
    private AccountCardDetails cardDetails;

    @SerializedName("masterCardDetails")
    @Expose
    private AccountCardDetails masterCardDetails;

    public AccountCardDetails getCardDetails() {
        return cardDetails;
    }

    public AccountCardDetails getMasterCardDetails() {
        return masterCardDetails;
    }
}
