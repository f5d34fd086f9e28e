package bankserver;

import com.google.gson.JsonObject;

/**
 * Stand-in for the bank's server: verifying an e-mail address or mobile number (sign-up, contact
 * changes). client/send-email-otp and client/send-sms-otp send a code to an address not yet on an
 * account; client/validate-email-otp and client/validate-sms-otp check it; client/resend-email-otp
 * and client/resend-sms-otp replace a code by a new one for the same purpose (also for the device
 * registration and password reset codes). All with the auth client. Fields as in the app's
 * SendEmailVerificationCode*, SendMobileNoVerificationCode*, ValidateEmail*, ValidateMobileNo*,
 * ResendEmailOTP* and ResendSMSOTP* models (VerifyContactDetailsActivity, RegisterDeviceActivity,
 * ResetPasswordActivity, the OTP callbacks).
 */
public final class OtpEndpoints {

    private OtpEndpoints() {
    }

    public static void register(BankServer server) {
        server.post("client/send-email-otp", r -> send(r, Otp.Channel.EMAIL, r.str("email")));
        server.post("client/send-sms-otp", r -> send(r, Otp.Channel.SMS, r.str("celNo")));
        server.post("client/validate-email-otp", r -> validate(r, Otp.Channel.EMAIL, r.str("email")));
        server.post("client/validate-sms-otp", r -> validate(r, Otp.Channel.SMS, r.str("celNo")));
        server.post("client/resend-email-otp", r -> resend(r, Otp.Channel.EMAIL, r.str("email")));
        server.post("client/resend-sms-otp", r -> resend(r, Otp.Channel.SMS, r.str("celNo")));
    }

    /**
     * {email} or {celNo} -> 0 with {otpRefNo}; -1 malformed address; -140 the address already
     * belongs to an account.
     */
    static JsonObject send(ApiRequest r, Otp.Channel channel, String target) {
        r.requireAuthClient();
        BankState s = r.state();
        synchronized (s) {
            return sendNew(s, channel, target);
        }
    }

    private static JsonObject sendNew(BankState s, Otp.Channel channel, String target) {
        String key = checkTarget(channel, target);
        if (s.contactInUse(channel, key)) {
            return Reply.fail(Codes.CONTACT_IN_USE, channel == Otp.Channel.EMAIL
                    ? "This e-mail address is already registered to an account."
                    : "This mobile number is already registered to an account.");
        }
        Otp otp = s.sendOtp(channel, key,
                channel == Otp.Channel.EMAIL ? Otp.Purpose.VERIFY_EMAIL : Otp.Purpose.VERIFY_MOBILE, null);
        return sent(otp);
    }

    /** {email|celNo, otp, otpRefNo} -> 0 when the code is right; OTP failures -130..-134. */
    static JsonObject validate(ApiRequest r, Otp.Channel channel, String target) {
        r.requireAuthClient();
        String key = checkTarget(channel, target);
        String otp = Codes.required(r.str("otp"), "Enter the verification code.");
        String otpRefNo = Codes.required(r.str("otpRefNo"), "Request a verification code first.");
        Codes.requireOtp(r.state(), otpRefNo, channel, key,
                channel == Otp.Channel.EMAIL ? Otp.Purpose.VERIFY_EMAIL : Otp.Purpose.VERIFY_MOBILE, otp);
        return Reply.ok(channel == Otp.Channel.EMAIL
                ? "Your e-mail address is verified."
                : "Your mobile number is verified.");
    }

    /**
     * {email|celNo, otpRefNo} -> 0 with a new {otpRefNo}. A known reference for that address gives
     * a new code for the same purpose (the old one stops working); an empty or unknown reference is
     * a first send.
     */
    static JsonObject resend(ApiRequest r, Otp.Channel channel, String target) {
        r.requireAuthClient();
        BankState s = r.state();
        String key = checkTarget(channel, target);
        synchronized (s) {
            Otp old = s.otp(r.str("otpRefNo"));
            if (old != null && old.channel == channel && old.target.equals(BankState.targetKey(channel, key))) {
                return sent(s.resendOtp(old));
            }
            return sendNew(s, channel, key);
        }
    }

    private static JsonObject sent(Otp otp) {
        JsonObject reply = Reply.ok("We sent a verification code to " + Reply.maskTarget(otp.target) + ".");
        reply.addProperty("otpRefNo", otp.refNo);
        return reply;
    }

    /** The address in stored form; throws -1 when it is missing or malformed. */
    private static String checkTarget(Otp.Channel channel, String target) {
        if (channel == Otp.Channel.EMAIL) {
            String email = Codes.required(target, "Enter your e-mail address.").toLowerCase(java.util.Locale.ROOT);
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw ApiException.business(Codes.INVALID_REQUEST, "Enter a valid e-mail address.");
            }
            return email;
        }
        String mobile = BankState.normalizeMobile(Codes.required(target, "Enter your mobile number."));
        if (mobile.length() < 10 || mobile.length() > 15) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Enter a valid mobile number.");
        }
        return mobile;
    }
}
