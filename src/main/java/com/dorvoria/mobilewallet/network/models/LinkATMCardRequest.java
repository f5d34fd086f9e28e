/*
 * Carries the password, card number, expiry date and PIN for linking an ATM card, each mapped to a
 * JSON key of the same name.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkATMCardRequest {
    /**
     * Final and without a getter or setter: the constructor sets it once and nothing in this class
     * exposes it.
     */
    @SerializedName("password")
    @Expose
    private final String password;
    @SerializedName("cardNo")
    @Expose
    private String cardNo;
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("pin")
    @Expose
    private String pin;


    /**
     * Takes password, card number, expiry date and PIN in that order; all four are Strings, so a
     * swapped call still compiles.
     */
    public LinkATMCardRequest(String password, String cardNo, String expiryDate, String pin) {
        this.password = password;
        this.cardNo = cardNo;
        this.expiryDate = expiryDate;
        this.pin = pin;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getPin() {
        return pin;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
