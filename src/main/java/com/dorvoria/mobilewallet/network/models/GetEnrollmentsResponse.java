/*
 * Holds the enrollment list handed to its constructor and can dump it to the debug log.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

import java.util.List;

public class GetEnrollmentsResponse {

    private final List<AdaEnrollment> list;

    public GetEnrollmentsResponse(List<AdaEnrollment> list) {
        this.list = list;
    }

    public List<AdaEnrollment> getList() {
        return list;
    }

    /**
     * With a null list, only the header and an empty enrollmentList entry appear. Otherwise it
     * logs the size and then, for each entry, its client name, merchant name and request date at
     * indent level 2.
     */
    public void print() {
        DebugLog.logDebug("GetEnrollmentsResponse:");
        DebugLog.logKeyValue("enrollmentList", "");
        if (list != null) {
            DebugLog.logIndentedKeyValue("enrollmentListSize", "" + list.size(), 1);
            for (int i = 0; i < list.size(); i++) {
                DebugLog.logIndentedKeyValue("code", list.get(i).getClientName(), 2);
                DebugLog.logIndentedKeyValue("name", list.get(i).getMerchantName(), 2);
                DebugLog.logIndentedKeyValue("bpType", "" + list.get(i).getRequestDate(), 2);
            }
        }
    }
}
