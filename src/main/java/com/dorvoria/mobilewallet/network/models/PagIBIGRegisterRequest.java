/*
 * Top-level registration payload that nests a PagIBIGLinkAccountRegisterRequest under linkAccount.
 * It adds device data, the password, referral details, three notification flags and a
 * place-of-birth address. Every field is final and set once by the single constructor, so an
 * instance cannot change after it is built. Getters expose every field except the address, and
 * print masks the password and logs only part of the payload.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagIBIGRegisterRequest {

    @Expose
    @SerializedName("linkAccount")
    private final PagIBIGLinkAccountRegisterRequest linkAccount;

    @Expose
    @SerializedName("deviceId")
    private final String deviceId;

    @Expose
    @SerializedName("password")
    private final String password;

    @Expose
    @SerializedName("referralSource")
    private final Integer referralSource;

    @Expose
    @SerializedName("referralCode")
    private final String referralCode;

    @Expose
    @SerializedName("deviceInfo")
    private final DeviceInfo deviceInfo;

    @Expose
    @SerializedName("smsFlag")
    private final String smsFlag;

    @Expose
    @SerializedName("emailFlag")
    private final String emailFlag;

    @Expose
    @SerializedName("pushNotificationFlag")
    private final String pushNotificationFlag;

    /**
     * The JSON key is placeOfBirth, while the field and its constructor parameter are named for an
     * address; the key is what gets sent.
     */
    @Expose
    @SerializedName("placeOfBirth")
    private final RegisterAddress placeOfBirthAddress;


    /**
     * Arguments are positional and most are Strings, so swapping smsFlag and emailFlag, for
     * example, still compiles but sends each value under the other key.
     */
    public PagIBIGRegisterRequest(PagIBIGLinkAccountRegisterRequest linkAccount, String deviceId, String password, Integer referralSource, String referralCode, DeviceInfo deviceInfo, String smsFlag, String emailFlag, String pushNotificationFlag, RegisterAddress address) {
        this.linkAccount = linkAccount;
        this.deviceId = deviceId;
        this.password = password;
        this.referralSource = referralSource;
        this.referralCode = referralCode;
        this.deviceInfo = deviceInfo;
        this.smsFlag = smsFlag;
        this.emailFlag = emailFlag;
        this.pushNotificationFlag = pushNotificationFlag;
        this.placeOfBirthAddress = address;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getEmailFlag() {
        return emailFlag;
    }

    public PagIBIGLinkAccountRegisterRequest getLinkAccount() {
        return linkAccount;
    }

    public String getPassword() {
        return password;
    }

    public String getPushNotificationFlag() {
        return pushNotificationFlag;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public Integer getReferralSource() {
        return referralSource;
    }

    public String getSmsFlag() {
        return smsFlag;
    }

    /**
     * Needs non-null referralSource and deviceInfo, since it calls methods on them; the three
     * flags and the place-of-birth address are not logged.
     */
    public void print() {
        DebugLog.logKeyValue("linkAccount", linkAccount.toString());
        DebugLog.logKeyValue("deviceId", deviceId);
        DebugLog.logKeyValue("password", "********");
        DebugLog.logKeyValue("referralSource", referralSource.toString());
        DebugLog.logKeyValue("referralCode", referralCode);
        deviceInfo.print();
    }
}
