/*
 * Carries a cash pickup request. The constructor fills the six annotated fields (amount, center,
 * purpose, client, password, beneficiary). The code, message, transactionNo and transactionDate
 * fields have no @Expose and start out null; only their setters change them. When Gson is built to
 * require @Expose, only the six annotated fields go into the request body. No method here checks
 * or formats a value, so every string travels exactly as the caller supplied it.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickUpMoneyRequest
{
    @Expose
    @SerializedName("transactionAmt")
    private String transactionAmt;

    @Expose
    @SerializedName("pickupCenter")
    private String pickupCenter;

    @Expose
    @SerializedName("purpose")
    private String purpose;

    @Expose
    @SerializedName("pickupClient")
    private String pickupClient;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("beneficiary")
    private PickUpMoneyBeneficiaryDetails beneficiary;

    private Integer code;

    private String message;
    private String transactionNo;
    private String transactionDate;

    /**
     * Each argument is stored as given, with no null or format check. A null argument stays null,
     * and Gson's default settings then leave that key out of the JSON.
     */
    public PickUpMoneyRequest(String transactionAmt, String pickupCenter, String purpose, String pickupClient, String password, PickUpMoneyBeneficiaryDetails beneficiary)
    {
        this.transactionAmt = transactionAmt;
        this.pickupCenter = pickupCenter;
        this.purpose = purpose;
        this.pickupClient = pickupClient;
        this.password = password;
        this.beneficiary = beneficiary;
    }

    public PickUpMoneyBeneficiaryDetails getBeneficiary()
    {
        return beneficiary;
    }

    public Integer getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public String getPassword()
    {
        return password;
    }

    public String getPickupCenter()
    {
        return pickupCenter;
    }

    public String getPickupClient()
    {
        return pickupClient;
    }

    public String getPurpose()
    {
        return purpose;
    }

    /**
     * The amount is a String, so any number format or rounding is decided by whoever builds the
     * request.
     */
    public String getTransactionAmt()
    {
        return transactionAmt;
    }

    public String getTransactionDate()
    {
        return transactionDate;
    }

    public String getTransactionNo()
    {
        return transactionNo;
    }

    public void setBeneficiary(PickUpMoneyBeneficiaryDetails beneficiary)
    {
        this.beneficiary = beneficiary;
    }

    public void setCode(Integer code)
    {
        this.code = code;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setPickupCenter(String pickupCenter)
    {
        this.pickupCenter = pickupCenter;
    }

    public void setPickupClient(String pickupClient)
    {
        this.pickupClient = pickupClient;
    }

    public void setPurpose(String purpose)
    {
        this.purpose = purpose;
    }

    public void setTransactionAmt(String transactionAmt)
    {
        this.transactionAmt = transactionAmt;
    }

    public void setTransactionDate(String transactionDate)
    {
        this.transactionDate = transactionDate;
    }

    public void setTransactionNo(String transactionNo)
    {
        this.transactionNo = transactionNo;
    }
}
