package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the bank's server: the state behind bills payment, favorite billers, auto-debit
 * (ADA), cash-in and cash pick-up, kept with the rest of the state (BankState.payments()). The
 * catalogues (billers with their fields, ADA merchants, cash-in partners, pick-up centers and
 * their fees) and what customers did with them (bill payments, favorites, enrollments, cash-in
 * references, pick-ups). Not synchronized itself: the endpoint groups (BillsEndpoints,
 * AdaEndpoints, CashEndpoints) use it inside synchronized (BankState) blocks.
 */
public final class PaymentsState {

    /** Cash pick-up status codes (the app's CashOutRequestDetails.statusCode). */
    public static final String CLAIMED = "1";
    public static final String PROCESSING = "2";
    public static final String READY = "3";
    public static final String CANCELLED = "4";

    /** A pick-up stays "processing" this long after it was sent, then is ready at the center. */
    public static final long PROCESSING_MINUTES = 10;
    /** A cash-in reference can be paid at the store for this long. */
    public static final long CASH_IN_VALID_HOURS = 48;

    /** The balance does not cover the amount and the fee. */
    public static final int INSUFFICIENT_BALANCE = -160;
    /** The biller, merchant, partner, center or reference is not known (or not the customer's). */
    public static final int NOT_FOUND = -161;
    /** Already done: a duplicate favorite or enrollment, a paid reference, a closed pick-up. */
    public static final int NOT_ALLOWED = -162;

    static final DateTimeFormatter LIST_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S", Locale.US);

    // ------------------------------------------------------------------ catalogue types

    /**
     * One field a biller or ADA merchant asks for. pattern (null = any text) and options (null = typed,
     * else code -> description) check what is sent; an optional field may be left empty.
     */
    public static final class Field {
        public final String label;
        public final String pattern;
        public final String problem;
        public final Map<String, String> options;
        public final boolean optional;

        Field(String label, String pattern, String problem, Map<String, String> options, boolean optional) {
            this.label = label;
            this.pattern = pattern;
            this.problem = problem;
            this.options = options;
            this.optional = optional;
        }

        static Field text(String label, String pattern, String problem) {
            return new Field(label, pattern, problem, null, false);
        }

        static Field optional(String label) {
            return new Field(label, null, null, null, true);
        }

        static Field choice(String label, String... codesAndDescriptions) {
            Map<String, String> options = new LinkedHashMap<>();
            for (int i = 0; i + 1 < codesAndDescriptions.length; i += 2) {
                options.put(codesAndDescriptions[i], codesAndDescriptions[i + 1]);
            }
            return new Field(label, null, "Choose a " + label + ".", options, false);
        }

        /** The "Remarks" label takes the place of the remarks box; its text is sent as remarks. */
        public boolean isRemarks() {
            return "remarks".equalsIgnoreCase(label);
        }

        /** The options as {"key": [{"code", "description"}]}, or null for a typed field. */
        JsonObject optionsJson(String key) {
            if (options == null) return null;
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> o : options.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("code", o.getKey());
                item.addProperty("description", o.getValue());
                list.add(item);
            }
            JsonObject holder = new JsonObject();
            holder.add(key, list);
            return holder;
        }

        /** Why a value is not accepted, or null when it is. */
        public String check(String value) {
            String v = value == null ? "" : value.trim();
            if (v.isEmpty()) {
                return optional ? null : label + " is required.";
            }
            if (options != null) {
                for (String code : options.keySet()) {
                    if (code.equalsIgnoreCase(v)) return null;
                }
                return problem;
            }
            if (pattern != null && !v.matches(pattern)) {
                return problem;
            }
            return null;
        }

