package bankserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the bank's server: everything it knows, in memory. Accounts and their devices,
 * pre-login auth tokens, logged-in sessions, one-time passwords and their outbox, the app version,
 * and the ledger. All methods are synchronized on this object, which is enough for one app and a
 * test talking to it at the same time; endpoint groups that change several things at once
 * synchronize on the state themselves.
 *
 * A fresh state holds one seed account (SEED_* constants) with one registered device
 * (SEED_DEVICE_ID, or the system property "wallet.seed.device"). Tests register their own device id
 * with registerDevice(username, deviceId) and read the OTPs the server "sent" with lastOtp(target).
 */
public class BankState {

    public static final String SEED_EMAIL = "ana.reyes@example.com";
    public static final String SEED_MOBILE = "639171234567";
    public static final String SEED_PASSWORD = "Wallet2024x";
    public static final LocalDate SEED_BIRTHDATE = LocalDate.of(1990, 3, 15);
    public static final String SEED_ACCOUNT_NO = "100012345678";
    public static final String SEED_DEVICE_ID =
            System.getProperty("wallet.seed.device", "seed-device-0001");

    public static final Duration OTP_VALIDITY = Duration.ofMinutes(5);
    public static final int OTP_MAX_ATTEMPTS = 3;
    public static final Duration SESSION_IDLE = Duration.ofMinutes(30);
    public static final int DEFAULT_TOKEN_MINUTES = 15;

