package bankserver;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the bank's server: the state behind sign-up, account recovery and the identity
 * checks, kept with the rest of the state (BankState.signUp()). What the bank knows about people
 * who are not (yet) wallet customers, and what happens on the way to an account:
 * <ul>
 * <li>the housing fund's loyalty-card members (membership id, card, the mobile number and e-mail
 * address on record, the card's ATM PIN) and the link-account checks made against them;</li>
 * <li>the bank's existing clients with older cards (the cards that can be converted into a wallet
 * account, with their ATM PINs) and the conversion requests;</li>
 * <li>the national ID register that the PhilSys check reads, and the checks made with it;</li>
 * <li>the sign-ups (each one an account in BankState with status account_for_approval until the
 * bank reviews it), the account recoveries and the registrations of existing clients, each under
 * the reference number that the app's uploads name.</li>
 * </ul>
 * Not synchronized itself: SignUpEndpoints uses it inside synchronized (BankState) blocks. The
 * review steps of the bank (approve..., reject...) are methods for tests and a developer; the app
 * has no call for them.
 *
 * Seed (see the SEED_* constants): two loyalty-card members, one existing client with two older
 * cards, three older cards of the seed account (one whose conversion was rejected before), and two
 * people in the national ID register.
 */
public final class SignUpState {

    /** Wrong ATM PINs in a row that block a card. */
    public static final int MAX_PIN_TRIES = 3;
    /** A link-account check, a PIN check or a PhilSys check is good this long for what follows. */
    public static final Duration CHECK_VALIDITY = Duration.ofMinutes(60);

    /** Loyalty cards start with this (the prefix the sign-up screens put before the typed digits). */
    public static final String LOYALTY_PREFIX = "600100";
    /** Older cards that can be converted: these prefixes (the app's cardPrefixes list). */
    public static final String OLD_CARD_PREFIX = "602914";
    /** Older cards of this prefix have no ATM PIN: they convert without a PIN check. */
    public static final String NO_PIN_PREFIX = "524405";

    public static final String SEED_MEMBER_CARD = CardState.luhn("600100123456789");
    public static final String SEED_MEMBER_MID = "121234567890";
    public static final String SEED_MEMBER_PIN = "482916";
    public static final String SEED_MEMBER2_CARD = CardState.luhn("600100987654321");
    public static final String SEED_MEMBER2_MID = "121298765432";
    public static final String SEED_MEMBER2_PIN = "135790";

    public static final String SEED_CLIENT_CARD = CardState.luhn("602914700000001");
    public static final String SEED_CLIENT_PIN = "4826";
    public static final String SEED_CLIENT_NO_PIN_CARD = CardState.luhn("524405100000002");

    public static final String SEED_ACCOUNT_OLD_CARD = CardState.luhn("602914700001234");
    public static final String SEED_ACCOUNT_OLD_PIN = "2468";
    public static final String SEED_ACCOUNT_NO_PIN_CARD = CardState.luhn("524405100001234");
    public static final String SEED_ACCOUNT_REJECTED_CARD = CardState.luhn("602914800005678");
    public static final String SEED_ACCOUNT_REJECTED_PIN = "1122";

    public static final String SEED_PCN = "4821937465021836";
    public static final String SEED_PCN2 = "7302158846193027";

    public enum Status { PENDING, APPROVED, REJECTED }

    // ------------------------------------------------------------------ types

    /** A person as the bank's or the housing fund's records know them. */
    public static final class Person {
        public final String firstName;
        public final String middleName;
        public final String lastName;
        public final String suffix;
        public final LocalDate birthdate;
        /** On record: 63 followed by 10 digits; e-mail in lower case. */
        public final String mobileNo;
        public final String email;

        Person(String firstName, String middleName, String lastName, String suffix, LocalDate birthdate,
               String mobileNo, String email) {
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
            this.suffix = suffix;
            this.birthdate = birthdate;
            this.mobileNo = mobileNo;
            this.email = email;
        }

        public String fullName() {
            return (firstName + " " + (middleName.isEmpty() ? "" : middleName + " ") + lastName
                    + (suffix.isEmpty() ? "" : " " + suffix)).trim();
        }

        /** Whether a first (may be empty: not compared), last name and birthdate are this person's. */
        public boolean matches(String first, String last, LocalDate birth) {
            return birth != null && birth.equals(birthdate) && sameName(last, lastName)
                    && (normName(first).isEmpty() || sameName(first, firstName));
        }
    }

