/*
 * Response with no extra fields; print emits a header and then the inherited Response fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class CheckPasswordResponse extends Response {

    @Override
    public void print() {
        DebugLog.logDebug("CheckPasswordResponse:");

        super.print();
    }

}
