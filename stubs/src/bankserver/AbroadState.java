package bankserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the bank's server: what it knows about money that goes abroad. Use it inside
 * synchronized (the BankState), like the other state classes.
 * <ul>
 * <li>Send money abroad (AbroadEndpoints): the receiving banks of the one corridor served (United
 * States, USD) and its service fee, the recipient accounts a customer has checked, the accounts
 * abroad that are closed, and the remittances sent.</li>
 * <li>Exchange rates: pesos per unit of each foreign currency, the reference (mid) rate and the
 * rate the bank sells at.</li>
 * <li>Alipay+ (AlipayEndpoints): the merchants abroad that accept Alipay+ (with their place and
 * category), the payment codes issued to customers and what each code paid.</li>
 * </ul>
 * Seed: five banks in the United States; the account 4000000001 at every bank is closed; eight
 * currencies; six merchants (MRC-JP-001, MRC-KR-001, MRC-SG-001, MRC-TH-001, MRC-HK-001,
 * MRC-MY-001).
 */
public final class AbroadState {

    /** The corridor served: country and currency of the receiving banks, fee in that currency. */
    public static final String COUNTRY_CODE = "US";
    public static final String CURRENCY = "USD";
    public static final int SERVICE_FEE = 5;
    /** Limits of one remittance, in the destination currency. */
    public static final BigDecimal REMITTANCE_MIN = new BigDecimal("10.00");
    public static final BigDecimal REMITTANCE_MAX = new BigDecimal("5000.00");
    /** An Alipay+ payment code can be charged for this long after it was issued. */
    public static final long PAYMENT_CODE_SECONDS = 60;
    /** Recipient account numbers abroad: digits only. */
    public static final String ACCOUNT_PATTERN = "[0-9]{6,20}";

    public static final class Bank {
        public final String bankCode;
        public final String bankName;

        Bank(String bankCode, String bankName) {
            this.bankCode = bankCode;
            this.bankName = bankName;
        }
    }

    /** Pesos per one unit of a currency: the reference rate and the rate the bank sells at. */
    public static final class Rate {
        public final String currency;
        public final BigDecimal mid;
        public final BigDecimal sell;

        Rate(String currency, String mid, String sell) {
            this.currency = currency;
            this.mid = new BigDecimal(mid);
            this.sell = new BigDecimal(sell);
        }
    }

    /** A recipient account a customer checked (outbound-remittance/get-account-status). */
    public static final class CheckedRecipient {
        public String bankCode;
        public String accountNumber;
        public String fullName;
        public LocalDateTime checked;
    }

    public static final class Remittance {
        public String reference;
        public String accountNo;
        public String bankCode;
        public String bankName;
        public String recipientAccount;
        public String recipientBankAccount;
        public String recipientName;
        public String recipientMobile;
        public String recipientAddress;
        public String purpose;
        public String sourceOfFunds;
        public String relationship;
        /** In the destination currency. */
        public BigDecimal amount;
        public BigDecimal fee;
        public String currency;
        /** Pesos per unit of the currency, and the pesos debited. */
        public BigDecimal rate;
        public BigDecimal amountPhp;
        public BigDecimal feePhp;
        public LocalDateTime date;
        public String status = "SENT";
    }

    public static final class Merchant {
        public final String id;
        public final String name;
        public final String category;
        public final String city;
        public final String countryCode;
        public final String currency;
        public final double latitude;
        public final double longitude;

