/*
 * Keeps the card records in memory: ATM cards by number with salted PIN hashes that block after
 * three wrong PINs in a row, virtual Mastercards with a validity date, renewal flag and a CVV that
 * lasts five minutes, the branches, and credit-card applications, and sync copies the linked-card
 * and Mastercard flags onto an Account.
 */
package bankserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the bank's server: the state behind the cards screens, kept with the rest of the
 * state (BankState.cards()). The ATM cards the bank issued to its customers (number, expiry, PIN,
 * status, whether one is linked to the wallet account), the virtual Mastercards (number, opaque
 * reference, validity, status, the CVV last requested), the branches, and the credit-card
 * applications with their document photos. Not synchronized itself: CardEndpoints uses it inside
 * synchronized (BankState) blocks.
 *
 * Seed (seed(Account, today), for the seed account):
 * <ul>
 * <li>ATM card SEED_ATM_CARD, expiry SEED_ATM_EXPIRY, PIN SEED_ATM_PIN: linked, active;</li>
 * <li>ATM cards SEED_SPARE_CARD (expiry SEED_SPARE_EXPIRY, PIN SEED_SPARE_PIN) and SEED_SPARE_CARD_2
 * (SEED_SPARE_EXPIRY_2, SEED_SPARE_PIN_2): issued to the same customer but not linked (for
 * replace, and for link after a removal);</li>
 * <li>a virtual Mastercard (SEED_MASTERCARD), active, valid until SEED_MC_DAYS_LEFT days from
 * today, so that it is due for renewal ("beforeExpiry").</li>
 * </ul>
 */
public final class CardState {

    /** ATM card status as the app reads it (AtmCardFragment upper-cases and compares these). */
    public static final String ATM_ACTIVE = "ACTIVE";
    public static final String ATM_BLOCKED = "BLOCKED";
    public static final String ATM_EXPIRED = "EXPIRED";

    /** Virtual Mastercard status as the app reads it (MasterCardFragment). */
    public static final String MC_ACTIVE = "MASTERCARD_ACTIVE";
    public static final String MC_BLOCKED = "MASTERCARD_BLOCKED";
    public static final String MC_EXPIRED = "MASTERCARD_EXPIRED";

    /** mcFeeRenewalFlag: the card runs out within RENEWAL_NOTICE_DAYS, or has run out. */
    public static final String RENEW_BEFORE_EXPIRY = "beforeExpiry";
    public static final String RENEW_ON_EXPIRY = "onExpiry";

    /** The card PIN typed to link or replace a card is wrong (as the ATM-PIN check of the app). */
    public static final int WRONG_PIN = -51;
    /** The card, branch or application is not known, or not the customer's. */
    public static final int NOT_FOUND = PaymentsState.NOT_FOUND;
    /** The card's state does not allow it: blocked, expired, removed, already linked, not due. */
    public static final int NOT_ALLOWED = PaymentsState.NOT_ALLOWED;
    /** The balance does not cover the renewal fee. */
    public static final int INSUFFICIENT_BALANCE = PaymentsState.INSUFFICIENT_BALANCE;

    /** Wrong PINs in a row that block an ATM card. */
    public static final int MAX_PIN_TRIES = 3;
    /** A CVV is valid this long after it was requested (the countdown MasterCardFragment shows). */
    public static final long CVV_VALID_SECONDS = 300;
    /** The renewal banner shows this many days before the Mastercard runs out. */
    public static final int RENEWAL_NOTICE_DAYS = 30;
    /** A virtual Mastercard is valid this long after it is linked or renewed. */
    public static final int MC_VALIDITY_YEARS = 1;
    public static final BigDecimal MC_RENEWAL_FEE = new BigDecimal("150.00");

