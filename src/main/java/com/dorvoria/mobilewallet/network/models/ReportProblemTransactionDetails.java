/*
 * Describes the transaction a report is about: payee, amount, time, code, reference and account,
 * plus five numbered key and value pairs. The constructor sets all sixteen Strings and Gson writes
 * them under their own names; nothing reads them back.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportProblemTransactionDetails {

    @SerializedName("payee")
    @Expose
    private String payee;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("tranDateTime")
    @Expose
    private String tranDateTime;

    @SerializedName("tranCode")
    @Expose
    private String tranCode;

    @SerializedName("referenceNumber")
    @Expose
    private String referenceNumber;

    @SerializedName("forAccountId")
    @Expose
    private String forAccountId;

    /**
     * key1 to key5 pair with value1 to value5 by number, and the JSON keeps them as ten separate
     * flat keys rather than a map.
     */
    @SerializedName("key1")
    @Expose
    private String key1;

    @SerializedName("key2")
    @Expose
    private String key2;

    @SerializedName("key3")
    @Expose
    private String key3;

    @SerializedName("key4")
    @Expose
    private String key4;

    @SerializedName("key5")
    @Expose
    private String key5;

    @SerializedName("value1")
    @Expose
    private String value1;

    @SerializedName("value2")
    @Expose
    private String value2;

    @SerializedName("value3")
    @Expose
    private String value3;

    @SerializedName("value4")
    @Expose
    private String value4;

    @SerializedName("value5")
    @Expose
    private String value5;

    /**
     * All sixteen parameters are String: the six transaction values come first, then all five
     * keys, then all five values. So the pair for number 3 is argument 9 (key3) and argument 14
     * (value3).
     */
    public ReportProblemTransactionDetails(String payee, String amount, String tranDateTime, String tranCode, String referenceNumber, String forAccountId, String key1, String key2, String key3, String key4, String key5, String value1, String value2, String value3, String value4, String value5) {
        this.payee = payee;
        this.amount = amount;
        this.tranDateTime = tranDateTime;
        this.tranCode = tranCode;
        this.referenceNumber = referenceNumber;
        this.forAccountId = forAccountId;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
    }
}
