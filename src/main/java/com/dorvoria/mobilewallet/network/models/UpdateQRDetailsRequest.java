/*
 * Request body of a paymentCode with its alias, dailyLimit and blocked value. dailyLimit is a
 * BigDecimal, so Gson writes the exact decimal the caller built; for example, 5000.50 stays
 * 5000.50 instead of passing through a double.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class UpdateQRDetailsRequest {

    @SerializedName("paymentCode")
    @Expose
    private String paymentCode;

    @SerializedName("alias")
    @Expose
    private String alias;

    @SerializedName("dailyLimit")
    @Expose
    private BigDecimal dailyLimit;

    @SerializedName("blocked")
    @Expose
    private String blocked;

    public UpdateQRDetailsRequest(String paymentCode, String alias, BigDecimal dailyLimit, String blocked) {
        this.paymentCode = paymentCode;
        this.alias = alias;
        this.dailyLimit = dailyLimit;
        this.blocked = blocked;
    }
}
