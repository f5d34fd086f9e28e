/*
 * Groups the account-linking data into one object serialized under the keys shown: a nested name,
 * a nested ID, a card number, a birthday, a mobile number and an optional email. Both the
 * registration request and the ATM PIN verification request embed it as their linkAccount value.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagIBIGLinkAccountRegisterRequest {

    @Expose
    @SerializedName("name")
    private final PagIBIGNameRegisterRequest name;

    @Expose
    @SerializedName("id")
    private final PagIBIGIDRegisterRequest id;

    @Expose
    @SerializedName("cardNo")
    private final String cardNo;

    @Expose
    @SerializedName("bday")
    private final String bday;

    @Expose
    @SerializedName("mobileno")
    private final String mobileno;

    /**
     * Only the six-argument constructor sets email; the five-argument one leaves it null.
     */
    @Expose
    @SerializedName("email")
    private String email;

    public PagIBIGLinkAccountRegisterRequest(PagIBIGNameRegisterRequest name, PagIBIGIDRegisterRequest id, String cardNo, String bday, String mobileno) {
        this.name = name;
        this.id = id;
        this.cardNo = cardNo;
        this.bday = bday;
        this.mobileno = mobileno;
    }

    /**
     * Calls the nested print methods, so name and id must be non-null; email is not logged.
     */
    public void print() {
        DebugLog.logDebug("name");
        name.print();
        DebugLog.logDebug("id");
        id.print();
        DebugLog.logKeyValue("cardNo", cardNo);
        DebugLog.logKeyValue("bday", bday);
        DebugLog.logKeyValue("mobileno", mobileno);
    }

    public PagIBIGLinkAccountRegisterRequest(PagIBIGNameRegisterRequest name, PagIBIGIDRegisterRequest id, String cardNo, String bday, String mobileno, String email) {
        this.name = name;
        this.id = id;
        this.cardNo = cardNo;
        this.bday = bday;
        this.mobileno = mobileno;
        this.email = email;
    }
}
