/*
 * Adds no fields to Response; print only puts a header line in front of the shared Response
 * output.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class ChangePinATMCardResponse extends Response {

    @Override
    public void print() {
        DebugLog.logDebug("LoginResponse:");
        super.print();
    }

}
