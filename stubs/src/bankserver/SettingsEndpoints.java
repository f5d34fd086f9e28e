package bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the bank's server: the logged-in customer's settings and profile calls - terms and
 * data-privacy acceptance, change and check password, change e-mail or mobile number with a code,
 * marketing choices, referral code, customer survey, partner insurance set-up, and the stored
 * pictures (selfie, card) the app downloads. All need a session (HTTP 401 without one).
 */
public final class SettingsEndpoints {

    private SettingsEndpoints() {
    }

    public static void register(BankServer server) {
        server.post("accept-tc-dp", SettingsEndpoints::acceptTcDp);
        server.post("change-password", SettingsEndpoints::changePassword);
        server.post("check-password", SettingsEndpoints::checkPassword);
        server.post("maintenance/update-contact-details", SettingsEndpoints::updateContactDetails);
        server.post("maintenance/update-marketing-preferences", SettingsEndpoints::updateMarketingPreferences);
        server.post("maintenance/update-referral-code", SettingsEndpoints::updateReferralCode);
        server.get("get-survey-questions", SettingsEndpoints::surveyQuestions);
        server.post("survey-response", SettingsEndpoints::surveyResponse);
        server.post("singlife/init", SettingsEndpoints::insuranceInit);
        server.file("POST", "inquiry/get-document", (r, name) -> document(r));
    }

    /**
     * {pendingReference, tcFlag, dpFlag} -> 0. A pending flag ("Y" on the account) must come back
     * accepted ("Y"); the reference is the account's. -1 otherwise.
     */
    static JsonObject acceptTcDp(ApiRequest r) {
        Account a = r.requireAccount();
        synchronized (r.state()) {
            String ref = r.str("pendingReference");
            if (!ref.isEmpty() && !a.refNo.isEmpty() && !ref.equals(a.refNo)) {
                return Reply.fail(Codes.INVALID_REQUEST, "This request is not for your account.");
            }
            boolean tc = "Y".equalsIgnoreCase(r.str("tcFlag"));
            boolean dp = "Y".equalsIgnoreCase(r.str("dpFlag"));
            if ("Y".equals(a.tcFlag) && !tc || "Y".equals(a.dpFlag) && !dp) {
                return Reply.fail(Codes.INVALID_REQUEST, "Accept the terms and the data privacy notice to continue.");
            }
            if (tc) a.tcFlag = "N";
            if (dp) a.dpFlag = "N";
            return Reply.ok("Thank you. Your acceptance is recorded.");
        }
    }

