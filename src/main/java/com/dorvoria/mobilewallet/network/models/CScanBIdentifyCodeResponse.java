/*
 * Reply to a code identification check that holds a flag and a decode configuration string, both
 * kept as text just as the service sends them.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * isAcCode is "Y" when the scanned code is one the wallet SDK can decode with acDecodeConfig.
 */
public class CScanBIdentifyCodeResponse extends Response {

    /**
     * Kept as a string and never parsed to a boolean here, so callers compare the text themselves.
     */
    @SerializedName("isAcCode")
    @Expose
    private String isAcCode;

    @SerializedName("acDecodeConfig")
    @Expose
    private String acDecodeConfig;

    public String getIsAcCode() {
        return isAcCode;
    }

    public String getAcDecodeConfig() {
        return acDecodeConfig;
    }
}
