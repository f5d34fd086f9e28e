/*
 * Adds no fields to the shared response; print only writes a header line before the inherited code
 * and message.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class ResetPasswordResponse extends Response
{
    
    @Override
    public void print()
    {
        DebugLog.logDebug("ResetPasswordResponse:");
        super.print();
    }
}
