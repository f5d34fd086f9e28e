package bankserver;

import java.time.Instant;

/**
 * Stand-in for the bank's server: a logged-in session. Its access token (from login) is what the
 * bearer clients send; it ends on logout, on a password reset, on a newer login to the same
 * account, or after BankState.SESSION_IDLE of inactivity.
 */
public final class Session {

    public final String token;
    public final String accountNo;
    public final String deviceId;
    public final Instant startedAt;
    volatile Instant lastUsed;

    Session(String token, String accountNo, String deviceId, Instant startedAt) {
        this.token = token;
        this.accountNo = accountNo;
        this.deviceId = deviceId;
        this.startedAt = startedAt;
        this.lastUsed = startedAt;
    }

    public Instant getLastUsed() {
        return lastUsed;
    }
}