    /** A loyalty-card member of the housing fund. */
    public static final class Member {
        /** Membership id (MID), 12 digits. */
        public final String mid;
        public final Person person;
        public final String cardNo;
        /** Wallet account opened with this card, or null. */
        public String accountNo;

        Member(String mid, Person person, String cardNo) {
            this.mid = mid;
            this.person = person;
            this.cardNo = cardNo;
        }
    }

    /** A card the bank issued outside the wallet: a loyalty card or an older card. */
    public static final class Card {
        public final String cardNo;
        public final Person holder;
        /** Membership id for a loyalty card, "" for an older card. */
        public final String mid;
        public final boolean loyalty;
        public int wrongPinTries;
        public boolean blocked;
        /** Last right PIN: when and from which device (a sign-up or a conversion may rely on it). */
        public Instant pinVerifiedAt;
        public String pinVerifiedDevice = "";
        /** Wallet account the card was converted into, or null. */
        public String convertedTo;
        private final String pinSalt;
        private final String pinHash;

        Card(String cardNo, Person holder, String mid, boolean loyalty, String pin) {
            this.cardNo = cardNo;
            this.holder = holder;
            this.mid = mid;
            this.loyalty = loyalty;
            if (pin == null) {
                pinSalt = null;
                pinHash = null;
            } else {
                pinSalt = Secrets.newSalt();
                pinHash = Secrets.hash(pinSalt, pin);
            }
        }

        /** Cards of the no-PIN prefix have no ATM PIN. */
        public boolean hasPin() {
            return pinHash != null;
        }

        /** Checks a PIN and counts wrong ones; the MAX_PIN_TRIES-th wrong one blocks the card. */
        boolean checkPin(String pin, Instant now, String deviceId) {
            if (Secrets.matches(pinSalt, pinHash, pin)) {
                wrongPinTries = 0;
                pinVerifiedAt = now;
                pinVerifiedDevice = deviceId == null ? "" : deviceId;
                return true;
            }
            wrongPinTries++;
            if (wrongPinTries >= MAX_PIN_TRIES) blocked = true;
            return false;
        }

        public int pinTriesLeft() {
            return Math.max(0, MAX_PIN_TRIES - wrongPinTries);
        }

        /** Whether the right PIN was given from that device within CHECK_VALIDITY (always for a no-PIN card). */
        public boolean pinRecentlyVerified(Instant now, String deviceId) {
            if (!hasPin()) return true;
            return pinVerifiedAt != null && now.isBefore(pinVerifiedAt.plus(CHECK_VALIDITY))
                    && (deviceId == null || deviceId.isEmpty() || deviceId.equals(pinVerifiedDevice));
        }
    }

    /** One pagibig/verify-link-account (or link-account) check: details matched with a member. */
    public static final class LinkCheck {
        public String cardNo;
        public String mid;
        public String lastName;
        public LocalDate birthdate;
        public String mobileNo;
        public String email;
        public boolean newMobile;
        public boolean newEmail;
        /** Every code sent to the mobile number for this check (the newest last). */
        public final List<String> otpRefNos = new ArrayList<>();
        public Instant checkedAt;
        public String deviceId = "";
    }

    /** A record of the national ID register. */
    public static final class PhilSysRecord {
        /** PhilSys card number (PCN), 16 digits. */
        public final String pcn;
        public final Person person;
        public final String gender;
        public final String maritalStatus;

        PhilSysRecord(String pcn, Person person, String gender, String maritalStatus) {
            this.pcn = pcn;
            this.person = person;
            this.gender = gender;
            this.maritalStatus = maritalStatus;
        }

