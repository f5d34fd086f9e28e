package bankserver;

/**
 * Stand-in for the bank's server: the body codes it sends and the checks that several endpoint
 * groups share. The special codes are the ones the app acts on (LoginResponseCallback,
 * ForgotPasswordActivity, the money screens); the others only carry a message to show.
 */
public final class Codes {

    private Codes() {
    }

    public static final int SUCCESS = 0;
    /** A required field is missing or malformed. */
    public static final int INVALID_REQUEST = -1;

    /** Wrong password; the message is exactly AppConfig.incorrectPasswordMessage. */
    public static final int INCORRECT_PASSWORD = -110;
    public static final String INCORRECT_PASSWORD_MESSAGE = "Incorrect Password";
    /** Too many wrong passwords: the account is locked (the app logs out on this code). */
    public static final int ACCOUNT_LOCKED = -114;
    public static final String ACCOUNT_LOCKED_MESSAGE =
            "Your account is locked after too many incorrect password attempts. Reset your password to unlock it.";
    /** Login: the password must be changed; the access token is sent with it. */
    public static final int CHANGE_PASSWORD_REQUIRED = -113;
    /** Login: no account with that username. */
    public static final int UNKNOWN_USER = -197;
    /** Login: device not registered to the account. Forgot password: no such account. */
    public static final int DEVICE_NOT_REGISTERED = -151;
    public static final int NO_SUCH_ACCOUNT = -151;
    /** Forgot password: the birthdate does not match the account. */
    public static final int BIRTHDATE_MISMATCH = -152;
    /** Login: the app's version is below the minimum the server accepts. */
    public static final int UPDATE_REQUIRED = -901;

    /** New password breaks a password rule, or equals the current one. */
    public static final int PASSWORD_RULES = -120;
    /** The e-mail address or mobile number already belongs to an account. */
    public static final int CONTACT_IN_USE = -140;

    /** Checks a password against the account; throws the failure reply when it does not pass. */
    public static void requirePassword(BankState state, Account account, String password) {
        switch (state.checkPassword(account, password)) {
            case OK:
                return;
            case LOCKED:
                throw ApiException.business(ACCOUNT_LOCKED, ACCOUNT_LOCKED_MESSAGE);
            default:
                throw ApiException.business(INCORRECT_PASSWORD, INCORRECT_PASSWORD_MESSAGE);
        }
    }

    /** Checks an OTP; throws the failure reply when it is not accepted (and consumes it when it is). */
    public static Otp requireOtp(BankState state, String otpRefNo, Otp.Channel channel, String target,
                                 Otp.Purpose purpose, String code) {
        Otp.Check check = state.verifyOtp(otpRefNo, channel, target, purpose, code);
        if (check == Otp.Check.OK) {
            return state.otp(otpRefNo);
        }
        String message = check.message;
        if (check == Otp.Check.WRONG) {
            int left = state.otpAttemptsLeft(otpRefNo);
            message += left > 0
                    ? " You have " + left + (left == 1 ? " attempt" : " attempts") + " left."
                    : " Request a new code.";
        }
        throw ApiException.business(check.code, message);
    }

    /** Throws INVALID_REQUEST with the message when value is blank; returns it trimmed. */
    public static String required(String value, String message) {
        if (value == null || value.trim().isEmpty()) {
            throw ApiException.business(INVALID_REQUEST, message);
        }
        return value.trim();
    }

    /** As required(), but returns the value as sent (passwords are not trimmed). */
    public static String requiredRaw(String value, String message) {
        required(value, message);
        return value;
    }
}
