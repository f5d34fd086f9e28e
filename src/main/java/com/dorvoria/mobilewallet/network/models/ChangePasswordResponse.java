/*
 * Response subtype with no fields of its own; print writes a header line and then the shared
 * Response fields.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class ChangePasswordResponse extends Response {

    @Override
    public void print() {
        DebugLog.logDebug("ResetPasswordResponse:");
        super.print();
    }

}
