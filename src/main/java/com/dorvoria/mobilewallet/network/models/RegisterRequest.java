/*
 * Assembles the full registration payload into one object that Gson serializes under the annotated
 * keys. It covers identity, contact details, addresses, employment, ID, referral, OTP references,
 * notification flags and PhilSys e-verify data. Both constructors make the same assignments,
 * except that only the longer one takes the live document id. Each derives sourceOfFund by
 * comparing the employment status with string resources from the Context, and fixes partnerId at
 * "0". No field is reassigned after construction, and print writes most fields to the debug log
 * with the password masked.
 */
package com.dorvoria.mobilewallet.network.models;

import android.content.Context;

import com.dorvoria.mobilewallet.tools.DebugLog;
import com.dorvoria.mobilewallet.tools.Validators;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.res.StringResourceIds;

public class RegisterRequest
{
    @Expose
    @SerializedName("deviceId")
    private final String deviceId;

    /**
     * Serialized as a nested object under "name" holding RegisterName's fname, mname, lname and
     * suffix keys.
     */
    @Expose
    @SerializedName("name")
    private final RegisterName name;

    @Expose
    @SerializedName("celNo")
    private final String celNo;

    @Expose
    @SerializedName("email")
    private final String email;

    @Expose
    @SerializedName("facebookId")
    private final String facebookId;

    /**
     * Stored and serialized as given; only print masks it.
     */
    @Expose
    @SerializedName("password")
    private final String password;

    @Expose
    @SerializedName("bday")
    private final String bday;

    @Expose
    @SerializedName("sex")
    private final String sex;

    @Expose
    @SerializedName("civilStat")
    private final String civilStat;

    @Expose
    @SerializedName("nationality")
    private final String nationality;

    @Expose
    @SerializedName("motherMaiden")
    private final String motherMaiden;

    /**
     * The field is placeOfBirthAddress but the JSON key is "placeOfBirth", so renaming the field
     * leaves the payload unchanged.
     */
    @Expose
    @SerializedName("placeOfBirth")
    private final RegisterAddress placeOfBirthAddress;

    @Expose
    @SerializedName("presentAddress")
    private final RegisterAddress presentAddress;

    @Expose
    @SerializedName("permanentAddress")
    private final RegisterAddress permanentAddress;

    @Expose
    @SerializedName("govtId")
    private final String govtId;

    @Expose
    @SerializedName("employment")
    private final RegisterEmployment employment;

    /**
     * Serialized under the short key "id" as RegisterID's idNo and idType pair.
     */
    @Expose
    @SerializedName("id")
    private final RegisterID id;

    @Expose
    @SerializedName("referralSource")
    private final String referralSource;

    @Expose
    @SerializedName("referralCode")
    private final String referralCode;

    /**
     * This is not a constructor argument. Each constructor computes it from employment's status,
     * so callers cannot choose it directly.
     */
    @Expose
    @SerializedName("sourceOfFund")
    private final String sourceOfFund;

    /**
     * Both constructors assign the string "0", so every request sends that partner id.
     */
    @Expose
    @SerializedName("partnerId")
    private final String partnerId;

    @Expose
    @SerializedName("deviceInfo")
    private final DeviceInfo deviceInfo;

    @Expose
    @SerializedName("smsOtpRefNo")
    private final String smsOtpRefNo;

    @Expose
    @SerializedName("emailOtpRefNo")
    private final String emailOtpRefNo;

    @Expose
    @SerializedName("rmCardNo")
    private final String rmCardNo;

    /**
     * As a primitive int it can never be null the way the String fields can, so Gson always writes
     * it, including a value of 0.
     */
    @Expose
    @SerializedName("verifyPin")
    private final int verifyPin;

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
     * Unlike the fields above, these three are not final, yet nothing here writes them after
     * construction.
     */
    @Expose
    @SerializedName("philsysEverifyDate")
    private String philsysEverifyDate;

    @Expose
    @SerializedName("eVerifyRefNo")
    private String eVerifyRefNo;

    /**
     * The JSON key "eVerifyLiveDocId" differs from the field name. Only the longer constructor
     * fills it, from its philSysDocumentLiveId argument.
     */
    @Expose
    @SerializedName("eVerifyLiveDocId")
    private String eVerifyDocIDNo;

