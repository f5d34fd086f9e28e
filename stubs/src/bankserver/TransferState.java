package bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the bank's server: the state behind funds transfers, QR transfers and merchant
 * payments, kept with the rest of the state (BankState.transfers()). The catalogue of receiving
 * banks and wallets (this bank's own code among them, since the app's receive-money QR codes carry
 * it) with the two convenience fees, and what customers did: the transfers and merchant payments
 * they sent (earlier recipients are read from them) and the merchant orders opened for payment.
 * Not synchronized itself: TransferEndpoints uses it inside synchronized (BankState) blocks.
 */
public final class TransferState {

    /** This bank's code, as the app's tools.BankCodes.BANK_NAME and its receive-money QR codes carry it. */
    public static final String OWN_BANK_CODE = "DORVPHM1";

    /** A second customer of this bank, to send money to (seedAccounts). */
    public static final String RECIPIENT_ACCOUNT_NO = "100087654321";
    public static final String RECIPIENT_EMAIL = "rosa.delacruz@example.com";
    public static final String RECIPIENT_MOBILE = "639189876543";
    public static final String RECIPIENT_PASSWORD = "Receive2024x";
    public static final String RECIPIENT_DEVICE_ID = "seed-device-0002";

    /** A merchant order can be paid for this long after it was opened. */
    public static final long ORDER_VALID_MINUTES = 15;
    /** A merchant order up to this amount is paid without the password (the app asks for none). */
    public static final BigDecimal PIN_FREE_LIMIT = new BigDecimal("2000.00");
    /** At most this many earlier recipients are offered for reuse. */
    public static final int PREVIOUS_LIMIT = 5;

    /**
     * The payment failed at the merchant's side (AppConfig.errorConnectionCode): the app opens its
     * result screen as "Failed". Nothing is debited. Sent for an expired order.
     */
    public static final int ORDER_FAILED = -601;

    static final DateTimeFormatter ORDER_DAY = DateTimeFormatter.ofPattern("yyMMdd", Locale.US);

    // ------------------------------------------------------------------ types

    /** A bank or wallet that receives transfers or acquires merchant payments. */
    public static final class Bank {
        public final String code;
        public final String name;

        Bank(String code, String name) {
            this.code = code;
            this.name = name;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("code", code);
            return o;
        }

        public boolean isOwnBank() {
            return OWN_BANK_CODE.equals(code);
        }
    }

    public enum Kind { TRANSFER, MERCHANT }

    /** One transfer or merchant payment that left an account (fund-transfer/transfer, pay-merchant, quick-*). */
    public static final class Transfer {
        public Kind kind;
        public String refNo;
        public String traceNo;
        public String approvalCode;
        public String accountNo;
        public String bankCode;
        public String bankName;
        public String acctNo;
        public String acctName;
        public String merchantCelNo = "";
        public String merchantId = "";
        public String storeLabel = "";
        public String paymentType = "";
        public String purpose = "";
        public BigDecimal amount;
        public BigDecimal fee;
        public LocalDateTime date;
        /** The account of this bank that was credited, or null when the money went to another bank. */
        public String creditedAccountNo;

        /** One entry of get-previous-transaction's "receiving_acct". */
        JsonObject toRecipientJson() {
            JsonObject o = new JsonObject();
            o.addProperty("acctNo", acctNo);
            o.addProperty("acctName", acctName);
            o.addProperty("receivingBank", bankCode);
            o.addProperty("bankName", bankName);
            o.addProperty("merchantCelNo", merchantCelNo);
            o.addProperty("merchantId", merchantId);
            o.addProperty("storeLabel", storeLabel);
            return o;
        }
    }

    public enum OrderStatus { OPEN, PAID, EXPIRED }

    /**
     * A merchant order: opened by merchant-payment/create-payment or a merchant's page
     * (openPageOrder), or met first when it is paid.
     */
    public static final class MerchantOrder {
        public String orderNumber;
        /** The account the order was opened for; empty for an order a merchant's page gave. */
        public String accountNo = "";
        public String merchantId = "";
        public String merchantName = "";
        public String acquirerId = "";
        /** STATIC_QR or DYNAMIC_QR; empty for an order a merchant's page gave. */
        public String paymentType = "";
        /** The order number the merchant sent with it, if any. */
        public String merchantReference = "";
        public BigDecimal amount;
        public LocalDateTime created;
        public LocalDateTime expires;
        public OrderStatus status = OrderStatus.OPEN;
        /** The account that paid it, its ledger reference and when. */
        public String paidBy;
        public String refNo;
        public LocalDateTime paid;
    }

    // ------------------------------------------------------------------ state

    /** Fee of a transfer to an account of this bank, and to any other bank or wallet. */
    public BigDecimal convenienceFeeOwnBank = new BigDecimal("0.00");
    public BigDecimal convenienceFeeOtherBank = new BigDecimal("15.00");

    /** Code (upper case) -> bank, in the order the app lists them. */
    public final Map<String, Bank> banks = new LinkedHashMap<>();
    /** Oldest first. */
    public final List<Transfer> transfers = new ArrayList<>();
    public final Map<String, MerchantOrder> orders = new LinkedHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private long traceSeq = 0;
    private long orderSeq = 0;

