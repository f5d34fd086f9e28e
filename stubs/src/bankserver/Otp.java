package bankserver;

import java.time.Instant;

/**
 * Stand-in for the bank's server: one one-time password. Generated and checked on the server
 * (the app never shows it); single use, valid for a limited time, a limited number of wrong
 * attempts. BankState creates, checks and mutates these under its lock.
 */
public final class Otp {

    public enum Channel { EMAIL, SMS }

    /** What a code may be used for; a code sent for one purpose is not accepted for another. */
    public enum Purpose { REGISTER_DEVICE, RESET_PASSWORD, VERIFY_EMAIL, VERIFY_MOBILE }

    /** Outcome of a check, with the body code and message the endpoints send. */
    public enum Check {
        OK(0, "The code is verified."),
        UNKNOWN(-131, "This code is not valid. Request a new code."),
        USED(-133, "This code has already been used. Request a new code."),
        SUPERSEDED(-135, "A newer code has been sent. Enter the latest code."),
        TOO_MANY_ATTEMPTS(-134, "Too many wrong attempts for this code. Request a new code."),
        EXPIRED(-132, "This code has expired. Request a new code."),
        WRONG(-130, "The code you entered is incorrect.");

        public final int code;
        public final String message;

        Check(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public final String refNo;
    public final Channel channel;
    /** E-mail in lower case or mobile number as digits (see BankState.targetKey). */
    public final String target;
    public final Purpose purpose;
    /** Account number the code belongs to, or null for a contact not yet on an account. */
    public final String accountNo;
    public final String code;
    public final Instant sentAt;
    public final Instant expiresAt;

    volatile int attempts;
    /** Consumed by a successful check. */
    volatile boolean used;
    /** Replaced by a newer code (resend). */
    volatile boolean superseded;
    /** A successful check consumed it: the target is proven to belong to the sender. */
    volatile boolean verified;

    Otp(String refNo, Channel channel, String target, Purpose purpose, String accountNo, String code,
        Instant sentAt, Instant expiresAt) {
        this.refNo = refNo;
        this.channel = channel;
        this.target = target;
        this.purpose = purpose;
        this.accountNo = accountNo;
        this.code = code;
        this.sentAt = sentAt;
        this.expiresAt = expiresAt;
    }

    public int getAttempts() {
        return attempts;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isSuperseded() {
        return superseded;
    }

    public boolean isVerified() {
        return verified;
    }
}