    public static final String SEED_ATM_CARD = luhn("605412000012345");
    public static final String SEED_ATM_EXPIRY = "11/29";
    public static final String SEED_ATM_PIN = "2580";
    public static final String SEED_SPARE_CARD = luhn("605412000067890");
    public static final String SEED_SPARE_EXPIRY = "08/31";
    public static final String SEED_SPARE_PIN = "1357";
    public static final String SEED_SPARE_CARD_2 = luhn("605412000024680");
    public static final String SEED_SPARE_EXPIRY_2 = "05/32";
    public static final String SEED_SPARE_PIN_2 = "8642";
    public static final String SEED_MASTERCARD = luhn("541275000000123");
    public static final int SEED_MC_DAYS_LEFT = 20;

    /** Card expiry as typed on the link screen and sent back: "MM/yy". */
    static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("MM/yy", Locale.US);

    // ------------------------------------------------------------------ types

    /** An ATM card the bank issued to a customer; at most one per account is linked to the wallet. */
    public static final class AtmCard {
        public final String cardNo;
        public final String ownerAccountNo;
        /** Valid through the end of this month. */
        public final YearMonth expiry;
        /** Linked to the owner's wallet account (shown on the cards screen). */
        public boolean linked;
        /** Blocked by the customer or after MAX_PIN_TRIES wrong PINs. */
        public boolean blocked;
        /** Removed from the wallet or replaced by another card: it can't be linked again. */
        public boolean retired;
        public String retiredReason = "";
        public int wrongPinTries;
        private String pinSalt;
        private String pinHash;

        AtmCard(String cardNo, String ownerAccountNo, YearMonth expiry, String pin) {
            this.cardNo = cardNo;
            this.ownerAccountNo = ownerAccountNo;
            this.expiry = expiry;
            setPin(pin);
        }

        public void setPin(String pin) {
            pinSalt = Secrets.newSalt();
            pinHash = Secrets.hash(pinSalt, pin);
        }

        public boolean pinMatches(String pin) {
            return Secrets.matches(pinSalt, pinHash, pin);
        }

        /** Checks a PIN and counts wrong ones; the MAX_PIN_TRIES-th wrong one blocks the card. */
        public boolean checkPin(String pin) {
            if (pinMatches(pin)) {
                wrongPinTries = 0;
                return true;
            }
            wrongPinTries++;
            if (wrongPinTries >= MAX_PIN_TRIES) blocked = true;
            return false;
        }

        public int pinTriesLeft() {
            return Math.max(0, MAX_PIN_TRIES - wrongPinTries);
        }

        public boolean expired(LocalDate today) {
            return YearMonth.from(today).isAfter(expiry);
        }

        public String expiryText() {
            return expiry.format(EXPIRY);
        }

        /** ACTIVE, BLOCKED or EXPIRED (an expired card reads expired whether blocked or not). */
        public String status(LocalDate today) {
            if (expired(today)) return ATM_EXPIRED;
            return blocked ? ATM_BLOCKED : ATM_ACTIVE;
        }

        /** The "cardDetails" object of inquiry/get-card-details (model AccountCardDetails). */
        public JsonObject toJson(LocalDate today) {
            JsonObject o = new JsonObject();
            o.addProperty("cardno", cardNo);
            o.addProperty("expirydate", expiryText());
            o.addProperty("status", status(today));
            return o;
        }
    }

    /** A virtual Mastercard of a wallet account. */
    public static final class Mastercard {
        public final String cardNo;
        /** What the app sends to name the card (cardno_encrypted): an opaque reference, not the number. */
        public final String reference;
        public final String accountNo;
        public final String cardName;
        public final LocalDateTime issued;
        /** The card works through the end of this day; renewing moves it on by MC_VALIDITY_YEARS. */
        public LocalDate validUntil;
        public boolean blocked;
        /** Cancelled by the customer (kept for the record; an account may link a new one). */
        public boolean removed;
        /** The CVV last requested and until when it is valid (null before the first request). */
        public String cvv;
        public Instant cvvValidUntil;

        Mastercard(String cardNo, String accountNo, String cardName, LocalDateTime issued, LocalDate validUntil) {
            this.cardNo = cardNo;
            this.reference = "MC" + Secrets.hex(16);
            this.accountNo = accountNo;
            this.cardName = cardName;
            this.issued = issued;
            this.validUntil = validUntil;
        }

        public boolean expired(LocalDate today) {
            return today.isAfter(validUntil);
        }

