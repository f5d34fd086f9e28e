/*
 * Adds the reference number of an existing-account registration to Response; Gson sets it.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterExistingAccountResponse extends Response {

    @SerializedName("refNo")
    @Expose
    private String refNo;

    public String getRefNo() {
        return refNo;
    }
}
