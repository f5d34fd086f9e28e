/*
 * Plain holder for the outcome of a cancel call: a reference number, a status and its display
 * name. The fields have no Gson annotations, so any JSON mapping relies on the field names
 * matching the keys.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class CancelADAResponse {

    private String refNo;

    private String status;

    private String statusName;

    public String getRefNo() {
        return refNo;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    /**
     * Logs each field at indent level 1 under a header, passing null values to DebugLog unchanged.
     */
    public void print(){
        DebugLog.logDebug("CancelADAResponse");
        DebugLog.logIndentedKeyValue("refNo",refNo,1);
        DebugLog.logIndentedKeyValue("status",status,1);
        DebugLog.logIndentedKeyValue("statusName",statusName,1);
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

}