    /**
     * Stores every argument unchanged. The Context is used only to resolve strings for
     * sourceOfFund and is not kept. employment must be non-null because its status is read.
     */
    public RegisterRequest(final Context context,
                           final String deviceId,
                           final RegisterName name,
                           final String celNo,
                           final String email,
                           final String facebookId,
                           final String password,
                           final String bday,
                           final String sex,
                           final String civilStat,
                           final String nationality,
                           final String motherMaiden,
                           final RegisterAddress placeOfBirth,
                           final RegisterAddress presentAddress,
                           final RegisterAddress permanentAddress,
                           final String govtId,
                           final RegisterEmployment employment,
                           final RegisterID id,
                           final String referralSource,
                           final String referralCode,
                           final DeviceInfo deviceInfo,
                           final String smsOtpRefNo,
                           final String emailOtpRefNo,
                           final String rmCardNo,
                           final int verifyPin,
                           final String smsFlag,
                           final String emailFlag,
                           final String pushNotificationFlag,
                           final String philsysEverifyDate,
                           final String philSysReferenceNo,
                           final String philSysDocumentLiveId)
    {
        this.deviceId = deviceId;
        this.name = name;
        this.celNo = celNo;
        this.email = email;
        this.facebookId = facebookId;
        this.password = password;
        this.bday = bday;
        this.sex = sex;
        this.civilStat = civilStat;
        this.nationality = nationality;
        this.motherMaiden = motherMaiden;
        this.placeOfBirthAddress = placeOfBirth;
        this.presentAddress = presentAddress;
        this.permanentAddress = permanentAddress;
        this.govtId = govtId;
        this.employment = employment;
        this.id = id;
        this.referralSource = referralSource;
        this.referralCode = referralCode;

        // Source of fund is derived from the employment status
        final String employmentStatus = employment.getEmploymentStatus();
        // Two status resources, employmentStatusPrimaryFund and employmentStatusPrimaryFundAlt,
        // both map to sourceOfFundPrimary, and employmentStatusSecondaryFund maps to
        // sourceOfFundSecondary. equals is exact and case-sensitive, so a status that differs only
        // in case or has a trailing space falls through to the default. The && short-circuits, so
        // equals runs only after Validators.isNotEmpty accepts the status. For example, a status
        // equal to the secondary resource fails this test, passes the next one and yields
        // sourceOfFundSecondary.
        if(Validators.isNotEmpty(employmentStatus) && (employmentStatus.equals(context.getString(StringResourceIds.employmentStatusPrimaryFund)) || employmentStatus.equals(context.getString(StringResourceIds.employmentStatusPrimaryFundAlt))))
        {
            sourceOfFund = context.getString(StringResourceIds.sourceOfFundPrimary);
        }
        else if(Validators.isNotEmpty(employmentStatus) && employmentStatus.equals(context.getString(StringResourceIds.employmentStatusSecondaryFund)))
        {
            sourceOfFund = context.getString(StringResourceIds.sourceOfFundSecondary);
        }
        else
        {
            // Reached both for an empty status and for any text that matches none of the three
            // status resources.
            sourceOfFund = context.getString(StringResourceIds.sourceOfFundDefault);
        }
        partnerId = "0";
        this.deviceInfo = deviceInfo;
        this.smsOtpRefNo = smsOtpRefNo;
        this.emailOtpRefNo = emailOtpRefNo;
        this.rmCardNo = rmCardNo;
        this.verifyPin = verifyPin;
        this.smsFlag = smsFlag;
		this.emailFlag = emailFlag;
		this.pushNotificationFlag = pushNotificationFlag;
        this.philsysEverifyDate = philsysEverifyDate;
        // The PhilSys-named parameters feed the e-verify fields: the reference number goes out as
        // "eVerifyRefNo" and the live document id as "eVerifyLiveDocId".
        this.eVerifyRefNo = philSysReferenceNo;
        this.eVerifyDocIDNo = philSysDocumentLiveId;
    }

