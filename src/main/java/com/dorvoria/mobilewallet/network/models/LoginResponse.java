/*
 * Models the login reply, mapped to JSON keys on top of the base Response fields. It holds the
 * access token, account status, contact values, a set of feature flags kept as strings, and nested
 * account, basic-info and loan objects. Only email and mobile number get null-to-empty getters;
 * the other getters return what was stored, null included. print masks the token and logs account
 * details only when they are present.
 */
package com.dorvoria.mobilewallet.network.models;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends Response {

    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    @SerializedName("refNo")
    @Expose
    private String refNo;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    /**
     * The flags are Strings, not booleans, so callers compare their text; this class never
     * interprets them.
     */
    @SerializedName("emailFlag")
    @Expose
    private String emailFlag;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("smsFlag")
    @Expose
    private String smsFlag;
    @SerializedName("referralCode")
    @Expose
    private String referralCode;
    @SerializedName("pushNotificationFlag")
    @Expose
    private String pushNotificationFlag;
    @SerializedName("scanToPayAbroadFlag")
    @Expose
    private String scanToPayAbroadFlag;
    @SerializedName("surveyFlag")
    @Expose
    private String surveyFlag;
    @SerializedName("maritalStatusFlag")
    @Expose
    private String maritalStatusFlag;
    @SerializedName("placeOfBirthFlag")
    @Expose
    private String placeOfBirthFlag;
    @SerializedName("mpsFlag")
    @Expose
    private String mpsFlag;
    @SerializedName("dpFlag")
    @Expose
    private String dpFlag;
    @SerializedName("tcFlag")
    @Expose
    private String tcFlag;
    @SerializedName("accountDetails")
    @Expose
    private AccountDetailsInformation accountDetails;
    /**
     * The JSON key "basicAcctInfo" lands in basicAccountInfo and "loanAcctInfo" in loanAcctInfo,
     * so renaming either field does not change the wire name.
     */
    @SerializedName("basicAcctInfo")
    @Expose
    private BasicAccountInfo basicAccountInfo;
    @SerializedName("loanAcctInfo")
    @Expose
    private LoanAcctInfo loanAcctInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public AccountDetailsInformation getAccountDetails() {
        return accountDetails;
    }

    public BasicAccountInfo getBasicAccountInfo() {
        return basicAccountInfo;
    }

    public String getDpFlag() {
        return dpFlag;
    }

    /**
     * Returns an empty string instead of null, so callers can use String methods without a null
     * check; after setEmail(null) this still returns "".
     */
    public String getEmail() {
        return email != null ? email : "";
    }

    public String getEmailFlag() {
        return emailFlag;
    }

    public LoanAcctInfo getLoanAcctInfo() {
        return loanAcctInfo;
    }

    public String getMaritalStatusFlag() {
        return maritalStatusFlag;
    }

    /**
     * Same null-to-empty rule as getEmail: a missing mobile number reads as "".
     */
    public String getMobileNo() {
        return mobileNo != null ? mobileNo : "";
    }

    public String getMpsFlag() {
        return mpsFlag;
    }

    public String getPlaceOfBirthFlag() {
        return placeOfBirthFlag;
    }

    public String getPushNotificationFlag() {
        return pushNotificationFlag;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getScanToPayAbroadFlag() {
        return scanToPayAbroadFlag;
    }

    public String getSmsFlag() {
        return smsFlag;
    }

    public String getStatus() {
        return status;
    }

    public String getSurveyFlag() {
        return surveyFlag;
    }

    public String getTcFlag() {
        return tcFlag;
    }

    @Override
    public void print() {
        DebugLog.logDebug("LoginResponse:");
        super.print();

        // The token itself is not written to the log
        DebugLog.logIndentedKeyValue("accessToken", "****", 1);
        DebugLog.logIndentedKeyValue("status", this.status, 1);

        // Everything below depends on accountDetails. When it is null, even a present
        // basicAccountInfo is not logged, because that check is nested inside.
        if (this.accountDetails != null) {

            DebugLog.logIndentedKeyValue("userLastName", this.accountDetails.getLastName(), 1);
            DebugLog.logIndentedKeyValue("userMiddleName", this.accountDetails.getFirstName(), 1);
            DebugLog.logIndentedKeyValue("accountNo", this.accountDetails.getLastName(), 1);
            DebugLog.logIndentedKeyValue("lastLogin", this.accountDetails.getLastLogin(), 1);
            DebugLog.logIndentedKeyValue("userNationality", this.accountDetails.getNationality(), 1);

            if (this.basicAccountInfo != null) {
                // String.valueOf renders the linked-card value as text, so the key-value log
                // always receives a string.
                DebugLog.logIndentedKeyValue("masterCard", String.valueOf(this.basicAccountInfo.isHasMastercardLinked()), 1);
            }
        }
    }

    /**
     * Only token, account details, email, mobile number, refNo, remarks and status have setters
     * here; the flags, basicAccountInfo and loanAcctInfo have none.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountDetails(AccountDetailsInformation accountDetails) {
        this.accountDetails = accountDetails;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