        /** MASTERCARD_ACTIVE, MASTERCARD_BLOCKED or MASTERCARD_EXPIRED. */
        public String status(LocalDate today) {
            if (expired(today)) return MC_EXPIRED;
            return blocked ? MC_BLOCKED : MC_ACTIVE;
        }

        /** "onExpiry" once run out, "beforeExpiry" within RENEWAL_NOTICE_DAYS, else "" (no banner). */
        public String renewalFlag(LocalDate today) {
            if (expired(today)) return RENEW_ON_EXPIRY;
            if (!today.plusDays(RENEWAL_NOTICE_DAYS).isBefore(validUntil)) return RENEW_BEFORE_EXPIRY;
            return "";
        }

        /** End of the last valid day in the bank's zone, as epoch milliseconds (feeExpiryDate). */
        public long validUntilMillis() {
            return validUntil.plusDays(1).atStartOfDay(BankState.ZONE).toInstant().toEpochMilli() - 1;
        }

        public boolean cvvValid(String value, Instant now) {
            return cvv != null && cvv.equals(value) && cvvValidUntil != null && now.isBefore(cvvValidUntil);
        }

        /** The "masterCardDetails" object of inquiry/get-card-details (model AccountCardDetails). */
        public JsonObject toJson(LocalDate today) {
            JsonObject o = new JsonObject();
            o.addProperty("cardno", cardNo);
            o.addProperty("cardno_encrypted", reference);
            o.addProperty("card_name", cardName);
            o.addProperty("expirydate", validUntil.format(EXPIRY));
            o.addProperty("status", status(today));
            o.addProperty("mcFeeRenewalFlag", renewalFlag(today));
            o.addProperty("feeExpiryDate", validUntilMillis());
            return o;
        }
    }

    /** A branch of the bank (the app's Branch model). */
    public static final class Branch {
        public final String id;
        public final String name;