    public TransferState() {
        add(OWN_BANK_CODE, "Dorvoria Mobile Wallet");
        add("HRBWPHM1", "Harbor Digital Wallet");
        add("KBYNPHM1", "Kabayan E-Wallet");
        add("LZCBPHM1", "Luzon Commerce Bank");
        add("MPAYPHM1", "Metro Merchant Payments");
        add("MNRBPHM1", "Mindanao Rural Bank");
        add("PVBKPHM1", "Pasig Valley Bank");
        add("VSBKPHM1", "Visayas Savings Bank");
    }

    private void add(String code, String name) {
        banks.put(code, new Bank(code, name));
    }

    /**
     * Adds the second customer of this bank (RECIPIENT_*: Rosa Dela Cruz, 5,000.00, marketing e-mails chosen, device
     * RECIPIENT_DEVICE_ID) unless it is there already. Called once the state is built.
     */
    public static void seedAccounts(BankState s) {
        synchronized (s) {
            if (s.accountByNo(RECIPIENT_ACCOUNT_NO) != null) return;
            Account a = s.newAccount(RECIPIENT_ACCOUNT_NO, RECIPIENT_EMAIL, RECIPIENT_MOBILE, RECIPIENT_PASSWORD,
                    LocalDate.of(1992, 11, 4), "Rosa", "Santos", "Dela Cruz");
            a.availableBalance = new BigDecimal("5000.00");
            a.emailFlag = "Y"; // has chosen marketing e-mails
            a.addressDescription = "45 Rizal Avenue";
            a.barangay = "Poblacion";
            a.cityMunicipality = "Makati City";
            a.province = "Metro Manila";
            a.region = "NCR";
            s.registerDevice(RECIPIENT_EMAIL, RECIPIENT_DEVICE_ID);
        }
    }

    /** The bank of that code or BIC (any case), or null. */
    public Bank bank(String codeOrBic) {
        return codeOrBic == null ? null : banks.get(codeOrBic.trim().toUpperCase(Locale.ROOT));
    }

    /** The fee of a transfer to that bank. */
    public BigDecimal feeFor(Bank bank) {
        return bank.isOwnBank() ? convenienceFeeOwnBank : convenienceFeeOtherBank;
    }

    /** A new trace number: 6 digits, unique in this state. */
    public String nextTraceNo() {
        traceSeq++;
        return String.format(Locale.US, "%06d", traceSeq % 1000000);
    }

    /** A payment approval code: 6 letters and digits. */
    public String newApprovalCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            b.append(chars.charAt(random.nextInt(chars.length())));
        }
        return b.toString();
    }

    /** A new merchant order number: "MO" + yyMMdd + 6 digits. */
    public String nextOrderNumber(LocalDateTime now) {
        String n;
        do {
            orderSeq++;
            n = "MO" + now.format(ORDER_DAY) + String.format(Locale.US, "%06d", orderSeq);
        } while (orders.containsKey(n));
        return n;
    }

    /** Opens an order as a merchant's payment page holds it (swiftpass/<order number>), for no account. */
    public MerchantOrder openPageOrder(String merchantId, String merchantName, BigDecimal amount, LocalDateTime now) {
        MerchantOrder o = new MerchantOrder();
        o.orderNumber = nextOrderNumber(now);
        o.merchantId = merchantId;
        o.merchantName = merchantName;
        o.merchantReference = "TR" + Secrets.digits(8);
        o.amount = Reply.money(amount);
        o.created = now;
        o.expires = now.plusMinutes(ORDER_VALID_MINUTES);
        orders.put(o.orderNumber, o);
        return o;
    }

    /** The order's status now: an open order past its expiry reads as expired (and is marked so). */
    public OrderStatus statusOf(MerchantOrder o, LocalDateTime now) {
        if (o.status == OrderStatus.OPEN && o.expires != null && !now.isBefore(o.expires)) {
            o.status = OrderStatus.EXPIRED;
        }
        return o.status;
    }

    /** The account's transfers (not merchant payments), newest first. */
    public List<Transfer> transfersOf(String accountNo) {
        List<Transfer> list = new ArrayList<>();
        for (Transfer t : transfers) {
            if (t.kind == Kind.TRANSFER && t.accountNo.equals(accountNo)) list.add(0, t);
        }
        return list;
    }

    /**
     * An amount as the app sends it: a JSON number (1500.0) or text ("1,500.00"); positive, at
     * most two decimals and below a billion, else null.
     */
    public static BigDecimal amount(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return null;
        String t = e.getAsString().replace(",", "").trim();
        if (t.isEmpty()) return null;
        BigDecimal a;
        try {
            a = new BigDecimal(t);
        } catch (NumberFormatException ex) {
            return null;
        }
        if (a.signum() <= 0 || a.stripTrailingZeros().scale() > 2 || a.compareTo(new BigDecimal("1000000000")) >= 0) {
            return null;
        }
        return Reply.money(a);
    }
}
