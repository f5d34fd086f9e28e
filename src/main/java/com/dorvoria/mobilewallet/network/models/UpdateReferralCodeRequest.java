/*
 * Holds one referral code, fixed at construction and with no getter, and print logs it under a
 * header.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;

public class UpdateReferralCodeRequest
{
    
    private final String referralCode;
    
    public UpdateReferralCodeRequest(String referralCode)
    {
        this.referralCode = referralCode;
    }
    
    public void print()
    {
        DebugLog.logDebug("UpdateReferralCodeRequest:");
        DebugLog.logKeyValue("referralCode", referralCode);
    }
}
