/*
 * Adds refNo to Response and extends its debug print.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReconsiderApplicationResponse extends Response {

    @SerializedName("refNo")
    @Expose
    private String refNo;

    public String getRefNo() {
        return refNo;
    }

    @Override
    public void print() {
        // The heading is logged first so that the base fields from super.print(), and then refNo
        // at indent 1, appear under it.
        DebugLog.logDebug("ReconsiderApplicationResponse:");
        super.print();
        DebugLog.logIndentedKeyValue("refNo", refNo, 1);
    }
}