    /**
     * {deviceid, oldPassword, newPassword, forceChange} -> 0. The old password must be right
     * (-110, -114). forceChange with the same password postpones a required change; otherwise the
     * new password must differ and follow the rules (-120).
     */
    static JsonObject changePassword(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            String oldPassword = Codes.requiredRaw(r.raw("oldPassword"), "Enter your current password.");
            String newPassword = Codes.requiredRaw(r.raw("newPassword"), "Enter your new password.");
            Codes.requirePassword(s, a, oldPassword);
            if (r.body().has("forceChange") && r.body().get("forceChange").getAsBoolean()
                    && newPassword.equals(oldPassword)) {
                a.mustChangePassword = false;
                return Reply.ok("You can change your password later from My Account.");
            }
            if (newPassword.equals(oldPassword)) {
                return Reply.fail(Codes.PASSWORD_RULES, "Your new password must be different from your current password.");
            }
            java.util.List<String> problems = BankState.passwordProblems(newPassword);
            if (!problems.isEmpty()) {
                return Reply.fail(Codes.PASSWORD_RULES, String.join(" ", problems));
            }
            a.setPassword(newPassword);
            a.mustChangePassword = false;
            return Reply.ok("Password changed");
        }
    }

    /** {username, password, deviceid} -> 0 when they are the session's account and its password. */
    static JsonObject checkPassword(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            if (s.account(r.str("username")) != a) {
                return Reply.fail(Codes.UNKNOWN_USER, "The username is not that of this account.");
            }
            Codes.requirePassword(s, a, Codes.requiredRaw(r.raw("password"), "Enter your password."));
            return Reply.ok("Password verified.");
        }
    }

    /**
     * {type E|M, password, otpRefNo, newContactDetails{contactDetails, otp}} -> 0. The code is the
     * one sent to the new address (client/send-email-otp or send-sms-otp); -140 when the address
     * belongs to another account.
     */
    static JsonObject updateContactDetails(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            boolean email = "E".equals(r.str("type"));
            if (!email && !"M".equals(r.str("type"))) {
                return Reply.fail(Codes.INVALID_REQUEST, "Choose what to change.");
            }
            Otp.Channel channel = email ? Otp.Channel.EMAIL : Otp.Channel.SMS;
            JsonObject details = r.obj("newContactDetails");
            String target = Codes.required(ApiRequest.text(details, "contactDetails"), "Enter the new address.");
            target = email ? target.toLowerCase(java.util.Locale.ROOT) : BankState.normalizeMobile(target);
            Codes.requirePassword(s, a, Codes.requiredRaw(r.raw("password"), "Enter your password."));
            if (s.contactInUse(channel, target)) {
                return Reply.fail(Codes.CONTACT_IN_USE, "This address is already registered to an account.");
            }
            String refNo = r.str("otpRefNo");
            if (!s.isOtpVerified(refNo, target)) {
                Codes.requireOtp(s, refNo, channel, target,
                        email ? Otp.Purpose.VERIFY_EMAIL : Otp.Purpose.VERIFY_MOBILE, ApiRequest.text(details, "otp"));
            }
            if (email) {
                a.email = target;
            } else {
                a.mobileNo = target;
            }
            return Reply.ok(email ? "Your e-mail address is updated." : "Your mobile number is updated.");
        }
    }

    /** {sms, email, promos} each "Y"/"N" -> 0. */
    static JsonObject updateMarketingPreferences(ApiRequest r) {
        Account a = r.requireAccount();
        synchronized (r.state()) {
            String sms = r.str("sms");
            String email = r.str("email");
            String promos = r.str("promos");
            for (String flag : new String[] {sms, email, promos}) {
                if (!flag.equals("Y") && !flag.equals("N")) {
                    return Reply.fail(Codes.INVALID_REQUEST, "Each choice must be Y or N.");
                }
            }
            a.smsFlag = sms;
            a.emailFlag = email;
            r.state().settings().promosFlags.put(a.accountNo, promos);
            return Reply.ok("Your marketing preferences are saved.");
        }
    }

    /**
     * {referralCode} -> 0. Once per account; the code is another account's mobile number or
     * account number (who referred the customer).
     */
    static JsonObject updateReferralCode(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            String code = Codes.required(r.str("referralCode"), "Enter a referral code.");
            if (!a.referralCode.isEmpty()) {
                return Reply.fail(Codes.INVALID_REQUEST, "You have already entered a referral code.");
            }
            Account referrer = s.account(code);
            if (referrer == null) referrer = s.accountByNo(code);
            if (referrer == null || referrer == a) {
                return Reply.fail(Codes.INVALID_REQUEST, "This referral code is not valid.");
            }
            a.referralCode = code;
            return Reply.ok("Your referral code is saved.");
        }
    }

    /** -> {surveyQuestions:[...]} while the account's survey is pending. */
    static JsonObject surveyQuestions(ApiRequest r) {
        Account a = r.requireAccount();
        synchronized (r.state()) {
            JsonObject reply = Reply.ok("Success");
            reply.add("surveyQuestions", "Y".equals(a.surveyFlag)
                    ? r.state().settings().surveyQuestions.deepCopy() : new com.google.gson.JsonArray());
            return reply;
        }
    }

    /** {surveyResponses:[{questionId, answer}]} -> 0; the survey is then done for the account. */
    static JsonObject surveyResponse(ApiRequest r) {
        Account a = r.requireAccount();
        synchronized (r.state()) {
            SettingsState settings = r.state().settings();
            Map<Integer, String> answers = new LinkedHashMap<>();
            JsonElement list = r.body().get("surveyResponses");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return Reply.fail(Codes.INVALID_REQUEST, "No answers were sent.");
            }
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                int id = o.has("questionId") && !o.get("questionId").isJsonNull() ? o.get("questionId").getAsInt() : 0;
                if (!settings.isSurveyQuestion(id)) {
                    return Reply.fail(Codes.INVALID_REQUEST, "Unknown survey question " + id + ".");
                }
                answers.put(id, ApiRequest.text(o, "answer"));
            }
            settings.addSurveyAnswers(a.accountNo, answers);
            a.surveyFlag = "N";
            return Reply.ok("Thank you for your feedback.");
        }
    }

    /** {customerId} -> 0; the partner page (pages/singlife?customerId=) is set up for it. */
    static JsonObject insuranceInit(ApiRequest r) {
        Account a = r.requireAccount();
        synchronized (r.state()) {
            String customerId = Codes.required(r.str("customerId"), "The customer id is missing.");
            r.state().settings().insuranceCustomerIds.put(a.accountNo, customerId);
            return Reply.ok("Success");
        }
    }

    /**
     * {documentType} -> the bytes of the newest picture of that type (SELFIE, ATMCARD) uploaded
     * under the account's reference number; an empty body when there is none.
     */
    static BankServer.Page document(ApiRequest r) {
        Account a = r.requireAccount();
        synchronized (r.state()) {
            String type = Codes.required(r.str("documentType"), "The document type is missing.");
            CustomerRequests.Document d = r.state().customerRequests().latestDocument(a.refNo, type);
            return new BankServer.Page(d == null || d.contentType == null ? "image/jpeg" : d.contentType,
                    d == null ? new byte[0] : d.bytes);
        }
    }
}
