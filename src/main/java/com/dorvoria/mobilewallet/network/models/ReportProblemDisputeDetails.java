/*
 * Dispute body built from seven constructor Strings: bank code, amount and field1 to field5,
 * written by Gson with no getters. amount is a String, so it goes out as JSON text such as
 * "150.00" rather than a number. All parameters are String, so keep their order.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportProblemDisputeDetails {

    @SerializedName("bankCode")
    @Expose
    private String bankCode;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("field1")
    @Expose
    private String field1;

    @SerializedName("field2")
    @Expose
    private String field2;

    @SerializedName("field3")
    @Expose
    private String field3;

    @SerializedName("field4")
    @Expose
    private String field4;

    @SerializedName("field5")
    @Expose
    private String field5;

    public ReportProblemDisputeDetails(String bankCode, String amount, String field1, String field2, String field3, String field4, String field5) {
        this.bankCode = bankCode;
        this.amount = amount;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
    }
}
