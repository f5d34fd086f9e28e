/*
 * Holds a status code, message and the bill merchant list. The list is fixed by the constructor,
 * while nothing in this class assigns code or message, so they are null unless deserialization
 * fills them from the "code" and "message" keys.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMerchantsResponse {
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("billMerchants")
    @Expose
    private final List<GetMerchantsObject> billMerchants;


    public GetMerchantsResponse(List<GetMerchantsObject> billMerchants) {
        this.billMerchants = billMerchants;
    }

    public List<GetMerchantsObject> getBillMerchants() {
        return billMerchants;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Skips the list entirely when it is null; otherwise logs its size and then each merchant name
     * at indent level 1.
     */
    public void print() {
        DebugLog.logDebug("GetMerchantsResponse");
        if (billMerchants != null) {
            DebugLog.logIndentedKeyValue("merchantList Size", "" + billMerchants.size(), 1);
            for (int i = 0; i < billMerchants.size(); i++) {
                DebugLog.logIndentedKeyValue("Merchant", billMerchants.get(i).getMerchantname(), 1);
            }
        }
    }
}
