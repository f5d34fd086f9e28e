/*
 * Body that names the QR to delete by payment code and alias, the same pair GenerateQRRequest
 * sends when creating one.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteQRRequest {

    @SerializedName("paymentCode")
    @Expose
    private String paymentCode;

    @SerializedName("alias")
    @Expose
    private String alias;

    public DeleteQRRequest(String paymentCode, String alias) {
        this.paymentCode = paymentCode;
        this.alias = alias;
    }
}
