/*
 * Holds what a password reset sends: username, new password, one-time code, device id and
 * optionally the code's reference number, all under their JSON names. The four-argument
 * constructor leaves otpRefNo null, the five-argument one sets it, and setOtpRefNo can add it
 * later. print logs every field except otpRefNo, replacing the password with a mask.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest
{
    
    /**
     * The JSON name is the all-lowercase deviceid, unlike the camelCase field name.
     */
    @SerializedName("deviceid")
    @Expose
    private String deviceId;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("otpRefNo")
    @Expose
    private String otpRefNo;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("username")
    @Expose
    private String username;
    
    /**
     * Use this constructor when there is no reference number; otpRefNo stays null unless it is set
     * afterwards.
     */
    public ResetPasswordRequest(String username, String password, String otp, String deviceId)
    {
        this.username = username;
        this.password = password;
        this.otp = otp;
        this.deviceId = deviceId;
    }
    
    /**
     * Same as the four-argument form, but also sets otpRefNo in one step.
     */
    public ResetPasswordRequest(String username, String password, String otp, String deviceId, String otpRefNo)
    {
        this.username = username;
        this.password = password;
        this.otp = otp;
        this.deviceId = deviceId;
        this.otpRefNo = otpRefNo;
    }
    
    public String getDeviceId()
    {
        return deviceId;
    }

    public String getOtp()
    {
        return otp;
    }
    
    public String getOtpRefNo()
    {
        return otpRefNo;
    }
    
    public String getPassword()
    {
        return password;
    }
    
    public String getUsername()
    {
        return username;
    }
    
    public void print()
    {
        DebugLog.logDebug("ResetPasswordRequest:");
        DebugLog.logKeyValue("username", username);
        // the password itself is never written to the log
        DebugLog.logKeyValue("password", password == null ? null : "****");
        DebugLog.logKeyValue("otp", otp);
        // Logged under the JSON name deviceid, so log keys match the request body.
        DebugLog.logKeyValue("deviceid", deviceId);
    }
    
    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }
    
    public void setOtp(String otp)
    {
        this.otp = otp;
    }
    
    public void setOtpRefNo(String otpRefNo)
    {
        this.otpRefNo = otpRefNo;
    }
    
    public void setPassword(String password)
    {
        this.password = password;
    }
    
    public void setUsername(String username)
    {
        this.username = username;
    }
}
