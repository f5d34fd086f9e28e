/*
 * Carries the five values a card replacement request sends: password, old and new card numbers,
 * expiry date and PIN, each under its own JSON name. The constructor sets all five, and the
 * setters replace single values before serialization.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplaceATMCardRequest
{
    
    /**
     * The expiry date is kept as a plain string, and no format is checked here.
     */
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("newCardNo")
    @Expose
    private String newCardNo;
    @SerializedName("oldCardNo")
    @Expose
    private String oldCardNo;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("pin")
    @Expose
    private String  pin;
    
    /**
     * The parameter order is password, old card, new card, expiry, PIN. All are strings, so
     * swapping the old and new card numbers still compiles without error.
     */
    public ReplaceATMCardRequest(String password, String oldCardNo, String newCardNo, String expiryDate, String pin)
    {
        this.password = password;
        this.oldCardNo = oldCardNo;
        this.newCardNo = newCardNo;
        this.expiryDate = expiryDate;
        this.pin = pin;
    }

    public String getExpiryDate()
    {
        return expiryDate;
    }
    
    public String getNewCardNo()
    {
        return newCardNo;
    }
    
    public String getOldCardNo()
    {
        return oldCardNo;
    }
    
    public String getPassword()
    {
        return password;
    }
    
    public String getPin()
    {
        return pin;
    }
    
    public void setExpiryDate(String expiryDate)
    {
        this.expiryDate = expiryDate;
    }
    
    public void setNewCardNo(String newCardNo)
    {
        this.newCardNo = newCardNo;
    }
    
    public void setOldCardNo(String oldCardNo)
    {
        this.oldCardNo = oldCardNo;
    }
    
    public void setPassword(String password)
    {
        this.password = password;
    }
    
    public void setPin(String pin)
    {
        this.pin = pin;
    }
}
