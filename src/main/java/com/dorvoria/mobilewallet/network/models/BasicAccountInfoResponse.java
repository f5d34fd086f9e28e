/*
 * Extends the shared Response with a basicAcctInfo payload and logs it after the fields that
 * Response.print writes; String.valueOf logs "null" when the payload is missing instead of
 * throwing.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class BasicAccountInfoResponse extends Response {

    private BasicAccountInfo basicAcctInfo;

    public BasicAccountInfo getBasicAcctInfo() {
        return basicAcctInfo;
    }

    @Override
    public void print() {
        super.print();
        DebugLog.logKeyValue("basicAcctInfo", String.valueOf(basicAcctInfo));
    }
}
