package bankserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the bank's server: one customer account. The username is the e-mail address or the
 * mobile number. Fields are public for tests to read and for endpoint groups to change; change
 * them only inside BankState's lock (synchronized on the BankState) while the server runs.
 * toAccountDetails() and toBasicAcctInfo() give the JSON objects the app reads after login.
 */
public final class Account {

    public String accountNo;
    /** Stored in lower case. */
    public String email;
    /** Digits with the country code, as the app sends it: 63 followed by 10 digits. */
    public String mobileNo;
    public LocalDate birthdate;
    public String firstName;
    public String middleName;
    public String lastName;
    public String suffix = "";
    public String nationality = "Filipino";

    public String addressDescription = "";
    public String barangay = "";
    public String cityMunicipality = "";
    public String province = "";
    public String region = "";

    /** "active", "account_for_approval", "rejected_verify_id", ... (LoginResponseCallback). */
    public String status = "active";
    public String acctstat = "ACTIVE";
    /** Empty, or epoch milliseconds as decimal text. */
    public String closeDate = "";
    /** Reference number of the account's application, and the reviewer's remarks. */
    public String refNo = "";
    public String remarks = "";

    public String tcFlag = "N";
    public String dpFlag = "N";
    public String surveyFlag = "N";
    public String smsFlag = "Y";
    // Marketing e-mails not chosen. With "Y" the app's home screen does not load the balance at login
    // (DashboardFragment reads DrawerHelper.isDataDirty, which login sets from this flag).
    public String emailFlag = "N";
    public String pushNotificationFlag = "Y";
    public String scanToPayAbroadFlag = "N";
    public String mpsFlag = "N";
    public String placeOfBirthFlag = "Y";
    public String maritalStatusFlag = "Y";
    public String referralCode = "";

    public BigDecimal availableBalance = BigDecimal.ZERO;
    /** Monthly limit on money coming in, and what is left of it this month. */
    public BigDecimal monthlyCredit = BigDecimal.ZERO;
    public BigDecimal remainingCredit = BigDecimal.ZERO;
    public String appLabel = "";
    /** 1 = upload documents, 3 = ask for a higher limit, 0 = nothing to upgrade (AccountLimitsActivity). */
    public int upgradeTo = 0;
    public boolean hasCardLinked = false;
    public boolean hasMastercardLinked = false;
    public String mcFeeRenewalFlag = "";
    public long feeExpiryDate = 0L;
    public String simFlag = "N";

    /** Last successful login, "yyyy-MM-dd HH:mm:ss" (empty before the first). */
    public String lastLogin = "";
    public int wrongPasswordAttempts = 0;
    /** Locked after too many wrong passwords; a password reset unlocks it. */
    public boolean locked = false;
    /** Login answers -113 until the password is changed or reset. */
    public boolean mustChangePassword = false;
    /** Device ids registered to this account. */
    public final Set<String> devices = new LinkedHashSet<>();

    private String passwordSalt;
    private String passwordHash;

    public void setPassword(String password) {
        passwordSalt = Secrets.newSalt();
        passwordHash = Secrets.hash(passwordSalt, password);
    }

    public boolean passwordMatches(String password) {
        return Secrets.matches(passwordSalt, passwordHash, password);
    }

    public String fullName() {
        StringBuilder b = new StringBuilder(firstName == null ? "" : firstName);
        if (middleName != null && !middleName.isEmpty()) b.append(' ').append(middleName);
        if (lastName != null && !lastName.isEmpty()) b.append(' ').append(lastName);
        if (suffix != null && !suffix.isEmpty()) b.append(' ').append(suffix);
        return b.toString().trim();
    }

    /**
     * Birthdate as epoch milliseconds at noon UTC, which is the same calendar day in every time
     * zone from UTC-11 to UTC+11 (the app formats it in the device's zone or Manila's).
     */
    public long birthdateMillis() {
        return birthdate == null ? 0L : birthdate.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /** The "accountDetails" object of the login reply (model AccountDetailsInformation). */
    public JsonObject toAccountDetails() {
        JsonObject address = new JsonObject();
        address.addProperty("description", addressDescription);
        address.addProperty("barangay", barangay);
        address.addProperty("city_municipality", cityMunicipality);
        address.addProperty("province", province);
        address.addProperty("region", region);

        JsonObject d = new JsonObject();
        d.addProperty("acctno", accountNo);
        d.addProperty("acctstat", acctstat);
        d.add("addressDetailsDto", address);
        d.addProperty("bday", birthdateMillis());
        d.addProperty("closedate", closeDate == null ? "" : closeDate);
        d.addProperty("fname", firstName);
        d.addProperty("fullname", fullName());
        d.addProperty("lastlogin", lastLogin);
        d.addProperty("lname", lastName);
        d.addProperty("mname", middleName);
        d.addProperty("nationality", nationality);
        d.addProperty("suffix", suffix);
        return d;
    }

    /** The "basicAcctInfo" object of the login and balance replies (model BasicAccountInfo). */
    public JsonObject toBasicAcctInfo() {
        JsonObject b = new JsonObject();
        b.addProperty("monthlyCredit", Reply.money(monthlyCredit));
        b.addProperty("remainingCredit", Reply.money(remainingCredit));
        b.addProperty("availableBalance", Reply.money(availableBalance));
        b.addProperty("appLabel", appLabel);
        b.addProperty("upgradeTo", upgradeTo);
        b.addProperty("hasCardLinked", hasCardLinked);
        b.addProperty("hasMastercardLinked", hasMastercardLinked);
        b.addProperty("mcFeeRenewalFlag", mcFeeRenewalFlag);
        b.addProperty("feeExpiryDate", feeExpiryDate);
        b.addProperty("simFlag", simFlag);
        return b;
    }

    /** The account-level fields of the login reply, flags included. */
    public void addLoginFields(JsonObject reply) {
        reply.addProperty("refNo", refNo);
        reply.addProperty("remarks", remarks);
        reply.addProperty("status", status);
        reply.addProperty("mobileNo", mobileNo);
        reply.addProperty("email", email);
        reply.addProperty("emailFlag", emailFlag);
        reply.addProperty("smsFlag", smsFlag);
        reply.addProperty("referralCode", referralCode);
        reply.addProperty("pushNotificationFlag", pushNotificationFlag);
        reply.addProperty("scanToPayAbroadFlag", scanToPayAbroadFlag);
        reply.addProperty("surveyFlag", surveyFlag);
        reply.addProperty("maritalStatusFlag", maritalStatusFlag);
        reply.addProperty("placeOfBirthFlag", placeOfBirthFlag);
        reply.addProperty("mpsFlag", mpsFlag);
        reply.addProperty("dpFlag", dpFlag);
        reply.addProperty("tcFlag", tcFlag);
        reply.add("accountDetails", toAccountDetails());
        reply.add("basicAcctInfo", toBasicAcctInfo());
    }
}