    /** Time zone of the bank: transaction dates are written in it. */
    public static final ZoneId ZONE = ZoneId.of("Asia/Manila");
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);

    /** Length of every token this server issues ("au_"/"at_" + 40 hex digits). */
    static final int TOKEN_LENGTH = 43;

    private String clientSecret = System.getProperty("wallet.client.secret", "local-client-secret");
    private String versionAndroid = "v.1.0.0";
    private String versionIos = "v.1.0.0";
    private String versionHuawei = "v.1.0.0";
    private String philsysEverifyFlag = "N";
    /** Login answers -901 to an app older than this ("v." + dotted numbers); null = no minimum. */
    private String minAppVersion = null;
    private int maxWrongPasswords = 3;

    /** Added to the real clock, so a test can let OTPs and tokens expire. */
    private Duration clockOffset = Duration.ZERO;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Device id -> account number. A device belongs to one account at a time. */
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, AuthToken> authTokens = new HashMap<>();
    private final Map<String, String> authTokenByDevice = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    /** Newest first. */
    private final List<OutboxMessage> outbox = new ArrayList<>();
    private final List<LedgerEntry> ledger = new ArrayList<>();
    /** Disputes, limit increases, detail changes, uploads and re-submissions (area H/I endpoints). */
    private final CustomerRequests customerRequests = new CustomerRequests();
    /** Billers, favorites, auto-debit, cash-in references and pick-ups (area E/F endpoints). */
    private final PaymentsState payments = new PaymentsState();
    private final SettingsState settings = new SettingsState();
    /** Load products, favourite loads, salary advances and student QRs (area J endpoints). */
    private final LoadLoanQrState loadLoanQr = new LoadLoanQrState();
    /** Receiving banks, transfers sent and merchant orders (area D endpoints). */
    private final TransferState transfers = new TransferState();
    private final AbroadState abroad = new AbroadState();
    /** ATM cards, virtual Mastercards, branches and credit-card applications (area G endpoints). */
    private final CardState cards = new CardState();
    /** Loyalty-card members, older cards, PhilSys register, sign-ups and recoveries (area C endpoints). */
    private final SignUpState signUp = new SignUpState();
    private long referenceSeq = 0;
    private long accountSeq = 0;

    public BankState() {
        seed();
    }

    private void seed() {
        Account a = newAccount(SEED_ACCOUNT_NO, SEED_EMAIL, SEED_MOBILE, SEED_PASSWORD, SEED_BIRTHDATE,
                "Ana", "Lopez", "Reyes");
        a.availableBalance = new BigDecimal("25000.00");
        a.monthlyCredit = new BigDecimal("100000.00");
        a.remainingCredit = new BigDecimal("100000.00");
        a.appLabel = "Basic Account";
        a.upgradeTo = 3;
        a.addressDescription = "12 Mabini Street";
        a.barangay = "San Antonio";
        a.cityMunicipality = "Pasig City";
        a.province = "Metro Manila";
        a.region = "NCR";
        a.refNo = "APP2019000001";
        a.referralCode = "ANAR2019";
        registerDevice(SEED_EMAIL, SEED_DEVICE_ID);
        cards.seed(a, localNow().toLocalDate());
    }

    // ------------------------------------------------------------------ settings

    public synchronized String clientSecret() {
        return clientSecret;
    }

    public synchronized void setClientSecret(String secret) {
        this.clientSecret = secret;
    }

    /** Sets the version every platform field of get-app-version reports, e.g. "v.2.0.0". */
    public synchronized void setAppVersion(String version) {
        this.versionAndroid = version;
        this.versionIos = version;
        this.versionHuawei = version;
    }

    public synchronized String versionAndroid() {
        return versionAndroid;
    }

    public synchronized String versionIos() {
        return versionIos;
    }

    public synchronized String versionHuawei() {
        return versionHuawei;
    }

    public synchronized String philsysEverifyFlag() {
        return philsysEverifyFlag;
    }

    public synchronized void setPhilsysEverifyFlag(String flag) {
        this.philsysEverifyFlag = flag;
    }

    public synchronized String minAppVersion() {
        return minAppVersion;
    }

    public synchronized void setMinAppVersion(String version) {
        this.minAppVersion = version;
    }

    public synchronized int maxWrongPasswords() {
        return maxWrongPasswords;
    }

    public synchronized void setMaxWrongPasswords(int max) {
        this.maxWrongPasswords = max;
    }

    // ------------------------------------------------------------------ clock and numbers

    public synchronized Instant now() {
        return Instant.now().plus(clockOffset);
    }

    public synchronized LocalDateTime localNow() {
        return LocalDateTime.ofInstant(now(), ZONE);
    }

    /** Moves the server's clock forward (OTP expiry, token expiry, session idle time). */
    public synchronized void advanceTime(Duration d) {
        clockOffset = clockOffset.plus(d);
    }

    /** A new transaction reference number: yyMMdd + 6 digits, unique in this state. */
    public synchronized String nextReferenceNo() {
        referenceSeq++;
        return localNow().format(DateTimeFormatter.ofPattern("yyMMdd", Locale.US))
                + String.format(Locale.US, "%06d", referenceSeq);
    }

    private static String newToken(String prefix) {
        return prefix + Secrets.hex(20);
    }

    // ------------------------------------------------------------------ accounts

    /**
     * Creates and adds an active account with a generated account number, a zero balance and a
     * 100,000.00 monthly credit limit. Returns it for the caller to adjust (under this lock).
     */
    public synchronized Account newAccount(String email, String mobileNo, String password, LocalDate birthdate,
                                           String firstName, String middleName, String lastName) {
        String accountNo;
        do {
            accountSeq++;
            accountNo = String.format(Locale.US, "1000%08d", 90000000L + accountSeq);
        } while (accounts.containsKey(accountNo));
        return newAccount(accountNo, email, mobileNo, password, birthdate, firstName, middleName, lastName);
    }

    /** As above, with a given account number (which must not be taken). */
    public synchronized Account newAccount(String accountNo, String email, String mobileNo, String password,
                                           LocalDate birthdate, String firstName, String middleName,
                                           String lastName) {
        if (accounts.containsKey(accountNo)) {
            throw new IllegalArgumentException("Account number taken: " + accountNo);
        }
        Account a = new Account();
        a.accountNo = accountNo;
        a.email = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
        a.mobileNo = normalizeMobile(mobileNo);
        a.setPassword(password);
        a.birthdate = birthdate;
        a.firstName = firstName;
        a.middleName = middleName == null ? "" : middleName;
        a.lastName = lastName;
        a.monthlyCredit = new BigDecimal("100000.00");
        a.remainingCredit = new BigDecimal("100000.00");
        a.appLabel = "Basic Account";
        String initials = firstName == null ? "" : firstName.replaceAll("[^A-Za-z]", "");
        a.referralCode = (initials.length() >= 3 ? initials.substring(0, 3) : initials).toUpperCase(Locale.ROOT)
                + Secrets.digits(5);
        a.refNo = "APP" + Secrets.digits(10);
        accounts.put(a.accountNo, a);
        return a;
    }

    /** The account whose username this is: e-mail (any case) or mobile number (any common form); null if none. */
    public synchronized Account account(String username) {
        if (username == null || username.trim().isEmpty()) {
            return null;
        }
        String u = username.trim();
        if (u.contains("@")) {
            for (Account a : accounts.values()) {
                if (a.email.equalsIgnoreCase(u)) return a;
            }
            return null;
        }
        String mobile = normalizeMobile(u);
        for (Account a : accounts.values()) {
            if (!mobile.isEmpty() && mobile.equals(a.mobileNo)) return a;
        }
        return null;
    }

    public synchronized Account accountByNo(String accountNo) {
        return accountNo == null ? null : accounts.get(accountNo.trim());
    }

    public synchronized Account seedAccount() {
        return accounts.get(SEED_ACCOUNT_NO);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** Digits only; 09xxxxxxxxx and 9xxxxxxxxx become 639xxxxxxxxx. */
    public static String normalizeMobile(String mobile) {
        if (mobile == null) return "";
        String d = mobile.replaceAll("\\D", "");
        if (d.length() == 11 && d.startsWith("0")) return "63" + d.substring(1);
        if (d.length() == 10 && d.startsWith("9")) return "63" + d;
        return d;
    }

    /** Whether an e-mail address or mobile number already belongs to an account. */
    public synchronized boolean contactInUse(Otp.Channel channel, String target) {
        String key = targetKey(channel, target);
        for (Account a : accounts.values()) {
            if (channel == Otp.Channel.EMAIL ? a.email.equals(key) : a.mobileNo.equals(key)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ passwords

    public enum PasswordCheck { OK, WRONG, LOCKED }

    /**
     * Checks a password and keeps the wrong-attempt counter: a right password clears it; the
     * maxWrongPasswords-th wrong one locks the account. A locked account fails even with the right
     * password until the password is reset.
     */
    public synchronized PasswordCheck checkPassword(Account a, String password) {
        if (a.locked) {
            return PasswordCheck.LOCKED;
        }
        if (a.passwordMatches(password)) {
            a.wrongPasswordAttempts = 0;
            return PasswordCheck.OK;
        }
        a.wrongPasswordAttempts++;
        if (a.wrongPasswordAttempts >= maxWrongPasswords) {
            a.locked = true;
            endSessionsOf(a.accountNo);
            return PasswordCheck.LOCKED;
        }
        return PasswordCheck.WRONG;
    }

    /** Sets a new password, clears the counter and the lock, and ends the account's sessions. */
    public synchronized void resetPassword(Account a, String newPassword) {
        a.setPassword(newPassword);
        a.wrongPasswordAttempts = 0;
        a.locked = false;
        a.mustChangePassword = false;
        endSessionsOf(a.accountNo);
    }

    /**
     * The app's password rules (tools/Validators.validatePassword): 8-20 characters, letters and
     * digits, no character three times in a row, no three ascending or descending codes in a row
     * (case-insensitive). Returns the broken rules; empty when the password passes.
     */
    public static List<String> passwordProblems(String password) {
        List<String> problems = new ArrayList<>();
        String p = password == null ? "" : password.toLowerCase(Locale.ROOT);
        int n = p.length();
        if (n < 8 || n > 20) problems.add("The password must be 8 to 20 characters long.");
        if (!(p.matches(".*[a-z].*") && p.matches(".*[0-9].*"))) {
            problems.add("The password must contain letters and digits.");
        }
        for (int i = 0; i + 2 < n; i++) {
            if (p.charAt(i) == p.charAt(i + 1) && p.charAt(i + 1) == p.charAt(i + 2)) {
                problems.add("The password must not repeat a character three times in a row.");
                break;
            }
        }
        for (int i = 0; i + 2 < n; i++) {
            if (p.charAt(i + 1) - p.charAt(i) == 1 && p.charAt(i + 2) - p.charAt(i + 1) == 1) {
                problems.add("The password must not contain a sequence such as abc or 123.");
                break;
            }
        }
        for (int i = 0; i + 2 < n; i++) {
            if (p.charAt(i) - p.charAt(i + 1) == 1 && p.charAt(i + 1) - p.charAt(i + 2) == 1) {
                problems.add("The password must not contain a reverse sequence such as cba or 321.");
                break;
            }
        }
        return problems;
    }

    // ------------------------------------------------------------------ devices

    /**
     * Registers a device id to the account of that username (moving it from any other account).
     * Throws IllegalArgumentException when there is no such account.
     */
    public synchronized void registerDevice(String username, String deviceId) {
        Account a = account(username);
        if (a == null) {
            throw new IllegalArgumentException("No account " + username);
        }
        String id = deviceId.trim();
        String previous = devices.put(id, a.accountNo);
        if (previous != null && !previous.equals(a.accountNo)) {
            Account old = accounts.get(previous);
            if (old != null) old.devices.remove(id);
        }
        a.devices.add(id);
    }

    public synchronized boolean isDeviceRegistered(String username, String deviceId) {
        Account a = account(username);
        return a != null && deviceId != null && a.devices.contains(deviceId.trim());
    }

    // ------------------------------------------------------------------ auth tokens and sessions

    /** Issues a pre-login auth token for a device id; it replaces the device's previous token. */
    public synchronized AuthToken issueAuthToken(String deviceId, JsonObject deviceInfo, int validityMinutes) {
        String id = deviceId.trim();
        String old = authTokenByDevice.remove(id);
        if (old != null) authTokens.remove(old);
        int minutes = validityMinutes <= 0 ? DEFAULT_TOKEN_MINUTES : Math.min(validityMinutes, 24 * 60);
        Instant now = now();
        AuthToken t = new AuthToken(newToken("au_"), id, deviceInfo, now, now.plus(Duration.ofMinutes(minutes)));
        authTokens.put(t.token, t);
        authTokenByDevice.put(id, t.token);
        return t;
    }

    /** The live auth token a header value carries (the value equals or ends with it), or null. */
    public synchronized AuthToken findAuthToken(Collection<String> headerValues) {
        for (String v : headerValues) {
            AuthToken t = authTokens.get(tokenIn(v));
            if (t != null && now().isBefore(t.expiresAt)) return t;
        }
        return null;
    }

    /** Opens a session for a login; a newer login to the same account ends the older session. */
    public synchronized Session openSession(Account a, String deviceId) {
        endSessionsOf(a.accountNo);
        Session s = new Session(newToken("at_"), a.accountNo, deviceId, now());
        sessions.put(s.token, s);
        return s;
    }

    /** The live session a header value carries (the value equals or ends with its token), or null. */
    public synchronized Session findSession(Collection<String> headerValues) {
        for (String v : headerValues) {
            Session s = sessions.get(tokenIn(v));
            if (s == null) continue;
            Instant now = now();
            if (now.isAfter(s.lastUsed.plus(SESSION_IDLE))) {
                sessions.remove(s.token);
                continue;
            }
            s.lastUsed = now;
            return s;
        }
        return null;
    }

    public synchronized Session session(String token) {
        return sessions.get(token);
    }

    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    public synchronized void endSessionsOf(String accountNo) {
        sessions.values().removeIf(s -> s.accountNo.equals(accountNo));
    }

    /** Drops every auth token and session: the next call of the app gets 401. */
    public synchronized void expireAllTokens() {
        authTokens.clear();
        authTokenByDevice.clear();
        sessions.clear();
    }

    /** The token a header value ends with ("Bearer <t>", "<prefix><t>" or "<t>"), or "". */
    static String tokenIn(String headerValue) {
        if (headerValue == null) return "";
        String v = headerValue.trim();
        return v.length() < TOKEN_LENGTH ? "" : v.substring(v.length() - TOKEN_LENGTH);
    }

    // ------------------------------------------------------------------ one-time passwords

    /** How a target is stored: e-mail in lower case, mobile number as normalized digits. */
    public static String targetKey(Otp.Channel channel, String target) {
        if (target == null) return "";
        return channel == Otp.Channel.EMAIL ? target.trim().toLowerCase(Locale.ROOT) : normalizeMobile(target);
    }

    private static String targetKey(String target) {
        return targetKey(target != null && target.contains("@") ? Otp.Channel.EMAIL : Otp.Channel.SMS, target);
    }

    /** Generates a code, keeps it, "sends" it (console and outbox) and returns it. */
    public synchronized Otp sendOtp(Otp.Channel channel, String target, Otp.Purpose purpose, String accountNo) {
        String refNo;
        do {
            refNo = "1" + Secrets.digits(11);
        } while (otps.containsKey(refNo));
        Instant now = now();
        Otp o = new Otp(refNo, channel, targetKey(channel, target), purpose, accountNo, Secrets.digits(6),
                now, now.plus(OTP_VALIDITY));
        otps.put(refNo, o);
        String text = "Your verification code is " + o.code + ". It is valid for "
                + OTP_VALIDITY.toMinutes() + " minutes. Reference " + refNo + ".";
        outbox.add(0, new OutboxMessage(o, text));
        System.out.println("OTP for " + o.target + ": " + o.code + " (ref " + refNo + ", "
                + purpose.name().toLowerCase(Locale.ROOT) + ", " + channel.name().toLowerCase(Locale.ROOT)
                + ", valid " + OTP_VALIDITY.toMinutes() + " min)");
        System.out.flush();
        return o;
    }

    /** Sends a new code for the same target, purpose and account; the old code stops working. */
    public synchronized Otp resendOtp(Otp old) {
        old.superseded = true;
        return sendOtp(old.channel, old.target, old.purpose, old.accountNo);
    }

    public synchronized Otp otp(String refNo) {
        return refNo == null ? null : otps.get(refNo.trim());
    }

    /**
     * Checks a code for a reference number, target and purpose. A right code is consumed (single
     * use) and marks the OTP verified; a wrong one counts an attempt.
     */
    public synchronized Otp.Check verifyOtp(String refNo, Otp.Channel channel, String target, Otp.Purpose purpose,
                                            String code) {
        Otp o = otp(refNo);
        if (o == null || o.channel != channel || o.purpose != purpose
                || !o.target.equals(targetKey(channel, target))) {
            return Otp.Check.UNKNOWN;
        }
        if (o.used) return Otp.Check.USED;
        if (o.superseded) return Otp.Check.SUPERSEDED;
        if (o.attempts >= OTP_MAX_ATTEMPTS) return Otp.Check.TOO_MANY_ATTEMPTS;
        if (!now().isBefore(o.expiresAt)) return Otp.Check.EXPIRED;
        if (code == null || !o.code.equals(code.trim())) {
            o.attempts++;
            return Otp.Check.WRONG;
        }
        o.used = true;
        o.verified = true;
        return Otp.Check.OK;
    }

    public synchronized int otpAttemptsLeft(String refNo) {
        Otp o = otp(refNo);
        return o == null ? 0 : Math.max(0, OTP_MAX_ATTEMPTS - o.attempts);
    }

    /** Whether that reference number was verified for that target (e.g. before a sign-up uses it). */
    public synchronized boolean isOtpVerified(String refNo, String target) {
        Otp o = otp(refNo);
        return o != null && o.verified && o.target.equals(targetKey(o.channel, target));
    }

    /** Every message "sent", newest first. */
    public synchronized List<OutboxMessage> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The newest code sent to an e-mail address or mobile number, or null. */
    public synchronized String lastOtp(String target) {
        OutboxMessage m = lastMessage(target);
        return m == null ? null : m.otp;
    }

    /** The reference number of the newest code sent to an e-mail address or mobile number, or null. */
    public synchronized String lastOtpRefNo(String target) {
        OutboxMessage m = lastMessage(target);
        return m == null ? null : m.otpRefNo;
    }

    private OutboxMessage lastMessage(String target) {
        String key = targetKey(target);
        for (OutboxMessage m : outbox) {
            if (m.target.equals(key)) return m;
        }
        return null;
    }

    // ------------------------------------------------------------------ ledger

    /**
     * Records a ledger row and applies it to the account's balance: sets refNo (when empty), date,
     * and balanceAfter. Throws IllegalStateException when a debit exceeds the balance; endpoints
     * check the balance first and answer with a message.
     */
    public synchronized LedgerEntry post(LedgerEntry e) {
        Account a = accounts.get(e.accountNo);
        if (a == null) throw new IllegalArgumentException("No account " + e.accountNo);
        BigDecimal after = a.availableBalance.add(e.signedTotal());
        if (after.signum() < 0) throw new IllegalStateException("Insufficient balance on " + e.accountNo);
        if (e.refNo == null || e.refNo.isEmpty()) e.refNo = nextReferenceNo();
        if (e.date == null) e.date = localNow();
        a.availableBalance = after;
        e.balanceAfter = after;
        ledger.add(e);
        return e;
    }

    /** The customers' requests; use it inside synchronized (this state). */
    public CustomerRequests customerRequests() {
        return customerRequests;
    }

    /** The account settings: survey, marketing choices, insurance set-up; use it inside synchronized (this state). */
    public SettingsState settings() {
        return settings;
    }

    /** Bills payment, favorites, auto-debit, cash-in and cash pick-up; use it inside synchronized (this state). */
    public PaymentsState payments() {
        return payments;
    }

    /** Load, salary advance and student QR state; use it inside synchronized (this state). */
    public LoadLoanQrState loadLoanQr() {
        return loadLoanQr;
    }

    /** Send money abroad, exchange rates and Alipay+ payment codes; use it inside synchronized (this state). */
    public AbroadState abroad() {
        return abroad;
    }

    /** ATM cards, virtual Mastercards, branches and card applications; use it inside synchronized (this state). */
    public CardState cards() {
        return cards;
    }

    /** Sign-up, recovery and identity-check state; use it inside synchronized (this state). */
    public SignUpState signUp() {
        return signUp;
    }

    /** Banks, transfers and merchant orders; use it inside synchronized (this state). */
    public TransferState transfers() {
        return transfers;
    }

    /** All ledger rows, oldest first. */
    public synchronized List<LedgerEntry> ledger() {
        return new ArrayList<>(ledger);
    }

    /** The rows of one account, newest first. */
    public synchronized List<LedgerEntry> ledgerOf(String accountNo) {
        List<LedgerEntry> rows = new ArrayList<>();
        for (LedgerEntry e : ledger) {
            if (e.accountNo.equals(accountNo)) rows.add(0, e);
        }
        return rows;
    }
}
