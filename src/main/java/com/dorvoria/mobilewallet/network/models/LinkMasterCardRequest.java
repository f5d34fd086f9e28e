/*
 * Request body that pairs a password with an account number; both are set once in the constructor
 * and, with no getters, reach the server only through serialization.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkMasterCardRequest {

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("accountNo")
    @Expose
    private String accountNo;

    public LinkMasterCardRequest(String password, String accountNo) {
        this.password = password;
        this.accountNo = accountNo;
    }
}