    /**
     * Nested objects are logged through their own print methods, so name, presentAddress,
     * permanentAddress, employment, id and deviceInfo must all be non-null before this is called.
     */
    public void print()
    {
        DebugLog.logDebug("RegisterRequest:");
        DebugLog.logKeyValue("deviceId", deviceId);
        DebugLog.logDebug("Name:");
        name.print();
        DebugLog.logKeyValue("celNo", celNo);
        DebugLog.logKeyValue("email", email);
        DebugLog.logKeyValue("facebookId", facebookId);
        // The password is masked so it never reaches the log
        DebugLog.logKeyValue("password", "****");
        DebugLog.logKeyValue("bday", bday);
        DebugLog.logKeyValue("sex", sex);
        DebugLog.logKeyValue("civilStat", civilStat);
        DebugLog.logKeyValue("nationality", nationality);
        DebugLog.logKeyValue("motherMaiden", motherMaiden);
        DebugLog.logDebug("Present Address:");
        presentAddress.print();
        DebugLog.logDebug("Permanent Address:");
        permanentAddress.print();
        DebugLog.logKeyValue("govtId", govtId);
        DebugLog.logDebug("Employment:");
        // RegisterEmployment's print in turn needs a non-null employer address.
        employment.print();
        DebugLog.logDebug("RegisterID");
        id.print();
        DebugLog.logKeyValue("referralSource", referralSource);
        DebugLog.logKeyValue("referralCode", referralCode);
        DebugLog.logKeyValue("sourceOfFund", sourceOfFund);
        DebugLog.logKeyValue("partnerId", partnerId);
        // deviceInfo is printed through its own print method, so it too must be non-null here.
        deviceInfo.print();
        DebugLog.logKeyValue("smsOtpRefNo", smsOtpRefNo);
        DebugLog.logKeyValue("emailOtpRefNo", emailOtpRefNo);
        DebugLog.logKeyValue("rmCardNo", rmCardNo);
        DebugLog.logKeyValue("verifyPin", String.valueOf(verifyPin));
        DebugLog.logKeyValue("smsFlag", smsFlag);
		DebugLog.logKeyValue("emailFlag", emailFlag);
		DebugLog.logKeyValue("pushNotificationFlag", pushNotificationFlag);
        DebugLog.logKeyValue("philsysEverifyDate", philsysEverifyDate);
        DebugLog.logKeyValue("eVerifyRefNo", eVerifyRefNo);
        DebugLog.logKeyValue("eVerifyLiveDocId", eVerifyDocIDNo);
    }

    /**
     * Matches the other constructor except that it takes no live document id. The source-of-fund
     * logic is written out in both constructors, so any change to that mapping has to be made in
     * each to keep them giving the same result.
     */
    public RegisterRequest(final Context context,
                           final String deviceId,
                           final RegisterName name,
                           final String celNo,
                           final String email,
                           final String facebookId,
                           final String password,
                           final String bday,
                           final String sex,
                           final String civilStat,
                           final String nationality,
                           final String motherMaiden,
                           final RegisterAddress placeOfBirth,
                           final RegisterAddress presentAddress,
                           final RegisterAddress permanentAddress,
                           final String govtId,
                           final RegisterEmployment employment,
                           final RegisterID id,
                           final String referralSource,
                           final String referralCode,
                           final DeviceInfo deviceInfo,
                           final String smsOtpRefNo,
                           final String emailOtpRefNo,
                           final String rmCardNo,
                           final int verifyPin,
                           final String smsFlag,
                           final String emailFlag,
                           final String pushNotificationFlag,
                           final String philsysEverifyDate,
                           final String philSysReferenceNo)
    {
        this.deviceId = deviceId;
        this.name = name;
        this.celNo = celNo;
        this.email = email;
        this.facebookId = facebookId;
        this.password = password;
        this.bday = bday;
        this.sex = sex;
        this.civilStat = civilStat;
        this.nationality = nationality;
        this.motherMaiden = motherMaiden;
        this.placeOfBirthAddress = placeOfBirth;
        this.presentAddress = presentAddress;
        this.permanentAddress = permanentAddress;
        this.govtId = govtId;
        this.employment = employment;
        this.id = id;
        this.referralSource = referralSource;
        this.referralCode = referralCode;

        // Source of fund is derived from the employment status
        final String employmentStatus = employment.getEmploymentStatus();
        // Mirrors the branch in the longer constructor. Keep the two identical so that both
        // construction paths map a given status to the same sourceOfFund.
        if(Validators.isNotEmpty(employmentStatus) && (employmentStatus.equals(context.getString(StringResourceIds.employmentStatusPrimaryFund)) || employmentStatus.equals(context.getString(StringResourceIds.employmentStatusPrimaryFundAlt))))
        {
            sourceOfFund = context.getString(StringResourceIds.sourceOfFundPrimary);
        }
        else if(Validators.isNotEmpty(employmentStatus) && employmentStatus.equals(context.getString(StringResourceIds.employmentStatusSecondaryFund)))
        {
            sourceOfFund = context.getString(StringResourceIds.sourceOfFundSecondary);
        }
        else
        {
            sourceOfFund = context.getString(StringResourceIds.sourceOfFundDefault);
        }
        partnerId = "0";
        this.deviceInfo = deviceInfo;
        this.smsOtpRefNo = smsOtpRefNo;
        this.emailOtpRefNo = emailOtpRefNo;
        this.rmCardNo = rmCardNo;
        this.verifyPin = verifyPin;
        this.smsFlag = smsFlag;
        this.emailFlag = emailFlag;
        this.pushNotificationFlag = pushNotificationFlag;
        this.philsysEverifyDate = philsysEverifyDate;
        // eVerifyDocIDNo is never assigned here, so it stays null and Gson, under its default null
        // handling, leaves "eVerifyLiveDocId" out of the JSON.
        this.eVerifyRefNo = philSysReferenceNo;
    }
}