        Branch(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One photo of a credit-card application's ID, received through the SOAP upload. */
    public static final class ApplicationDocument {
        public String idType;
        public byte[] bytes;
        public String sha256;
        public LocalDateTime received;
    }

    /** A credit-card application: the form as sent, then the two photos of the ID. */
    public static final class Application {
        public static final String DOCUMENTS_PENDING = "DOCUMENTS_PENDING";
        public static final String FOR_REVIEW = "FOR_REVIEW";

        public String refNo;
        public String accountNo;
        public JsonObject form;
        public LocalDateTime submitted;
        public String status = DOCUMENTS_PENDING;
        /** Front first, then back. */
        public final List<ApplicationDocument> documents = new ArrayList<>();
    }

    // ------------------------------------------------------------------ state

    /** Card number -> ATM card, every card the bank issued. */
    public final Map<String, AtmCard> atmCards = new LinkedHashMap<>();
    /** Every virtual Mastercard ever issued, cancelled ones included, oldest first. */
    public final List<Mastercard> mastercards = new ArrayList<>();
    /** Branch id -> branch. */
    public final Map<String, Branch> branches = new LinkedHashMap<>();
    /** Reference number -> credit-card application. */
    public final Map<String, Application> applications = new LinkedHashMap<>();

    public CardState() {
        branch("001", "Head Office - Makati Avenue");
        branch("002", "Ortigas Center - Pasig City");
        branch("003", "Cubao - Quezon City");
        branch("004", "Alabang - Muntinlupa City");
        branch("005", "Binondo - Manila");
        branch("006", "Fuente Osmena - Cebu City");
        branch("007", "J.P. Laurel Avenue - Davao City");
        branch("008", "Session Road - Baguio City");
    }

    private void branch(String id, String name) {
        branches.put(id, new Branch(id, name));
    }

    /** The seed account's cards (see the class comment); the account's card flags follow them. */
    public void seed(Account a, LocalDate today) {
        AtmCard linked = issueAtmCard(SEED_ATM_CARD, a.accountNo, YearMonth.parse(SEED_ATM_EXPIRY, EXPIRY), SEED_ATM_PIN);
        linked.linked = true;
        issueAtmCard(SEED_SPARE_CARD, a.accountNo, YearMonth.parse(SEED_SPARE_EXPIRY, EXPIRY), SEED_SPARE_PIN);
        issueAtmCard(SEED_SPARE_CARD_2, a.accountNo, YearMonth.parse(SEED_SPARE_EXPIRY_2, EXPIRY), SEED_SPARE_PIN_2);
        Mastercard mc = new Mastercard(SEED_MASTERCARD, a.accountNo, cardName(a),
                today.minusYears(MC_VALIDITY_YEARS).plusDays(SEED_MC_DAYS_LEFT).atTime(10, 0),
                today.plusDays(SEED_MC_DAYS_LEFT));
        mastercards.add(mc);
        sync(a, today);
    }

    /** Adds an ATM card the bank issued to the customer of that account (not linked). */
    public AtmCard issueAtmCard(String cardNo, String ownerAccountNo, YearMonth expiry, String pin) {
        AtmCard c = new AtmCard(cardNo, ownerAccountNo, expiry, pin);
        atmCards.put(cardNo, c);
        return c;
    }

    /** The ATM card linked to the account, or null. */
    public AtmCard linkedAtmCard(String accountNo) {
        for (AtmCard c : atmCards.values()) {
            if (c.linked && c.ownerAccountNo.equals(accountNo)) return c;
        }
        return null;
    }

    /** The account's virtual Mastercard that is not cancelled, or null. */
    public Mastercard mastercardOf(String accountNo) {
        for (Mastercard m : mastercards) {
            if (!m.removed && m.accountNo.equals(accountNo)) return m;
        }
        return null;
    }

    /** Issues a new virtual Mastercard to the account, valid MC_VALIDITY_YEARS from today. */
    public Mastercard issueMastercard(Account a, LocalDateTime now) {
        String number;
        do {
            number = luhn("541275" + Secrets.digits(9));
        } while (mastercardByNumber(number) != null);
        Mastercard m = new Mastercard(number, a.accountNo, cardName(a), now,
                now.toLocalDate().plusYears(MC_VALIDITY_YEARS));
        mastercards.add(m);
        return m;
    }

    private Mastercard mastercardByNumber(String number) {
        for (Mastercard m : mastercards) {
            if (m.cardNo.equals(number)) return m;
        }
        return null;
    }

    /** Copies the card flags the login and balance replies carry (basicAcctInfo) onto the account. */
    public void sync(Account a, LocalDate today) {
        a.hasCardLinked = linkedAtmCard(a.accountNo) != null;
        Mastercard m = mastercardOf(a.accountNo);
        a.hasMastercardLinked = m != null;
        a.mcFeeRenewalFlag = m == null ? "" : m.renewalFlag(today);
        a.feeExpiryDate = m == null ? 0L : m.validUntilMillis();
    }

    /** A new 3-digit CVV for the card, valid CVV_VALID_SECONDS from now. */
    public String newCvv(Mastercard m, Instant now) {
        m.cvv = Secrets.digits(3);
        m.cvvValidUntil = now.plusSeconds(CVV_VALID_SECONDS);
        return m.cvv;
    }

    /** Name embossed on a virtual card: the account holder's first and last name in capitals. */
    static String cardName(Account a) {
        String name = ((a.firstName == null ? "" : a.firstName) + " " + (a.lastName == null ? "" : a.lastName)).trim();
        return name.toUpperCase(Locale.ROOT);
    }

    // ------------------------------------------------------------------ helpers

    /** The digits with their Luhn check digit appended. */
    static String luhn(String digits) {
        int sum = 0;
        boolean twice = true;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            twice = !twice;
        }
        return digits + (10 - sum % 10) % 10;
    }

    /** Whether a card number passes the Luhn check. */
    static boolean luhnValid(String number) {
        return number != null && number.matches("\\d{12,19}")
                && luhn(number.substring(0, number.length() - 1)).equals(number);
    }

    /** Hex SHA-256 of the bytes (tells a repeated document upload from a new one). */
    static String sha256(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(bytes);
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format(Locale.US, "%02x", x & 0xff));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
