/*
 * Adds no fields to Response; print only puts its own class label ahead of the parent's log
 * output.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class RegisterDeviceIDResponse extends Response
{
    @Override
    public void print()
    {
        DebugLog.logDebug("RegisterDeviceIDResponse:");
        super.print();
    }
}
