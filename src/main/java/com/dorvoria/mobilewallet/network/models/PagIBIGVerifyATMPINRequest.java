/*
 * Pairs the account-linking data with an ATM PIN for verification, serialized under linkAccount
 * and pin.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagIBIGVerifyATMPINRequest {

    @Expose
    @SerializedName("linkAccount")
    private final PagIBIGLinkAccountRegisterRequest linkAccount;

    @Expose
    @SerializedName("pin")
    private final String pin;

    public PagIBIGVerifyATMPINRequest(PagIBIGLinkAccountRegisterRequest linkAccnt, String pin) {
        this.linkAccount = linkAccnt;
        this.pin = pin;
    }

    /**
     * Logs four asterisks for the PIN whatever its length, so the PIN value never reaches the log.
     */
    public void print() {
        DebugLog.logKeyValue("linkAccount", linkAccount.toString());
        DebugLog.logKeyValue("pin", "****");
    }

}