        Merchant(String id, String name, String category, String city, String countryCode, String currency,
                 double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.city = city;
            this.countryCode = countryCode;
            this.currency = currency;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** An Alipay+ payment code and the auth code it was issued with. */
    public static final class PaymentCode {
        public String code;
        public String authCode;
        public String accountNo;
        public LocalDateTime issued;
        public LocalDateTime expires;
        /** A newer code of the same account replaced it: it can no longer be charged. */
        public boolean superseded;
        /** What the code paid, once a merchant charged it; null before. */
        public CodePayment payment;
    }

    /** The outcome of a merchant's charge of a payment code. */
    public static final class CodePayment {
        /** "SUCCESS", or "FAILED" with statusMsg. */
        public String status;
        public String statusMsg;
        public String merchantId;
        public String merchantName;
        public BigDecimal amount;
        public String currency;
        public BigDecimal rate;
        public BigDecimal amountPhp;
        public String refNo;
        public LocalDateTime date;
    }

    public final Map<String, Bank> banks = new LinkedHashMap<>();
    public final Map<String, Rate> rates = new LinkedHashMap<>();
    /** "bankCode:accountNumber" of the accounts abroad that are closed. */
    public final Set<String> closedAccounts = new LinkedHashSet<>();
    /** Customer account number -> "bankCode:accountNumber" -> the check. */
    public final Map<String, Map<String, CheckedRecipient>> checkedRecipients = new HashMap<>();
    public final Map<String, Remittance> remittances = new LinkedHashMap<>();
    public final Map<String, Merchant> merchants = new LinkedHashMap<>();
    public final Map<String, PaymentCode> paymentCodes = new HashMap<>();

    AbroadState() {
        bank("ATLBUS33", "Atlantic National Bank");
        bank("PCFBUS6S", "Pacific Federal Bank");
        bank("MWCUUS44", "Midwest Credit Union");
        bank("GLDSUS3N", "Golden State Savings Bank");
        bank("LIBTUS33", "Liberty Trust Bank");
        for (String code : banks.keySet()) {
            closedAccounts.add(code + ":4000000001");
        }

        rate("USD", "56.0000", "56.5000");
        rate("JPY", "0.3750", "0.3790");
        rate("KRW", "0.0415", "0.0420");
        rate("SGD", "41.8000", "42.2000");
        rate("MYR", "12.0000", "12.1200");
        rate("THB", "1.5800", "1.6000");
        rate("HKD", "7.1700", "7.2400");
        rate("CNY", "7.7500", "7.8300");

        merchant("MRC-JP-001", "Sakura Ramen Shinjuku", "Food/Dining", "Tokyo", "JP", "JPY", 35.6938, 139.7034);
        merchant("MRC-KR-001", "Myeongdong Beauty Store", "Shopping", "Seoul", "KR", "KRW", 37.5636, 126.9826);
        merchant("MRC-SG-001", "Marina Electronics", "Electronics", "Singapore", "SG", "SGD", 1.2834, 103.8607);
        merchant("MRC-TH-001", "Sukhumvit Riverside Hotel", "Accommodation", "Bangkok", "TH", "THB", 13.7367, 100.5608);
        merchant("MRC-HK-001", "Harbour Dim Sum House", "Food/Dining", "Hong Kong", "HK", "HKD", 22.2939, 114.1722);
        merchant("MRC-MY-001", "Bukit Bintang Travel Services", "Services", "Kuala Lumpur", "MY", "MYR", 3.1466, 101.7113);
    }

    private void bank(String code, String name) {
        banks.put(code, new Bank(code, name));
    }

    private void rate(String currency, String mid, String sell) {
        rates.put(currency, new Rate(currency, mid, sell));
    }

    private void merchant(String id, String name, String category, String city, String countryCode, String currency,
                          double latitude, double longitude) {
        merchants.put(id, new Merchant(id, name, category, city, countryCode, currency, latitude, longitude));
    }

    /** The rate of a currency (any case), or null when the bank does not trade it. */
    public Rate rate(String currency) {
        return currency == null ? null : rates.get(currency.trim().toUpperCase(Locale.ROOT));
    }

    /** Pesos for an amount in a currency at a rate, to the centavo. */
    public static BigDecimal toPhp(BigDecimal amount, BigDecimal rate) {
        return amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
    }

    public Map<String, CheckedRecipient> checkedBy(String accountNo) {
        return checkedRecipients.computeIfAbsent(accountNo, k -> new HashMap<>());
    }
}
