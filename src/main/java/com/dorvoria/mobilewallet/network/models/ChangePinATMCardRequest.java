/*
 * Gson-serialised body holding a card number, a PIN and the account password under the keys
 * cardNo, pin and password.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePinATMCardRequest {

    @Expose
    @SerializedName("cardNo")
    private String cardNo;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("pin")
    private String pin;

    /**
     * The parameter order is cardNo, pin, password, which differs from the field declaration
     * order. All three are Strings, so swapping pin and password at a call site would still
     * compile.
     */
    public ChangePinATMCardRequest(String cardNo, String pin, String password) {
        this.cardNo = cardNo;
        this.pin = pin;
        this.password = password;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPassword() {
        return password;
    }

    public String getPin() {
        return pin;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

}
