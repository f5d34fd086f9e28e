/*
 * Immutable refund request holding an account number, a reference number and a password, each set
 * once by the constructor. Each getter returns "" in place of null.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefundTransactionRequest
{
    @Expose
    @SerializedName("accountNo")
    private final String accountNo;

    @Expose
    @SerializedName("referenceNumber")
    private final String referenceNumber;

    @Expose
    @SerializedName("password")
    private final String password;

    /**
     * The argument order is password, accountNo, referenceNumber, which differs from the field
     * order. Swapped strings at a call site still compile, so match the order carefully.
     */
    public RefundTransactionRequest(String password, String accountNo, String referenceNumber)
    {
        this.password = password;
        this.accountNo = accountNo;
        this.referenceNumber = referenceNumber;
    }

    public String getAccountNo()
    {
        // The "" fallback applies only to these getters. Gson reads the fields directly, so a null
        // field stays null for serialization.
        if(accountNo != null)
        {
            return accountNo;
        }
        else
        {
            return "";
        }
    }

    public String getPassword()
    {
        if(password != null)
        {
            return password;
        }
        else
        {
            return "";
        }
    }

    public String getReferenceNumber()
    {
        if(referenceNumber != null)
        {
            return referenceNumber;
        }
        else
        {
            return "";
        }
    }
}
