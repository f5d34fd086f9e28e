/*
 * Gson fills the twelve fields from a history reply, the getters expose them read-only, and the
 * Parcelable members copy them into and out of a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order with matching write and read calls; otherwise every
 * field after the first mismatch is read from the wrong bytes.
 */
package com.dorvoria.mobilewallet.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One transaction of the history list. transactionDate is epoch milliseconds; txntype is "D" or
 * "C". Parcelable, because it travels in intents.
 */
public class TransactionHistoryDetails implements Parcelable {

    @SerializedName("referenceNo")
    @Expose
    private String referenceNo;

    @SerializedName("payee")
    @Expose
    private String payee;

    @SerializedName("amount")
    @Expose
    private Double amount;

    @SerializedName("remarks")
    @Expose
    private String remarks;

    @SerializedName("details")
    @Expose
    private ArrayList<AdditionalTransactionDetails> details;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("txntype")
    @Expose
    private String txntype;

    /**
     * A primitive long, so a reply without transactionDate leaves it 0 instead of null.
     */
    @SerializedName("transactionDate")
    @Expose
    private long transactionDate;

    @SerializedName("ledgerBalance")
    @Expose
    private Double ledgerBalance;

    @SerializedName("disputeFlag")
    @Expose
    private String disputeFlag;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("txnCode")
    @Expose
    private String txnCode;

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getPayee() {
        return payee;
    }

    public Double getAmount() {
        return amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public ArrayList<AdditionalTransactionDetails> getDetails() {
        return details;
    }

    public String getDescription() {
        return description;
    }

    public String getTxntype() {
        return txntype;
    }

    public long getTransactionDate() {
        return transactionDate;
    }

    public Double getLedgerBalance() {
        return ledgerBalance;
    }

    public String getDisputeFlag() {
        return disputeFlag;
    }

    public String getCode() {
        return code;
    }

    public String getTxnCode() {
        return txnCode;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(referenceNo);
        dest.writeString(payee);
        // writeValue records a type tag before the number, so a null amount comes back as null;
        // writeDouble could not carry a null.
        dest.writeValue(amount);
        dest.writeString(remarks);
        // writeTypedList stores the count first and then each element through its own
        // writeToParcel; a null list is written as a count of -1 and read back as null.
        dest.writeTypedList(details);
        dest.writeString(description);
        dest.writeString(txntype);
        dest.writeLong(transactionDate);
        dest.writeValue(ledgerBalance);
        dest.writeString(disputeFlag);
        dest.writeString(code);
        dest.writeString(txnCode);
    }

    protected TransactionHistoryDetails(Parcel in) {
        referenceNo = in.readString();
        payee = in.readString();
        amount = (Double) in.readValue(Double.class.getClassLoader());
        remarks = in.readString();
        // Needs AdditionalTransactionDetails.CREATOR to rebuild each element that writeTypedList
        // wrote above.
        details = in.createTypedArrayList(AdditionalTransactionDetails.CREATOR);
        description = in.readString();
        txntype = in.readString();
        transactionDate = in.readLong();
        ledgerBalance = (Double) in.readValue(Double.class.getClassLoader());
        disputeFlag = in.readString();
        code = in.readString();
        txnCode = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel, for example
     * when it is read back from an intent extra.
     */
    public static final Creator<TransactionHistoryDetails> CREATOR = new Creator<TransactionHistoryDetails>() {
        @Override
        public TransactionHistoryDetails createFromParcel(Parcel in) {
            return new TransactionHistoryDetails(in);
        }

        @Override
        public TransactionHistoryDetails[] newArray(int size) {
            return new TransactionHistoryDetails[size];
        }
    };
}
