/*
 * Carries a username, a one-time password and a new device id, plus an OTP reference number and
 * device info. The three-argument constructor leaves the last two null, while the five-argument
 * one sets all five. print masks the OTP and does not log otpRefNo.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterDeviceIDRequest
{
    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("otp")
    private String otp;

    @Expose
    @SerializedName("new_deviceid")
    private String new_deviceid;

	@Expose
	@SerializedName("otpRefNo")
	private String otpRefNo;

	@Expose
	@SerializedName("deviceInfoDto")
	private DeviceInfo deviceInfoDto;

    /**
     * Leaves otpRefNo and deviceInfoDto null; their setters can fill them afterwards.
     */
    public RegisterDeviceIDRequest(String username, String otp, String new_deviceid)
    {
        this.username = username;
        this.otp = otp;
        this.new_deviceid = new_deviceid;
    }

	public DeviceInfo getDeviceInfoDto() {
		return deviceInfoDto;
	}

	public String getNew_deviceid() {
		return new_deviceid;
	}

	public String getOtp() {
		return otp;
	}

	public String getOtpRefNo() {
		return otpRefNo;
	}

	public String getUsername() {
		return username;
	}

    public void print()
    {
        DebugLog.logDebug("RegisterDeviceIDRequest:");
        DebugLog.logKeyValue("username", username);
        // The one-time password is masked so it never reaches the log
        DebugLog.logKeyValue("otp", "****");
        DebugLog.logKeyValue("new_deviceid", new_deviceid);
		// String.valueOf renders a null deviceInfoDto as "null" instead of throwing; otherwise it
		// logs what that type's toString returns.
		DebugLog.logKeyValue("deviceInfoDto", String.valueOf(deviceInfoDto));
    }

	public void setDeviceInfoDto(DeviceInfo deviceInfoDto) {
		this.deviceInfoDto = deviceInfoDto;
	}

	public void setNew_deviceid(String new_deviceid) {
		this.new_deviceid = new_deviceid;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public void setOtpRefNo(String otpRefNo) {
		this.otpRefNo = otpRefNo;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Use this form when the OTP reference number and device info are known up front; it stores
	 * all five arguments as given.
	 */
	public RegisterDeviceIDRequest(String username, String otp, String new_deviceid, String otpRefNo, DeviceInfo deviceInfoDto)
	{
		this.username = username;
		this.otp = otp;
		this.new_deviceid = new_deviceid;
		this.otpRefNo = otpRefNo;
		this.deviceInfoDto = deviceInfoDto;
	}
}
