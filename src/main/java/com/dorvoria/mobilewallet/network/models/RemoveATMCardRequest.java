/*
 * Holds an account number, a card number and a password, which Gson writes as acctNo, cardNo and
 * password for a request to remove a card. The getters and setters only read and replace these
 * values.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveATMCardRequest
{
    
    @SerializedName("acctNo")
    @Expose
    private String acctNo;
    @SerializedName("cardNo")
    @Expose
    private String cardNo;
    @SerializedName("password")
    @Expose
    private String password;
    
    /**
     * The arguments are card number first, then account number. Both are strings, so passing them
     * in swapped order compiles silently.
     */
    public RemoveATMCardRequest(String cardNo, String acctNo, String password)
    {
        this.cardNo = cardNo;
        this.acctNo = acctNo;
        this.password = password;
    }
    
    public String getAcctNo()
    {
        return acctNo;
    }
    
    public String getCardNo()
    {
        return cardNo;
    }
    
    public String getPassword()
    {
        return password;
    }
    
    public void setAcctNo(String acctNo)
    {
        this.acctNo = acctNo;
    }
    
    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }
    
    public void setPassword(String password)
    {
        this.password = password;
    }
}
