/*
 * Extends the shared code-and-message response with a reference number, and print logs all three
 * of them.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class RegisterResponse extends Response
{

    private String refNo;

    public String getRefNo()
    {
        return refNo;
    }

    @Override
    public void print()
    {
        DebugLog.logDebug("RegisterResponse:");
        // The header comes first, then the inherited code and message, then refNo.
        super.print();
        DebugLog.logIndentedKeyValue("refNo", refNo, 1);
    }

    public void setRefNo(String refNo)
    {
        this.refNo = refNo;
    }
}
