package bankserver;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the bank's server: sign-up, account recovery and the identity checks, with the
 * auth client (before login) except card/convert-card (bearer client). State in SignUpState.
 * Fields as in the app's models PagIBIGLinkAccountRegisterRequest (with PagIBIGNameRegisterRequest
 * and PagIBIGIDRegisterRequest), VerifyLinkAccountResponse, PagIBIGVerifyATMPINRequest,
 * IxleRexATMPinResponse, PagIBIGRegisterRequest, RegisterRequest, RegisterResponse,
 * HMConvertRequest/Response, PhilSysVerifyRequest, PhilSysVerifyQRRequest, PhilSysVerifyResponse,
 * RecoverAccountRequest/Response and RegisterExistingAccountRequest/Response, as the screens read
 * them (hellopagibigsignup/*, signup/SignUpStep6Activity, signup/EverifyFieldsActivity,
 * app/ixlerex/IxleRexCardFragment, forgotpassword/RecoverAccountRecordVideoActivity).
 * <ul>
 * <li>POST pagibig/verify-link-account, pagibig/link-account (the resend): match the details with a
 * loyalty-card member, send a code to the mobile number; {otpRefNo}; 0, or -172 / -173 / -174 when
 * the mobile number / the e-mail address / both differ from the ones on record (a code is sent then
 * too, and the card's ATM PIN must confirm the change).</li>
 * <li>POST pagibig/verify-atm-pin: the ATM PIN of a loyalty card or an older card;
 * {pinAllowedRetries}; -51 wrong PIN.</li>
 * <li>POST pagibig/register, client/register: open the account (status account_for_approval, the
 * device registered to it); {refNo}, the reference number the uploads that follow name.</li>
 * <li>POST card/convert-card: ask to convert an older card into the logged-in account; {refNo};
 * -730 a request is pending, -731 an earlier one was rejected.</li>
 * <li>POST philsys-verify/philsys-verify, philsys-verify/philsys-verify-qr: the national ID check
 * of a check session (the page philsys-verify/everify ends on its session id); {data,
 * eVerifyDate, eVerifyRefNo}.</li>
 * <li>POST recover-account, register-existing-account: a request reviewed with the video uploaded
 * next; {refNo}; -141 the person already has a wallet account.</li>
 * </ul>
 */
public final class SignUpEndpoints {

    /** The details do not match the records of the card, the member or the client. */
    public static final int NO_MATCH = -171;
    /** verify-link-account: the mobile number, the e-mail address or both are not the ones on record. */
    public static final int NEW_MOBILE = -172;
    public static final int NEW_EMAIL = -173;
    public static final int NEW_MOBILE_AND_EMAIL = -174;
    /** The loyalty card already opened a wallet account. */
    public static final int ALREADY_REGISTERED = -175;
    /** A step the request relies on was not done (or is too old): a code, the ATM PIN, the ID check. */
    public static final int NOT_VERIFIED = -176;
    /** PhilSys: no national ID record with these details, or the check session is not valid. */
    public static final int PHILSYS_NO_MATCH = -177;
    public static final int PHILSYS_SESSION = -178;
    /** Wrong ATM PIN (the app shows pinAllowedRetries). */
    public static final int WRONG_PIN = -51;
    /** convert-card: a request for the card is pending / was rejected. */
    public static final int CONVERSION_PENDING = -730;
    public static final int CONVERSION_REJECTED = -731;
    /** register-existing-account: the person already has a wallet account. */
    public static final int ACCOUNT_EXISTS = -141;
    /** A card or account that is not known (or not the customer's). */
    public static final int NOT_FOUND = -161;
    /** The card's state does not allow it: blocked, no PIN, already converted, a loyalty card. */
    public static final int NOT_ALLOWED = -162;

    private SignUpEndpoints() {
    }

    public static void register(BankServer server) {
        server.post("pagibig/verify-link-account", r -> linkAccount(r, false));
        server.post("pagibig/link-account", r -> linkAccount(r, true));
        server.post("pagibig/verify-atm-pin", SignUpEndpoints::verifyAtmPin);
        server.post("pagibig/register", SignUpEndpoints::loyaltyRegister);
        server.post("client/register", SignUpEndpoints::clientRegister);
        server.post("card/convert-card", SignUpEndpoints::convertCard);
        server.post("philsys-verify/philsys-verify", r -> philSys(r, false));
        server.post("philsys-verify/philsys-verify-qr", r -> philSys(r, true));
        server.post("recover-account", SignUpEndpoints::recoverAccount);
        server.post("register-existing-account", SignUpEndpoints::registerExistingAccount);
    }

    // ------------------------------------------------------------------ loyalty card

    /** The link-account details of a request (PagIBIGLinkAccountRegisterRequest). */
    static final class Link {
        String firstName;
        String middleName;
        String lastName;
        String mid;
        String cardNo;
        LocalDate birthdate;
        /** "" when not sent. */
        String mobileNo;
        String email;
    }

    /** Reads a link-account object; the card, last name and birthday are always required. */
    static Link link(JsonObject o, boolean contactsRequired) {
        if (o == null) throw ApiException.business(Codes.INVALID_REQUEST, "The card details are missing.");
        Link l = new Link();
        JsonObject name = o.has("name") && o.get("name").isJsonObject() ? o.getAsJsonObject("name") : null;
        JsonObject id = o.has("id") && o.get("id").isJsonObject() ? o.getAsJsonObject("id") : null;
        l.firstName = ApiRequest.text(name, "fname");
        l.middleName = ApiRequest.text(name, "mname");
        l.lastName = Codes.required(ApiRequest.text(name, "lname"), "Enter your last name.");
        l.mid = ApiRequest.text(id, "idNo");
        l.cardNo = Codes.required(ApiRequest.text(o, "cardNo"), "Enter your card number.").replaceAll("\\s", "");
        if (!l.cardNo.matches("\\d{16}")) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Enter the 16 digits of your card number.");
        }
        l.birthdate = date(ApiRequest.text(o, "bday"), "Enter your birthday.");
        l.mobileNo = BankState.normalizeMobile(ApiRequest.text(o, "mobileno"));
        l.email = ApiRequest.text(o, "email").toLowerCase(Locale.ROOT);
        if (contactsRequired) {
            if (!l.mobileNo.matches("63\\d{10}")) {
                throw ApiException.business(Codes.INVALID_REQUEST, "Enter a valid mobile number.");
            }
            email(l.email);
        }
        return l;
    }

    /**
     * {name{lname}, id{idNo: MID}, cardNo, bday, mobileno, email} -> {otpRefNo} with 0, -172, -173 or
     * -174 (a code went to the mobile number in each case); -171 the details are not a member's; -175
     * the card already opened a wallet account; -140 the mobile number or e-mail address belongs to
     * an account. The resend (link-account) does the same check and replaces the code sent before.
     */
    static JsonObject linkAccount(ApiRequest r, boolean resend) {
        AuthToken t = r.requireAuthClient();
        Link l = link(r.body(), true);
        if (!l.mid.matches("\\d{12}")) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Enter the 12 digits of your membership id (MID).");
        }
        BankState s = r.state();
        synchronized (s) {
            SignUpState su = s.signUp();
            SignUpState.Member m = su.members.get(l.cardNo);
            if (m == null || !m.mid.equals(l.mid) || !SignUpState.sameName(l.lastName, m.person.lastName)
                    || !l.birthdate.equals(m.person.birthdate)) {
                return Reply.fail(NO_MATCH, "The details you entered do not match the records of this loyalty card.");
            }
            if (m.accountNo != null) {
                return Reply.fail(ALREADY_REGISTERED,
                        "This loyalty card already has a wallet account. Log in, or recover your account.");
            }
            SignUpState.Card card = su.card(l.cardNo);
            if (card != null && card.blocked) {
                return Reply.fail(NOT_ALLOWED, "This card is blocked. Please visit a branch.");
            }
            if (s.contactInUse(Otp.Channel.SMS, l.mobileNo)) {
                return Reply.fail(Codes.CONTACT_IN_USE, "This mobile number is already registered to an account.");
            }
            if (s.contactInUse(Otp.Channel.EMAIL, l.email)) {
                return Reply.fail(Codes.CONTACT_IN_USE, "This e-mail address is already registered to an account.");
            }
            boolean newMobile = !l.mobileNo.equals(m.person.mobileNo);
            boolean newEmail = !l.email.equalsIgnoreCase(m.person.email);

            SignUpState.LinkCheck old = su.linkChecks.get(l.cardNo);
            boolean sameDetails = old != null && old.mid.equals(l.mid) && old.lastName.equalsIgnoreCase(l.lastName)
                    && old.birthdate.equals(l.birthdate) && old.mobileNo.equals(l.mobileNo) && old.email.equals(l.email);
            Otp otp = null;
            if (resend && sameDetails && !old.otpRefNos.isEmpty()) {
                Otp previous = s.otp(old.otpRefNos.get(old.otpRefNos.size() - 1));
                if (previous != null && !previous.isUsed()) otp = s.resendOtp(previous);
            }
            if (otp == null) otp = s.sendOtp(Otp.Channel.SMS, l.mobileNo, Otp.Purpose.VERIFY_MOBILE, null);

            SignUpState.LinkCheck c = new SignUpState.LinkCheck();
            c.cardNo = l.cardNo;
            c.mid = l.mid;
            c.lastName = l.lastName;
            c.birthdate = l.birthdate;
            c.mobileNo = l.mobileNo;
            c.email = l.email;
            c.newMobile = newMobile;
            c.newEmail = newEmail;
            if (sameDetails) c.otpRefNos.addAll(old.otpRefNos);
            c.otpRefNos.add(otp.refNo);
            c.checkedAt = s.now();
            c.deviceId = t.deviceId;
            su.linkChecks.put(l.cardNo, c);

            String sent = "We sent a verification code to " + Reply.maskTarget(l.mobileNo) + ".";
            JsonObject reply;
            if (newMobile && newEmail) {
                reply = Reply.fail(NEW_MOBILE_AND_EMAIL, "Your mobile number and e-mail address are not the ones on "
                        + "record. " + sent + " You will confirm the change with your card's ATM PIN.");
            } else if (newMobile) {
                reply = Reply.fail(NEW_MOBILE, "Your mobile number is not the one on record. " + sent
                        + " You will confirm the change with your card's ATM PIN.");
            } else if (newEmail) {
                reply = Reply.fail(NEW_EMAIL, "Your e-mail address is not the one on record. " + sent
                        + " You will confirm the change with your card's ATM PIN.");
            } else {
                reply = Reply.ok(sent);
            }
            reply.addProperty("otpRefNo", otp.refNo);
            return reply;
        }
    }

    /**
     * {linkAccount{name, id, cardNo, bday, ...}, pin} -> 0 with {pinAllowedRetries}; -51 wrong PIN
     * with the tries left (0: the card is now blocked, and stays so); -161 unknown card; -171 the
     * name, birthday (and for a loyalty card the MID) are not the card holder's; -162 a card
     * without a PIN. A right PIN is remembered for the sign-up or conversion that follows.
     */
    static JsonObject verifyAtmPin(ApiRequest r) {
        AuthToken t = r.requireAuthClient();
        Link l = link(r.obj("linkAccount"), false);
        String pin = Codes.requiredRaw(r.raw("pin"), "Enter your ATM PIN.");
        BankState s = r.state();
        synchronized (s) {
            SignUpState.Card card = s.signUp().card(l.cardNo);
            if (card == null) {
                return Reply.fail(NOT_FOUND, "We could not find this card. Check the card number.");
            }
            boolean holder = card.loyalty
                    ? card.mid.equals(l.mid) && SignUpState.sameName(l.lastName, card.holder.lastName)
                    && l.birthdate.equals(card.holder.birthdate)
                    : card.holder.matches(l.firstName, l.lastName, l.birthdate);
            if (!holder) {
                return Reply.fail(NO_MATCH, "This card is not registered under the name and birthday you gave.");
            }
            if (!card.hasPin()) {
                return Reply.fail(NOT_ALLOWED, "This card has no ATM PIN; it needs no PIN check.");
            }
            JsonObject reply;
            if (card.blocked) {
                reply = Reply.fail(WRONG_PIN, "This card is blocked after too many incorrect PINs. Please visit a branch.");
                reply.addProperty("pinAllowedRetries", 0);
            } else if (!card.checkPin(pin, s.now(), t.deviceId)) {
                int left = card.pinTriesLeft();
                reply = Reply.fail(WRONG_PIN, left > 0
                        ? "Incorrect ATM PIN. You have " + left + (left == 1 ? " attempt" : " attempts") + " left."
                        : "Incorrect ATM PIN. Your card is now blocked. Please visit a branch.");
                reply.addProperty("pinAllowedRetries", left);
            } else {
                reply = Reply.ok("Your ATM PIN is verified.");
                reply.addProperty("pinAllowedRetries", SignUpState.MAX_PIN_TRIES);
            }
            return reply;
        }
    }

    /**
     * {linkAccount, deviceId, password, referralSource, referralCode, deviceInfo, smsFlag,
     * emailFlag, pushNotificationFlag, placeOfBirth} -> 0 with {refNo}. Needs the link-account
     * check of these details (within an hour), the code sent to the mobile number verified, a code
     * sent to the e-mail address verified, and when the contacts are not the ones on record the
     * card's ATM PIN given from this device. Opens the account with the member's names (status
     * account_for_approval) and registers the device to it. -171, -175, -176, -140, -120, -1.
     * The same request again from the same device answers the same refNo.
     */
    static JsonObject loyaltyRegister(ApiRequest r) {
        AuthToken t = r.requireAuthClient();
        Link l = link(r.obj("linkAccount"), true);
        String password = Codes.requiredRaw(r.raw("password"), "Enter a password.");
        String deviceId = r.str("deviceId").isEmpty() ? t.deviceId : r.str("deviceId");
        BankState s = r.state();
        synchronized (s) {
            SignUpState su = s.signUp();
            Instant now = s.now();
            SignUpState.Member m = su.members.get(l.cardNo);
            if (m == null || !m.mid.equals(l.mid) || !SignUpState.sameName(l.lastName, m.person.lastName)
                    || !l.birthdate.equals(m.person.birthdate)) {
                return Reply.fail(NO_MATCH, "The details you entered do not match the records of this loyalty card.");
            }
            if (m.accountNo != null) {
                JsonObject again = sameRegistration(s, m.accountNo, "pagibig/register", l.email, l.mobileNo,
                        password, deviceId);
                if (again != null) return again;
                return Reply.fail(ALREADY_REGISTERED,
                        "This loyalty card already has a wallet account. Log in, or recover your account.");
            }
            SignUpState.LinkCheck c = su.linkChecks.get(l.cardNo);
            if (c == null || !now.isBefore(c.checkedAt.plus(SignUpState.CHECK_VALIDITY))
                    || !c.mobileNo.equals(l.mobileNo) || !c.email.equals(l.email)) {
                return Reply.fail(NOT_VERIFIED, "Please enter your details again so that we can check them.");
            }
            boolean mobileVerified = false;
            for (String ref : c.otpRefNos) {
                mobileVerified |= s.isOtpVerified(ref, l.mobileNo);
            }
            if (!mobileVerified) {
                return Reply.fail(NOT_VERIFIED, "Verify your mobile number first.");
            }
            if (!emailVerified(s, l.email, now)) {
                return Reply.fail(NOT_VERIFIED, "Verify your e-mail address first.");
            }
            SignUpState.Card card = su.card(l.cardNo);
            if ((c.newMobile || c.newEmail) && (card == null || !card.pinRecentlyVerified(now, t.deviceId))) {
                return Reply.fail(NOT_VERIFIED, "Confirm your new contact details with your card's ATM PIN first.");
            }
            checkNewContacts(s, l.mobileNo, l.email);
            checkPassword(password);
            String referralCode = referral(s, r.str("referralCode"));

            SignUpState.Person p = m.person;
            Account a = s.newAccount(l.email, l.mobileNo, password, p.birthdate, p.firstName, p.middleName, p.lastName);
            a.suffix = p.suffix;
            applyCommon(s, r, a, deviceId, r.obj("placeOfBirth"));
            m.accountNo = a.accountNo;
            JsonObject details = r.body().deepCopy();
            details.remove("password");
            details.addProperty("referralCode", referralCode);
            record(s, a, "pagibig/register", deviceId, details);
            JsonObject reply = Reply.ok("Your account is registered. We will let you know once it is approved.");
            reply.addProperty("refNo", a.refNo);
            return reply;
        }
    }

    // ------------------------------------------------------------------ classic sign-up

    /**
     * {deviceId, name{fname, mname, lname, suffix}, celNo, email, facebookId, password, bday, sex,
     * civilStat, nationality, motherMaiden, placeOfBirth, presentAddress, permanentAddress, govtId,
     * employment, id{idNo, idType}, referralSource, referralCode, sourceOfFund, partnerId,
     * deviceInfo, smsOtpRefNo, emailOtpRefNo, rmCardNo, verifyPin, smsFlag, emailFlag,
     * pushNotificationFlag, philsysEverifyDate, eVerifyRefNo, eVerifyLiveDocId} -> 0 with {refNo}.
     * Needs both codes verified for that mobile number and e-mail address; with a PCN (id.idNo) a
     * passed PhilSys check of that PCN (eVerifyRefNo) for these names and birthday; with an older
     * card (rmCardNo) the card holder's names and birthday, and its ATM PIN given from this device
     * (verifyPin 1) unless the card has none: the conversion request is filed with the account.
     * Opens the account (status account_for_approval) and registers the device to it. -1, -120,
     * -140, -171, -176, -162, -730, -731. The same request again from the same device answers the
     * same refNo.
     */
    static JsonObject clientRegister(ApiRequest r) {
        AuthToken t = r.requireAuthClient();
        JsonObject name = r.obj("name");
        String first = Codes.required(ApiRequest.text(name, "fname"), "Enter your first name.");
        String last = Codes.required(ApiRequest.text(name, "lname"), "Enter your last name.");
        String middle = ApiRequest.text(name, "mname").equals(".") ? "" : ApiRequest.text(name, "mname");
        String suffix = ApiRequest.text(name, "suffix");
        String mobile = BankState.normalizeMobile(Codes.required(r.str("celNo"), "Enter your mobile number."));
        if (mobile.length() < 10 || mobile.length() > 15) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Enter a valid mobile number.");
        }
        String email = email(r.str("email"));
        String password = Codes.requiredRaw(r.raw("password"), "Enter a password.");
        LocalDate birthdate = date(r.str("bday"), "Enter your birthday.");
        String sex = r.str("sex").toUpperCase(Locale.ROOT);
        if (!sex.equals("M") && !sex.equals("F")) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Choose your gender.");
        }
        Codes.required(r.str("nationality"), "Choose your nationality.");
        JsonObject present = r.obj("presentAddress");
        if (present == null || ApiRequest.text(present, "country").isEmpty()
                || (ApiRequest.text(present, "street").isEmpty() && ApiRequest.text(present, "city").isEmpty())) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Enter your present address.");
        }
        JsonObject id = r.obj("id");
        Codes.required(ApiRequest.text(id, "idType"), "Choose your ID type.");
        String pcn = ApiRequest.text(id, "idNo");
        String deviceId = r.str("deviceId").isEmpty() ? t.deviceId : r.str("deviceId");
        String rmCardNo = r.str("rmCardNo").replaceAll("\\s", "");

        BankState s = r.state();
        synchronized (s) {
            SignUpState su = s.signUp();
            Instant now = s.now();
            Account existing = s.account(email);
            if (existing != null) {
                JsonObject again = sameRegistration(s, existing.accountNo, "client/register", email, mobile,
                        password, deviceId);
                if (again != null) return again;
            }
            if (!s.isOtpVerified(r.str("smsOtpRefNo"), mobile)) {
                return Reply.fail(NOT_VERIFIED, "Verify your mobile number first.");
            }
            if (!s.isOtpVerified(r.str("emailOtpRefNo"), email)) {
                return Reply.fail(NOT_VERIFIED, "Verify your e-mail address first.");
            }
            checkNewContacts(s, mobile, email);
            checkPassword(password);

            SignUpState.PhilSysCheck check = null;
            if (!pcn.isEmpty()) {
                check = su.philSysByRefNo.get(r.str("eVerifyRefNo"));
                SignUpState.PhilSysRecord rec = check == null ? null : su.philSys.get(check.pcn);
                String docId = r.str("eVerifyLiveDocId");
                if (check == null || !check.pcn.equals(pcn) || check.accountNo != null
                        || !now.isBefore(check.checkedAt.plus(SignUpState.CHECK_VALIDITY))
                        || (!docId.isEmpty() && !docId.equals("DOC" + check.sessionId))) {
                    return Reply.fail(NOT_VERIFIED, "Please check your national ID again.");
                }
                if (!rec.person.matches(first, last, birthdate)) {
                    return Reply.fail(NO_MATCH, "Your name and birthday must be the ones on your national ID.");
                }
            }

            SignUpState.Card card = null;
            if (!rmCardNo.isEmpty()) {
                card = su.card(rmCardNo);
                if (card == null || card.loyalty) {
                    return Reply.fail(NOT_FOUND, "We could not find the card you want to convert.");
                }
                JsonObject problem = conversionProblem(su, card);
                if (problem != null) return problem;
                if (!card.holder.matches(first, last, birthdate)) {
                    return Reply.fail(NO_MATCH, "The card you want to convert is not registered under your name.");
                }
                if (card.hasPin() && (r.intValue("verifyPin", 0) != 1 || !card.pinRecentlyVerified(now, t.deviceId))) {
                    return Reply.fail(NOT_VERIFIED, "Enter the ATM PIN of the card you want to convert first.");
                }
            }
            String referralCode = referral(s, r.str("referralCode"));

            Account a = s.newAccount(email, mobile, password, birthdate, first, middle, last);
            a.suffix = suffix;
            a.nationality = r.str("nationality");
            a.addressDescription = ApiRequest.text(present, "street");
            a.cityMunicipality = ApiRequest.text(present, "city");
            a.province = ApiRequest.text(present, "province");
            a.region = ApiRequest.text(present, "region");
            applyCommon(s, r, a, deviceId, r.obj("placeOfBirth"));
            String civil = r.str("civilStat").toUpperCase(Locale.ROOT);
            if (ProfileEndpoints.CIVIL_STATUS_CODES.contains(civil)) {
                s.customerRequests().setCivilStatus(a.accountNo, civil);
                a.maritalStatusFlag = "Y";
            } else {
                a.maritalStatusFlag = "N";
            }
            if (check != null) check.accountNo = a.accountNo;
            JsonObject details = r.body().deepCopy();
            details.remove("password");
            details.addProperty("referralCode", referralCode);
            record(s, a, "client/register", deviceId, details);
            String message = "Your account is registered. We will let you know once it is approved.";
            if (card != null) {
                SignUpState.Conversion conv = newConversion(s, card, a.accountNo);
                message += " Your card conversion request no. is " + conv.refNo + ".";
            }
            JsonObject reply = Reply.ok(message);
            reply.addProperty("refNo", a.refNo);
            return reply;
        }
    }

    /**
     * Bearer client. {cardNo, sourceAcctNo} -> 0 with {refNo} of the conversion request. The card
     * must be an older card of the logged-in customer (names and birthday), its ATM PIN given from
     * this device within the hour unless it has none, and sourceAcctNo (when sent) the customer's
     * account. -730 pending, -731 rejected before, -161, -171, -162, -176.
     */
    static JsonObject convertCard(ApiRequest r) {
        Session session = r.requireSession();
        Account a = r.requireAccount();
        String cardNo = Codes.required(r.str("cardNo"), "Enter your card number.").replaceAll("\\s", "");
        String source = r.str("sourceAcctNo");
        BankState s = r.state();
        synchronized (s) {
            if (!source.isEmpty() && !source.equals(a.accountNo)) {
                return Reply.fail(NOT_FOUND, "The account to convert into is not yours.");
            }
            SignUpState su = s.signUp();
            SignUpState.Card card = su.card(cardNo);
            if (card == null) {
                return Reply.fail(NOT_FOUND, "We could not find this card. Check the card number.");
            }
            if (card.loyalty) {
                return Reply.fail(NOT_ALLOWED, "This card cannot be converted.");
            }
            if (!card.holder.matches(a.firstName, a.lastName, a.birthdate)) {
                return Reply.fail(NO_MATCH, "This card is not registered under your name.");
            }
            JsonObject problem = conversionProblem(su, card);
            if (problem != null) return problem;
            if (!card.pinRecentlyVerified(s.now(), session.deviceId)) {
                return Reply.fail(NOT_VERIFIED, "Enter the card's ATM PIN first.");
            }
            SignUpState.Conversion c = newConversion(s, card, a.accountNo);
            JsonObject reply = Reply.ok("Your card conversion request is received. We will let you know once it is done.");
            reply.addProperty("refNo", c.refNo);
            return reply;
        }
    }

    /** Why the card can't be converted now (already converted, blocked, pending, rejected), or null. */
    private static JsonObject conversionProblem(SignUpState su, SignUpState.Card card) {
        if (card.convertedTo != null) {
            return Reply.fail(NOT_ALLOWED, "This card is already converted into a wallet account.");
        }
        if (card.blocked) {
            return Reply.fail(NOT_ALLOWED, "This card is blocked. Please visit a branch.");
        }
        SignUpState.Conversion pending = su.conversionOf(card.cardNo, SignUpState.Status.PENDING);
        if (pending != null) {
            return Reply.fail(CONVERSION_PENDING,
                    "This card already has a pending conversion request (reference no. " + pending.refNo + ").");
        }
        if (su.conversionOf(card.cardNo, SignUpState.Status.REJECTED) != null) {
            return Reply.fail(CONVERSION_REJECTED,
                    "The conversion of this card was rejected. Please visit a branch for help.");
        }
        return null;
    }

    private static SignUpState.Conversion newConversion(BankState s, SignUpState.Card card, String accountNo) {
        SignUpState.Conversion c = new SignUpState.Conversion();
        c.refNo = s.nextReferenceNo();
        c.cardNo = card.cardNo;
        c.accountNo = accountNo;
        c.requestedAt = s.localNow();
        s.signUp().conversions.put(c.refNo, c);
        return c;
    }

    // ------------------------------------------------------------------ PhilSys

    /**
     * {systemId, data{first_name, middle_name, last_name, suffix, session_id, birth_date}} or (QR)
     * {systemId, data{pcn, session_id}} -> 0 with {data{reference (the PCN), first_name,
     * middle_name, last_name, suffix, birth_date, gender, marital_status, email, mobile_number},
     * eVerifyDate, eVerifyRefNo}. The session id is the one the check page ended on (PSV + 12
     * digits), good for one passed check. -177 no national ID record matches; -178 the session id
     * is not valid or was used.
     */
    static JsonObject philSys(ApiRequest r, boolean qr) {
        AuthToken t = r.requireAuthClient();
        Codes.required(r.str("systemId"), "The system id is missing.");
        JsonObject data = r.obj("data");
        if (data == null) throw ApiException.business(Codes.INVALID_REQUEST, "The details to check are missing.");
        String session = Codes.required(ApiRequest.text(data, "session_id"), "Check your ID first.");
        String pcn = "";
        String first = "";
        String middle = "";
        String last = "";
        String suffix = "";
        LocalDate birthdate = null;
        if (qr) {
            pcn = Codes.required(ApiRequest.text(data, "pcn"), "Enter your national ID number (PCN).").replaceAll("\\D", "");
        } else {
            first = Codes.required(ApiRequest.text(data, "first_name"), "Enter your first name.");
            last = Codes.required(ApiRequest.text(data, "last_name"), "Enter your last name.");
            middle = ApiRequest.text(data, "middle_name");
            suffix = ApiRequest.text(data, "suffix");
            birthdate = date(ApiRequest.text(data, "birth_date"), "Enter your birthday.");
        }
        BankState s = r.state();
        synchronized (s) {
            SignUpState su = s.signUp();
            if (!session.matches("PSV\\d{12}") || !su.issuedSessions.contains(session)) {
                return Reply.fail(PHILSYS_SESSION, "This ID check is not valid. Please check your ID again.");
            }
            if (su.philSysBySession.containsKey(session)) {
                return Reply.fail(PHILSYS_SESSION, "This ID check was already used. Please check your ID again.");
            }
            SignUpState.PhilSysRecord rec = qr ? su.philSys.get(pcn)
                    : su.philSysByName(first, middle, last, suffix, birthdate);
            if (rec == null) {
                return Reply.fail(PHILSYS_NO_MATCH, qr
                        ? "We could not verify this national ID number."
                        : "We could not verify your national ID with these details.");
            }
            SignUpState.PhilSysCheck c = new SignUpState.PhilSysCheck();
            c.eVerifyRefNo = "EV" + s.nextReferenceNo();
            c.sessionId = session;
            c.pcn = rec.pcn;
            c.checkedAt = s.now();
            c.eVerifyDate = s.localNow().format(BankState.DATE_TIME);
            c.deviceId = t.deviceId;
            su.philSysBySession.put(session, c);
            su.philSysByRefNo.put(c.eVerifyRefNo, c);
            JsonObject reply = Reply.ok("Your national ID is verified.");
            reply.add("data", rec.toJson());
            reply.addProperty("eVerifyDate", c.eVerifyDate);
            reply.addProperty("eVerifyRefNo", c.eVerifyRefNo);
            return reply;
        }
    }

    // ------------------------------------------------------------------ recovery and existing clients

    /**
     * {email (the username: e-mail or mobile), birthdate, deviceid, name{lname, fname, mname},
     * deviceInfo} -> 0 with {refNo}: a recovery request for the account of that person (found by
     * the username when the names and birthday are its owner's, else by names and birthday),
     * reviewed with the video uploaded next under refNo. A pending request is answered again with
     * its refNo. -151 no such account.
     */
    static JsonObject recoverAccount(ApiRequest r) {
        AuthToken t = r.requireAuthClient();
        String username = Codes.required(r.str("email"), "Enter your e-mail address or mobile number.");
        LocalDate birthdate = date(r.str("birthdate"), "Enter your birthday.");
        JsonObject name = r.obj("name");
        String first = Codes.required(ApiRequest.text(name, "fname"), "Enter your first name.");
        String last = Codes.required(ApiRequest.text(name, "lname"), "Enter your last name.");
        String middle = ApiRequest.text(name, "mname");
        String deviceId = r.str("deviceid").isEmpty() ? t.deviceId : r.str("deviceid");
        BankState s = r.state();
        synchronized (s) {
            Account a = s.account(username);
            if (a != null && !owner(a, first, middle, last, birthdate)) a = null;
            if (a == null) a = accountOf(s, first, middle, last, birthdate);
            if (a == null) {
                return Reply.fail(Codes.NO_SUCH_ACCOUNT, "We could not find an account with these details.");
            }
            SignUpState su = s.signUp();
            SignUpState.Recovery rec = su.pendingRecoveryOf(a.accountNo);
            if (rec == null) {
                rec = new SignUpState.Recovery();
                rec.refNo = s.nextReferenceNo();
                rec.accountNo = a.accountNo;
                su.recoveries.put(rec.refNo, rec);
            }
            rec.username = username;
            rec.deviceId = deviceId;
            rec.requestedAt = s.localNow();
            JsonObject reply = Reply.ok("Your request is received. Upload your video to complete it.");
            reply.addProperty("refNo", rec.refNo);
            return reply;
        }
    }

    /**
     * {email, birthdate, deviceid, name{lname, fname, mname}, deviceInfo} -> 0 with {refNo}: an
     * existing client of the bank (names and birthday) asks for a wallet account with this e-mail
     * address, reviewed with the video uploaded next under refNo. A pending request of the client is
     * answered again with its refNo. -141 the e-mail address or the person already has a wallet
     * account; -151 no client with these details.
     */
    static JsonObject registerExistingAccount(ApiRequest r) {
        AuthToken t = r.requireAuthClient();
        String email = email(r.str("email"));
        LocalDate birthdate = date(r.str("birthdate"), "Enter your birthday.");
        JsonObject name = r.obj("name");
        String first = Codes.required(ApiRequest.text(name, "fname"), "Enter your first name.");
        String last = Codes.required(ApiRequest.text(name, "lname"), "Enter your last name.");
        String middle = ApiRequest.text(name, "mname");
        String deviceId = r.str("deviceid").isEmpty() ? t.deviceId : r.str("deviceid");
        BankState s = r.state();
        synchronized (s) {
            if (s.contactInUse(Otp.Channel.EMAIL, email) || accountOf(s, first, middle, last, birthdate) != null) {
                return Reply.fail(ACCOUNT_EXISTS, "You already have a wallet account. Log in to it, or sign up "
                        + "for a new account with other details.");
            }
            SignUpState su = s.signUp();
            SignUpState.Person client = su.client(first, last, birthdate);
            if (client == null || !(middle.isEmpty() || client.middleName.isEmpty()
                    || SignUpState.sameName(middle, client.middleName))) {
                return Reply.fail(Codes.NO_SUCH_ACCOUNT, "We could not find a bank client with these details. "
                        + "Check them, or sign up for a new account.");
            }
            SignUpState.ClientRegistration reg = su.pendingClientRegistrationOf(client);
            if (reg == null) {
                reg = new SignUpState.ClientRegistration();
                reg.refNo = s.nextReferenceNo();
                reg.client = client;
                su.clientRegistrations.put(reg.refNo, reg);
            }
            reg.email = email;
            reg.deviceId = deviceId;
            reg.requestedAt = s.localNow();
            JsonObject reply = Reply.ok("Your request is received. Upload your video to complete it.");
            reply.addProperty("refNo", reg.refNo);
            return reply;
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Whether the account is that person's: first and last name and birthday; middle name when both have one. */
    static boolean owner(Account a, String first, String middle, String last, LocalDate birthdate) {
        return birthdate.equals(a.birthdate) && SignUpState.sameName(first, a.firstName)
                && SignUpState.sameName(last, a.lastName)
                && (SignUpState.normName(middle).isEmpty() || SignUpState.normName(a.middleName).isEmpty()
                || SignUpState.sameName(middle, a.middleName));
    }

    static Account accountOf(BankState s, String first, String middle, String last, LocalDate birthdate) {
        for (Account a : s.accounts()) {
            if (owner(a, first, middle, last, birthdate)) return a;
        }
        return null;
    }

    /**
     * A sign-up sent again (the app retries after an upload failed): the account it opened is still
     * waiting for approval, from the same device, with the same contacts and password. Answers its
     * refNo, or null when it is not such a retry.
     */
    private static JsonObject sameRegistration(BankState s, String accountNo, String kind, String email,
                                               String mobile, String password, String deviceId) {
        Account a = s.accountByNo(accountNo);
        SignUpState.Registration reg = s.signUp().registrationOf(accountNo);
        if (a == null || reg == null || !reg.kind.equals(kind) || reg.status != SignUpState.Status.PENDING
                || !"account_for_approval".equals(a.status) || !a.email.equals(email)
                || !a.mobileNo.equals(mobile) || !deviceId.equals(reg.deviceId) || !a.passwordMatches(password)) {
            return null;
        }
        JsonObject reply = Reply.ok("Your account is registered. We will let you know once it is approved.");
        reply.addProperty("refNo", a.refNo);
        return reply;
    }

    /** Whether a code sent to this e-mail address (to verify it) was entered right within the hour. */
    private static boolean emailVerified(BankState s, String email, Instant now) {
        String key = BankState.targetKey(Otp.Channel.EMAIL, email);
        for (OutboxMessage m : s.outbox()) {
            if (m.channel == Otp.Channel.EMAIL && m.purpose == Otp.Purpose.VERIFY_EMAIL && m.target.equals(key)
                    && now.isBefore(m.sentAt.plus(SignUpState.CHECK_VALIDITY)) && s.isOtpVerified(m.otpRefNo, key)) {
                return true;
            }
        }
        return false;
    }

    private static void checkNewContacts(BankState s, String mobile, String email) {
        if (s.contactInUse(Otp.Channel.SMS, mobile)) {
            throw ApiException.business(Codes.CONTACT_IN_USE, "This mobile number is already registered to an account.");
        }
        if (s.contactInUse(Otp.Channel.EMAIL, email)) {
            throw ApiException.business(Codes.CONTACT_IN_USE, "This e-mail address is already registered to an account.");
        }
    }

    private static void checkPassword(String password) {
        List<String> problems = BankState.passwordProblems(password);
        if (!problems.isEmpty()) {
            throw ApiException.business(Codes.PASSWORD_RULES, String.join(" ", problems));
        }
    }

    /** The referral code in upper case ("" when none); -1 when no account has it. */
    private static String referral(BankState s, String code) {
        String c = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        if (c.isEmpty()) return "";
        for (Account a : s.accounts()) {
            if (c.equalsIgnoreCase(a.referralCode)) return c;
        }
        throw ApiException.business(Codes.INVALID_REQUEST, "The referral code " + c + " is not valid.");
    }

    /** Status, flags, place of birth and device of a new sign-up. */
    private static void applyCommon(BankState s, ApiRequest r, Account a, String deviceId, JsonObject placeOfBirth) {
        a.status = "account_for_approval";
        a.tcFlag = "Y";
        a.dpFlag = "Y";
        a.smsFlag = flag(r.str("smsFlag"));
        a.emailFlag = flag(r.str("emailFlag"));
        a.pushNotificationFlag = flag(r.str("pushNotificationFlag"));
        if (placeOfBirth != null && !ApiRequest.text(placeOfBirth, "country").isEmpty()) {
            s.customerRequests().setPlaceOfBirth(a.accountNo, placeOfBirth.deepCopy());
            a.placeOfBirthFlag = "Y";
        } else {
            a.placeOfBirthFlag = "N";
        }
        s.registerDevice(a.email, deviceId);
    }

    private static String flag(String v) {
        return "N".equalsIgnoreCase(v) ? "N" : "Y";
    }

    private static void record(BankState s, Account a, String kind, String deviceId, JsonObject details) {
        SignUpState.Registration reg = new SignUpState.Registration();
        reg.refNo = a.refNo;
        reg.accountNo = a.accountNo;
        reg.kind = kind;
        reg.deviceId = deviceId;
        reg.details = details;
        reg.registeredAt = s.localNow();
        s.signUp().registrations.put(reg.refNo, reg);
    }

    /** A yyyy-MM-dd date in the past; -1 with the message when missing, malformed or not in the past. */
    static LocalDate date(String text, String message) {
        String v = Codes.required(text, message);
        try {
            LocalDate d = LocalDate.parse(v);
            if (!d.isBefore(LocalDate.now(BankState.ZONE))) {
                throw ApiException.business(Codes.INVALID_REQUEST, "Enter a birthday in the past.");
            }
            return d;
        } catch (DateTimeParseException e) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Enter the birthday as yyyy-MM-dd.");
        }
    }

    static String email(String text) {
        String e = Codes.required(text, "Enter your e-mail address.").toLowerCase(Locale.ROOT);
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Enter a valid e-mail address.");
        }
        return e;
    }
}
