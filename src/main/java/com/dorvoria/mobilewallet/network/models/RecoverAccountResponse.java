/*
 * Adds a reference number to the Response fields of an account-recovery reply, through a getter
 * that never returns null.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class RecoverAccountResponse extends Response
{

    private String refNo;

    public String getRefNo()
    {
        if(refNo != null)
        {
            return refNo;
        }
        else
        {
            return "";
        }
    }

    @Override
    public void print()
    {
        DebugLog.logDebug("RecoverAccountResponse:");
        super.print();
        DebugLog.logIndentedKeyValue("refNo", refNo, 1);
    }

    public void setRefNo(String refNo)
    {
        this.refNo = refNo;
    }
}
