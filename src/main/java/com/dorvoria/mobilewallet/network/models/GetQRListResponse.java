/*
 * Reply that lists fixed QR entries as an array together with the int maxQrNo; a missing array
 * stays null, and a missing maxQrNo reads as 0.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetQRListResponse extends Response {

    @SerializedName("fixedQrList")
    @Expose
    private FixedQrList[] fixedQrList;

    @SerializedName("maxQrNo")
    @Expose
    private int maxQrNo;

    public FixedQrList[] getFixedQrList() {
        return fixedQrList;
    }

    public int getMaxQrNo() {
        return maxQrNo;
    }
}