        /** The "data" object of the check's reply (model PhilSysVerifyData). */
        public JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("reference", pcn);
            o.addProperty("first_name", person.firstName);
            o.addProperty("middle_name", person.middleName);
            o.addProperty("last_name", person.lastName);
            o.addProperty("suffix", person.suffix);
            o.addProperty("birth_date", person.birthdate.toString());
            o.addProperty("gender", gender);
            o.addProperty("marital_status", maritalStatus);
            o.addProperty("email", person.email);
            o.addProperty("mobile_number", person.mobileNo);
            return o;
        }
    }

    /** One passed PhilSys check: a check session used once, for one record. */
    public static final class PhilSysCheck {
        public String eVerifyRefNo;
        public String sessionId;
        public String pcn;
        public String eVerifyDate;
        public Instant checkedAt;
        public String deviceId = "";
        /** Account opened with this check, or null. */
        public String accountNo;
    }

    /** A sign-up (client/register or pagibig/register): the account it opened, under review. */
    public static final class Registration {
        public String refNo;
        public String accountNo;
        /** "client/register" or "pagibig/register". */
        public String kind;
        public String deviceId;
        /** The request without the password. */
        public JsonObject details;
        public LocalDateTime registeredAt;
        public Status status = Status.PENDING;
    }

    /** A request to give an account back to its owner (recover-account), reviewed with the video. */
    public static final class Recovery {
        public String refNo;
        public String accountNo;
        /** The e-mail address or mobile number the owner gave. */
        public String username;
        public String deviceId;
        public LocalDateTime requestedAt;
        public Status status = Status.PENDING;
    }

    /** An existing client's request for a wallet account (register-existing-account). */
    public static final class ClientRegistration {
        public String refNo;
        public Person client;
        public String email;
        public String deviceId;
        public LocalDateTime requestedAt;
        public Status status = Status.PENDING;
        /** The account opened on approval, or null. */
        public String accountNo;
    }

    /** A request to convert an older card into a wallet account (card/convert-card, or at sign-up). */
    public static final class Conversion {
        public String refNo;
        public String cardNo;
        public String accountNo;
        public LocalDateTime requestedAt;
        public Status status = Status.PENDING;
    }

    // ------------------------------------------------------------------ state

    /** Loyalty-card members by card number. */
    public final Map<String, Member> members = new LinkedHashMap<>();
    /** Loyalty cards and older cards by card number. */
    public final Map<String, Card> cards = new LinkedHashMap<>();
    /** The bank's clients who have no wallet account (they may register as existing clients). */
    public final List<Person> clients = new ArrayList<>();
    /** Link-account checks by card number (the newest one per card). */
    public final Map<String, LinkCheck> linkChecks = new LinkedHashMap<>();
    /** The national ID register by PCN. */
    public final Map<String, PhilSysRecord> philSys = new LinkedHashMap<>();
    /** The check session ids the check page (PagesEndpoints) has handed out. */
    public final java.util.Set<String> issuedSessions = new java.util.HashSet<>();
    /** Passed PhilSys checks by check session id, and by eVerifyRefNo. */
    public final Map<String, PhilSysCheck> philSysBySession = new LinkedHashMap<>();
    public final Map<String, PhilSysCheck> philSysByRefNo = new LinkedHashMap<>();
    /** Sign-ups, recoveries, client registrations and conversions by reference number. */
    public final Map<String, Registration> registrations = new LinkedHashMap<>();
    public final Map<String, Recovery> recoveries = new LinkedHashMap<>();
    public final Map<String, ClientRegistration> clientRegistrations = new LinkedHashMap<>();
    public final Map<String, Conversion> conversions = new LinkedHashMap<>();

    public SignUpState() {
        seed();
    }

    private void seed() {
        Person maria = new Person("Maria", "Clara", "Santos", "", LocalDate.of(1988, 7, 21),
                "639181112222", "maria.santos@example.com");
        addMember(SEED_MEMBER_MID, maria, SEED_MEMBER_CARD, SEED_MEMBER_PIN);
        Person jose = new Person("Jose", "Bautista", "Villanueva", "", LocalDate.of(1979, 11, 2),
                "639189998888", "jose.villanueva@example.com");
        addMember(SEED_MEMBER2_MID, jose, SEED_MEMBER2_CARD, SEED_MEMBER2_PIN);

        Person ramon = new Person("Ramon", "Aquino", "Cruz", "", LocalDate.of(1985, 1, 30),
                "639175550101", "ramon.cruz@example.com");
        clients.add(ramon);
        addOldCard(SEED_CLIENT_CARD, ramon, SEED_CLIENT_PIN);
        addOldCard(SEED_CLIENT_NO_PIN_CARD, ramon, null);

        Person ana = new Person("Ana", "Lopez", "Reyes", "", BankState.SEED_BIRTHDATE,
                BankState.SEED_MOBILE, BankState.SEED_EMAIL);
        addOldCard(SEED_ACCOUNT_OLD_CARD, ana, SEED_ACCOUNT_OLD_PIN);
        addOldCard(SEED_ACCOUNT_NO_PIN_CARD, ana, null);
        addOldCard(SEED_ACCOUNT_REJECTED_CARD, ana, SEED_ACCOUNT_REJECTED_PIN);
        Conversion rejected = new Conversion();
        rejected.refNo = "CNV" + Secrets.digits(9);
        rejected.cardNo = SEED_ACCOUNT_REJECTED_CARD;
        rejected.accountNo = BankState.SEED_ACCOUNT_NO;
        rejected.requestedAt = LocalDateTime.now(BankState.ZONE).minusDays(30);
        rejected.status = Status.REJECTED;
        conversions.put(rejected.refNo, rejected);

        addPhilSys(SEED_PCN, new Person("Liza", "Mendoza", "Garcia", "", LocalDate.of(1995, 5, 12),
                "639271234567", "liza.garcia@example.com"), "Female", "SINGLE");
        addPhilSys(SEED_PCN2, new Person("Paolo", "Reyes", "Santiago", "JR.", LocalDate.of(1992, 9, 8),
                "639209876543", "paolo.santiago@example.com"), "Male", "MARRIED");
    }

    /** Adds a loyalty-card member and the card (tests may add their own). */
    public Member addMember(String mid, Person person, String cardNo, String pin) {
        Member m = new Member(mid, person, cardNo);
        members.put(cardNo, m);
        cards.put(cardNo, new Card(cardNo, person, mid, true, pin));
        return m;
    }

    /** Adds an older card; a null PIN for a card of the no-PIN prefix. */
    public Card addOldCard(String cardNo, Person holder, String pin) {
        Card c = new Card(cardNo, holder, "", false, pin);
        cards.put(cardNo, c);
        return c;
    }

    public PhilSysRecord addPhilSys(String pcn, Person person, String gender, String maritalStatus) {
        PhilSysRecord p = new PhilSysRecord(pcn, person, gender, maritalStatus);
        philSys.put(pcn, p);
        return p;
    }

    public static Person person(String firstName, String middleName, String lastName, LocalDate birthdate,
                                String mobileNo, String email) {
        return new Person(firstName, middleName == null ? "" : middleName, lastName, "", birthdate,
                BankState.normalizeMobile(mobileNo), email == null ? "" : email.trim().toLowerCase(Locale.ROOT));
    }

    // ------------------------------------------------------------------ look-ups

    public Card card(String cardNo) {
        return cardNo == null ? null : cards.get(cardNo.replaceAll("\\s", ""));
    }

    /** The PhilSys record with these names and birthdate (middle name and suffix compared when given). */
    public PhilSysRecord philSysByName(String first, String middle, String last, String suffix, LocalDate birth) {
        for (PhilSysRecord p : philSys.values()) {
            Person x = p.person;
            if (birth != null && birth.equals(x.birthdate) && sameName(first, x.firstName) && sameName(last, x.lastName)
                    && sameName(middle, x.middleName) && sameName(suffix, x.suffix)) {
                return p;
            }
        }
        return null;
    }

    /** The existing client (no wallet account) with these names and birthdate, or null. */
    public Person client(String first, String last, LocalDate birth) {
        for (Person p : clients) {
            if (!normName(first).isEmpty() && p.matches(first, last, birth)) return p;
        }
        return null;
    }

    public Conversion conversionOf(String cardNo, Status status) {
        for (Conversion c : conversions.values()) {
            if (c.cardNo.equals(cardNo) && c.status == status) return c;
        }
        return null;
    }

    public Registration registrationOf(String accountNo) {
        for (Registration r : registrations.values()) {
            if (r.accountNo.equals(accountNo)) return r;
        }
        return null;
    }

    public Recovery pendingRecoveryOf(String accountNo) {
        for (Recovery r : recoveries.values()) {
            if (r.accountNo.equals(accountNo) && r.status == Status.PENDING) return r;
        }
        return null;
    }

    public ClientRegistration pendingClientRegistrationOf(Person client) {
        for (ClientRegistration r : clientRegistrations.values()) {
            if (r.client == client && r.status == Status.PENDING) return r;
        }
        return null;
    }

    // ------------------------------------------------------------------ the bank's review

    /**
     * Approves a sign-up: the account becomes active. Call inside synchronized (state). Throws
     * IllegalArgumentException for an unknown reference number.
     */
    public void approveRegistration(BankState s, String refNo) {
        Registration r = need(registrations.get(refNo), refNo);
        Account a = s.accountByNo(r.accountNo);
        r.status = Status.APPROVED;
        a.status = "active";
        a.remarks = "";
    }

    /**
     * Sends a sign-up back to the customer: status is one of the app's rejected_verify_* statuses
     * (rejected_verify_id: the app offers a new upload of the ID), remarks are shown to them.
     */
    public void rejectRegistration(BankState s, String refNo, String status, String remarks) {
        Registration r = need(registrations.get(refNo), refNo);
        Account a = s.accountByNo(r.accountNo);
        r.status = Status.REJECTED;
        a.status = status;
        a.remarks = remarks == null ? "" : remarks;
    }

    /**
     * Approves a recovery after the video was reviewed: the device is registered to the account,
     * the contact the owner gave replaces the one on record (when no other account holds it), and
     * a lock from wrong passwords is lifted; the owner then resets the password as usual.
     */
    public void approveRecovery(BankState s, String refNo) {
        Recovery r = need(recoveries.get(refNo), refNo);
        Account a = s.accountByNo(r.accountNo);
        r.status = Status.APPROVED;
        String u = r.username == null ? "" : r.username.trim();
        if (u.contains("@")) {
            if (!s.contactInUse(Otp.Channel.EMAIL, u)) a.email = u.toLowerCase(Locale.ROOT);
        } else if (!u.isEmpty()) {
            String mobile = BankState.normalizeMobile(u);
            if (mobile.length() == 12 && !s.contactInUse(Otp.Channel.SMS, mobile)) a.mobileNo = mobile;
        }
        a.locked = false;
        a.wrongPasswordAttempts = 0;
        if (r.deviceId != null && !r.deviceId.isEmpty()) {
            s.registerDevice(a.email, r.deviceId);
        }
    }

    /**
     * Approves an existing client's registration: opens an active account with the client's names,
     * birthdate and mobile number, the e-mail address they gave, the device they asked from and a
     * temporary password that must be changed at the first login (which answers -113). Returns
     * the temporary password (the bank would send it to the client).
     */
    public String approveClientRegistration(BankState s, String refNo) {
        ClientRegistration r = need(clientRegistrations.get(refNo), refNo);
        if (r.status != Status.PENDING) throw new IllegalStateException("Already reviewed: " + refNo);
        Person c = r.client;
        if (s.contactInUse(Otp.Channel.EMAIL, r.email)) {
            throw new IllegalStateException("The e-mail address " + r.email + " belongs to an account now");
        }
        for (Account other : s.accounts()) {
            if (c.matches(other.firstName, other.lastName, other.birthdate)) {
                throw new IllegalStateException(c.fullName() + " has a wallet account now: " + other.accountNo);
            }
        }
        String password = "Tmp" + Secrets.digits(3) + "x" + Secrets.digits(3);
        while (!BankState.passwordProblems(password).isEmpty()) {
            password = "Tmp" + Secrets.digits(3) + "x" + Secrets.digits(3);
        }
        String mobile = s.contactInUse(Otp.Channel.SMS, c.mobileNo) ? "" : c.mobileNo;
        Account a = s.newAccount(r.email, mobile, password, c.birthdate, c.firstName, c.middleName, c.lastName);
        a.refNo = r.refNo;
        a.mustChangePassword = true;
        a.tcFlag = "Y";
        a.dpFlag = "Y";
        if (r.deviceId != null && !r.deviceId.isEmpty()) s.registerDevice(a.email, r.deviceId);
        r.accountNo = a.accountNo;
        r.status = Status.APPROVED;
        clients.remove(c);
        return password;
    }

    /** Approves a card conversion: the card now belongs to the wallet account. */
    public void approveConversion(String refNo) {
        Conversion c = need(conversions.get(refNo), refNo);
        c.status = Status.APPROVED;
        Card card = cards.get(c.cardNo);
        if (card != null) card.convertedTo = c.accountNo;
    }

    public void rejectConversion(String refNo) {
        need(conversions.get(refNo), refNo).status = Status.REJECTED;
    }

    private static <T> T need(T value, String refNo) {
        if (value == null) throw new IllegalArgumentException("No such reference number: " + refNo);
        return value;
    }

    // ------------------------------------------------------------------ helpers

    /** A name for comparing: upper case, single spaces, no periods; "." alone (no middle name) is "". */
    static String normName(String name) {
        if (name == null) return "";
        return name.replace(".", "").trim().replaceAll("\\s+", " ").toUpperCase(Locale.ROOT);
    }

    static boolean sameName(String a, String b) {
        return normName(a).equals(normName(b));
    }

}