        /** The description of a dropdown code, or the value itself for a typed field. */
        public String describe(String value) {
            if (options == null || value == null) return value;
            for (Map.Entry<String, String> o : options.entrySet()) {
                if (o.getKey().equalsIgnoreCase(value.trim())) return o.getValue();
            }
            return value;
        }
    }

    /** A biller of bills-payment/get-billers. fee 0 means the convenience fee applies. */
    public static final class Biller {
        public final String code;
        public final String name;
        public final String type;
        public final BigDecimal fee;
        public final List<Field> fields;

        Biller(String code, String name, String type, String fee, Field... fields) {
            this.code = code;
            this.name = name;
            this.type = type;
            this.fee = new BigDecimal(fee);
            this.fields = Arrays.asList(fields);
        }

        public Field field(int i) {
            return i < fields.size() ? fields.get(i) : null;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("billerName", name);
            o.addProperty("billerCode", code);
            o.addProperty("billerType", type);
            o.addProperty("fee", Reply.money(fee).toPlainString());
            for (int i = 0; i < fields.size(); i++) {
                o.addProperty("label" + (i + 1), fields.get(i).label);
                JsonObject dropdown = fields.get(i).optionsJson("billerDropDown");
                if (dropdown != null) o.add("label" + (i + 1) + "Dropdown", dropdown);
            }
            return o;
        }
    }

    /** A merchant that takes auto-debit enrollments (ada/get-ada-merchants). */
    public static final class AdaMerchant {
        public final String code;
        public final String name;
        /** With an amount, the customer fixes what is debited each time; without, the bill is. */
        public final boolean withAmount;
        public final String terms;
        public final List<Field> fields;

        AdaMerchant(String code, String name, boolean withAmount, String terms, Field... fields) {
            this.code = code;
            this.name = name;
            this.withAmount = withAmount;
            this.terms = terms;
            this.fields = Arrays.asList(fields);
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("merchantcode", code);
            o.addProperty("merchantname", name);
            o.addProperty("withAmount", withAmount ? "Y" : "N");
            o.addProperty("termsAndConditions", terms);
            for (int i = 0; i < fields.size(); i++) {
                o.addProperty("data" + (i + 1), fields.get(i).label);
                JsonObject dropdown = fields.get(i).optionsJson("billerMerchantDropdown");
                if (dropdown != null) o.add("data" + (i + 1) + "Dropdown", dropdown);
            }
            return o;
        }
    }

    /** A cash pick-up center and its courier fee: one fee per amount tier (tiers ascending). */
    public static final class PickupCenter {
        public final String code;
        public final String name;
        public final String notes;
        /** {upper bound of the amount, fee}, ascending; amounts above the last bound are refused. */
        public final BigDecimal[][] tiers;

        PickupCenter(String code, String name, String notes, String... boundsAndFees) {
            this.code = code;
            this.name = name;
            this.notes = notes;
            this.tiers = new BigDecimal[boundsAndFees.length / 2][];
            for (int i = 0; i < tiers.length; i++) {
                tiers[i] = new BigDecimal[]{new BigDecimal(boundsAndFees[2 * i]), new BigDecimal(boundsAndFees[2 * i + 1])};
            }
        }

        /** The fee for an amount, or null when the center does not take it. */
        public BigDecimal feeFor(BigDecimal amount) {
            for (BigDecimal[] tier : tiers) {
                if (amount.compareTo(tier[0]) <= 0) return tier[1];
            }
            return null;
        }
    }

    // ------------------------------------------------------------------ records

    /** A bill paid (bills-payment/submit-transaction); the codes and texts as sent. */
    public static final class BillPayment {
        public String refNo;
        public String accountNo;
        public String billerCode;
        public String billerType;
        public final String[] data = new String[5];
        public final String[] dataText = new String[5];
        public BigDecimal amount;
        public BigDecimal fee;
        public LocalDateTime date;
    }

    /** A favorite biller; one per biller code per account. */
    public static final class Favorite {
        public String templateName;
        public String billerName;
        public String billerCode;
        public String billerType;
        public final String[] data = new String[5];
        public final String[] dataText = new String[5];

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("templateName", templateName);
            o.addProperty("billerName", billerName);
            o.addProperty("billerCode", billerCode);
            o.addProperty("billerType", billerType);
            for (int i = 0; i < 5; i++) {
                o.addProperty("data" + (i + 1), data[i]);
                o.addProperty("data" + (i + 1) + "Text", dataText[i]);
            }
            return o;
        }
    }

    /** An auto-debit enrollment, pending until the merchant accepts it. */
    public static final class AdaEnrollment {
        public String refNo;
        public String accountNo;
        public String merchantCode;
        /** Label -> value (codes for dropdown fields), in the merchant's field order. */
        public final Map<String, String> data = new LinkedHashMap<>();
        /** Null when the merchant debits the bill amount. */
        public BigDecimal amount;
        public String remarks = "";
        public String status = "FOR ENROLLMENT";
        public LocalDateTime requestDate;
    }

    /** A cash-in reference number, to be paid at the partner's store before it expires. */
    public static final class CashInReference {
        public String referenceNo;
        public String accountNo;
        public String partnerCode;
        public BigDecimal amount;
        public LocalDateTime created;
        public LocalDateTime expires;
        /** Set once the store has taken the cash and the account was credited. */
        public LocalDateTime paid;
        public String creditRefNo;
    }

    /** A cash pick-up: money debited from the sender, to be handed out at a center. */
    public static final class Pickup {
        public String refNo;
        public String accountNo;
        public String centerCode;
        public BigDecimal amount;
        public BigDecimal fee;
        public String purpose;
        /** "R": the sender picks it up; "B": the beneficiary does. */
        public String pickupClient;
        public String beneficiaryLastName = "";
        public String beneficiaryFirstName = "";
        public String beneficiaryContact = "";
        public LocalDateTime created;
        /** Set when it was claimed or cancelled (null while outstanding). */
        public String closedStatus;
        public LocalDateTime closedAt;
        public String refundRefNo;

        /** Claimed and cancelled pick-ups keep their status; otherwise it follows the clock. */
        public String status(LocalDateTime now) {
            if (closedStatus != null) return closedStatus;
            return created.plusMinutes(PROCESSING_MINUTES).isAfter(now) ? PROCESSING : READY;
        }

        public boolean outstanding(LocalDateTime now) {
            String s = status(now);
            return PROCESSING.equals(s) || READY.equals(s);
        }
    }

    public static String statusMessage(String status) {
        switch (status) {
            case CLAIMED:
                return "CLAIMED";
            case PROCESSING:
                return "PROCESSING";
            case READY:
                return "READY FOR PICK UP";
            case CANCELLED:
                return "CANCELLED";
            default:
                return "";
        }
    }

    // ------------------------------------------------------------------ state

    public BigDecimal convenienceFee = new BigDecimal("15.00");
    public int maxFavorites = 10;
    public final Map<String, Biller> billers = new LinkedHashMap<>();
    public final Map<String, AdaMerchant> adaMerchants = new LinkedHashMap<>();
    /** Cash-in partner code -> shown name. */
    public final Map<String, String> cashInPartners = new LinkedHashMap<>();
    public final Map<String, PickupCenter> pickupCenters = new LinkedHashMap<>();

    public final List<BillPayment> billPayments = new ArrayList<>();
    /** Account number -> favorites, oldest first. */
    public final Map<String, List<Favorite>> favorites = new LinkedHashMap<>();
    public final List<AdaEnrollment> adaEnrollments = new ArrayList<>();
    public final Map<String, CashInReference> cashIns = new LinkedHashMap<>();
    public final Map<String, Pickup> pickups = new LinkedHashMap<>();

    public PaymentsState() {
        String accountNo = "[0-9]{10}";
        String name = "[A-Za-z][A-Za-z .,'-]{1,59}";
        add(new Biller("356", "HOUSING FUND SAVINGS AND LOANS", "GOVERNMENT", "0.00",
                Field.text("Payment Type", "(?i)Membership Savings|Modified Pag-IBIG II Savings|Short-Term Loan|Calamity Loan|Housing Loan",
                        "Choose a housing-fund payment type."),
                Field.text("Membership ID No.", "[0-9]{12}", "The Membership ID No. has 12 digits."),
                Field.text("Period Covered", "(0[1-9]|1[0-2])/[0-9]{4}", "Enter the period covered as MM/YYYY.")));
        add(new Biller("446", "HOUSING FUND OTHER PAYMENTS", "GOVERNMENT", "0.00",
                Field.text("Reference Number", "[0-9A-Za-z-]{6,20}", "Enter the reference number on your billing statement."),
                Field.text("Payor Name", name, "Enter the payor's name.")));
        add(new Biller("ELEC01", "METRO ELECTRIC COMPANY", "UTILITY", "0.00",
                Field.text("Customer Account Number", accountNo, "The Customer Account Number has 10 digits."),
                Field.text("Account Name", name, "Enter the name on the account.")));
        add(new Biller("WATR01", "CITY WATER SERVICES", "UTILITY", "0.00",
                Field.text("Contract Account No.", "[0-9]{8}", "The Contract Account No. has 8 digits."),
                Field.text("Account Name", name, "Enter the name on the account.")));
        add(new Biller("TELC01", "TELCO POSTPAID", "TELCO", "10.00",
                Field.text("Account Number", "[0-9]{9,12}", "The Account Number has 9 to 12 digits."),
                Field.choice("Service Type", "MOB", "Mobile Postpaid", "BRB", "Home Broadband"),
                Field.optional("Remarks")));
        add(new Biller("CCRD01", "PARTNER BANK CREDIT CARD", "CARD", "0.00",
                Field.text("Card Number", "[0-9]{16}", "The Card Number has 16 digits."),
                Field.text("Cardholder Name", name, "Enter the cardholder's name.")));
        add(new Biller("SCHL01", "STATE UNIVERSITY TUITION", "SCHOOL", "25.00",
                Field.text("Student Number", "[0-9]{4}-[0-9]{5}", "Enter the student number as YYYY-NNNNN."),
                Field.text("Student Name", name, "Enter the student's name."),
                Field.choice("Semester", "1ST", "First Semester", "2ND", "Second Semester", "SUM", "Summer")));

        add(new AdaMerchant("WATR01", "CITY WATER SERVICES", false,
                "Your monthly water bill is debited from your wallet on its due date. The debit is skipped, and "
                        + "you are notified, when your balance is not enough. You may cancel this arrangement at "
                        + "any time; a cancellation takes effect on the next billing period.",
                Field.text("Contract Account No.", "[0-9]{8}", "The Contract Account No. has 8 digits."),
                Field.text("Account Name", name, "Enter the name on the account.")));
        add(new AdaMerchant("TELC01", "TELCO POSTPAID", false,
                "Your postpaid statement is debited from your wallet on its due date. A debit that fails for lack "
                        + "of balance is not retried; pay that statement through Pay Bills.",
                Field.text("Account Number", "[0-9]{9,12}", "The Account Number has 9 to 12 digits."),
                Field.choice("Service Type", "MOB", "Mobile Postpaid", "BRB", "Home Broadband")));
        add(new AdaMerchant("INSR01", "STATE LIFE INSURANCE", true,
                "The premium you enter is debited from your wallet every month on the day you choose. Keep enough "
                        + "balance on that day; two missed debits in a row end this arrangement.",
                Field.text("Policy Number", "[0-9]{10}", "The Policy Number has 10 digits."),
                Field.choice("Debit Day", "05", "Every 5th of the month", "15", "Every 15th of the month",
                        "25", "Every 25th of the month")));
        add(new AdaMerchant("FITN01", "CITY FITNESS CLUB", true, "",
                Field.text("Member ID", "[0-9A-Za-z]{6,10}", "The Member ID has 6 to 10 letters and digits.")));

        cashInPartners.put("ECPAY_7_11", "7-Eleven");

        pickupCenters.put("PWN01", new PickupCenter("PWN01", "PARTNER PAWNSHOP",
                "Bring a valid ID and the reference number. Pick up within 30 days.",
                "1000", "25.00", "5000", "50.00", "10000", "90.00", "50000", "250.00"));
        pickupCenters.put("RMT01", new PickupCenter("RMT01", "PARTNER REMITTANCE CENTER",
                "Bring a valid ID and the reference number.",
                "5000", "0.00", "20000", "40.00"));
        pickupCenters.put("DTD01", new PickupCenter("DTD01", "DOOR-TO-DOOR COURIER",
                "The courier brings the cash to the beneficiary's address within 2 business days.",
                "10000", "150.00", "30000", "300.00"));
    }

    private void add(Biller b) {
        billers.put(b.code, b);
    }

    private void add(AdaMerchant m) {
        adaMerchants.put(m.code, m);
    }

    /**
     * An amount as the app sends it ("1500", "1,500.00"): positive, at most two decimals, else
     * null.
     */
    public static BigDecimal amount(String text) {
        if (text == null) return null;
        String t = text.replace(",", "").trim();
        if (!t.matches("[0-9]{1,9}(\\.[0-9]{1,2})?")) return null;
        BigDecimal a = new BigDecimal(t);
        return a.signum() > 0 ? Reply.money(a) : null;
    }

    public List<Favorite> favoritesOf(String accountNo) {
        return favorites.computeIfAbsent(accountNo, k -> new ArrayList<>());
    }

    /** The account's pick-ups, newest first. */
    public List<Pickup> pickupsOf(String accountNo) {
        List<Pickup> list = new ArrayList<>();
        for (Pickup p : pickups.values()) {
            if (p.accountNo.equals(accountNo)) list.add(0, p);
        }
        return list;
    }
}
