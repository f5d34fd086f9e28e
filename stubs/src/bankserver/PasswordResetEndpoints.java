package bankserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.List;

/**
 * Stand-in for the bank's server: forgotten password. send-reset-password-otp checks the username
 * and birthdate and e-mails a code; reset-password takes that code and the new password (both with
 * the auth client). Fields as in the app's ForgotPasswordRequest/Response and
 * ResetPasswordRequest/Response (ForgotPasswordActivity, ResetPasswordActivity).
 */
public final class PasswordResetEndpoints {

    private PasswordResetEndpoints() {
    }

    public static void register(BankServer server) {
        server.post("send-reset-password-otp", PasswordResetEndpoints::sendResetPasswordOtp);
        server.post("reset-password", PasswordResetEndpoints::resetPassword);
    }

    /**
     * {username, birthdate (yyyy-MM-dd), deviceid} -> 0 with {email, mobileno, otpRefNo} and a code
     * e-mailed to the account; -151 no such account; -152 birthdate does not match.
     */
    static JsonObject sendResetPasswordOtp(ApiRequest r) {
        r.requireAuthClient();
        BankState s = r.state();
        String username = Codes.required(r.str("username"), "Enter your e-mail address or mobile number.");
        String birthdateText = Codes.required(r.str("birthdate"), "Enter your birthdate.");
        LocalDate birthdate;
        try {
            birthdate = LocalDate.parse(birthdateText);
        } catch (DateTimeParseException e) {
            return Reply.fail(Codes.INVALID_REQUEST, "Enter the birthdate as yyyy-MM-dd.");
        }
        synchronized (s) {
            Account a = s.account(username);
            if (a == null) {
                return Reply.fail(Codes.NO_SUCH_ACCOUNT,
                        "We could not find an account with that e-mail address or mobile number.");
            }
            if (!birthdate.equals(a.birthdate)) {
                return Reply.fail(Codes.BIRTHDATE_MISMATCH, "The birthdate does not match our records.");
            }
            Otp otp = s.sendOtp(Otp.Channel.EMAIL, a.email, Otp.Purpose.RESET_PASSWORD, a.accountNo);
            JsonObject reply = Reply.ok("We sent a verification code to " + Reply.maskTarget(a.email) + ".");
            reply.addProperty("email", a.email);
            reply.addProperty("mobileno", a.mobileNo);
            reply.addProperty("otpRefNo", otp.refNo);
            return reply;
        }
    }

    /**
     * {username (e-mail), password (new), otp, deviceid, otpRefNo} -> 0 when the code is right and
     * the new password passes the app's rules; the password is replaced, the wrong-password lock
     * cleared and the account's sessions ended. -120 password rules; OTP failures -130..-134.
     */
    static JsonObject resetPassword(ApiRequest r) {
        r.requireAuthClient();
        BankState s = r.state();
        String username = Codes.required(r.str("username"), "The username is required.");
        String password = Codes.requiredRaw(r.raw("password"), "Enter a new password.");
        String otp = Codes.required(r.str("otp"), "Enter the verification code.");
        String otpRefNo = Codes.required(r.str("otpRefNo"), "Request a verification code first.");
        synchronized (s) {
            Account a = s.account(username);
            if (a == null) {
                return Reply.fail(Codes.NO_SUCH_ACCOUNT,
                        "We could not find an account with that e-mail address or mobile number.");
            }
            List<String> problems = BankState.passwordProblems(password);
            if (!problems.isEmpty()) {
                return Reply.fail(Codes.PASSWORD_RULES, String.join(" ", problems));
            }
            Codes.requireOtp(s, otpRefNo, Otp.Channel.EMAIL, a.email, Otp.Purpose.RESET_PASSWORD, otp);
            s.resetPassword(a, password);
            return Reply.ok("Your password has been reset. Log in with your new password.");
        }
    }
}
