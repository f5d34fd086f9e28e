package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the bank's server: the state behind buying prepaid mobile load, the salary advance
 * and student QR codes, kept with the rest of the state (BankState.loadLoanQr()). The catalogues
 * (load products of the mobile networks, partner schools) and what customers did with them
 * (favourite loads, salary advances, student QRs). Not synchronized itself: LoadEndpoints,
 * LoanEndpoints and StudentQrEndpoints use it inside synchronized (BankState) blocks.
 */
public final class LoadLoanQrState {

    /** Student QRs expire this long after they are made. */
    public static final int QR_VALID_YEARS = 1;
    /** Date of a student QR's expiry as the app reads it (dates.DateParser). */
    static final DateTimeFormatter QR_EXPIRY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    /** A salary advance falls due on the first payroll day (15th or month end) at least this far off. */
    public static final int MIN_DAYS_TO_DUE = 10;

    // ------------------------------------------------------------------ load products

    /** One load product of a mobile network. */
    public static final class Sku {
        public final String sku;
        public final String name;
        public final String description;
        public final BigDecimal srp;
        public final String provider;
        public final String category;

        Sku(String sku, String name, String description, String srp, String provider, String category) {
            this.sku = sku;
            this.name = name;
            this.description = description;
            this.srp = new BigDecimal(srp);
            this.provider = provider;
            this.category = category;
        }

        /** As ELoadingListDetails; iconBase is the server's address ("http://host:port/"). */
        JsonObject toJson(String iconBase) {
            JsonObject o = new JsonObject();
            o.addProperty("sku", sku);
            o.addProperty("name", name);
            o.addProperty("description", description);
            o.addProperty("srp", Reply.money(srp).toPlainString());
            o.addProperty("provider", provider);
            o.addProperty("category", category);
            o.addProperty("iconUrl", iconBase + "eloading/icons/" + iconName(provider) + ".png");
            return o;
        }
    }

    /** The file name of a provider's logo: its name in lower case, words joined by "-". */
    static String iconName(String provider) {
        return provider.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
    }

    /** A load saved by a customer under a name; one per load product. */
    public static final class FavoriteLoad {
        public final String templateName;
        public final String sku;
        public final String celno;

        FavoriteLoad(String templateName, String sku, String celno) {
            this.templateName = templateName;
            this.sku = sku;
            this.celno = celno;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("templateName", templateName);
            o.addProperty("sku", sku);
            o.addProperty("celno", celno);
            return o;
        }
    }

    /** Added to the price of every load bought. */
    public BigDecimal loadConvenienceFee = new BigDecimal("2.00");
    /** Most favourite loads a customer may keep. */
    public int maxFavoriteLoads = 5;
    /** sku -> product, in the order the app lists them. */
    public final Map<String, Sku> skus = new LinkedHashMap<>();
    /** Categories in display order; each has at least one provider whose first product is in it. */
    public final List<String> categories = new ArrayList<>();
    /** Account number -> favourite loads, oldest first. */
    final Map<String, List<FavoriteLoad>> favoriteLoads = new HashMap<>();

    // ------------------------------------------------------------------ salary advance

    /**
     * A customer's salary advance: the offer (tier, limits, fee rule) and the advance taken, if
     * any. Tier 0 means no offer. feePercentage is a fraction (0.03 = 3%).
     */
    public static final class Loan {
        public int loanTier = 0;
        public BigDecimal minLoanAmt = BigDecimal.ZERO;
        public BigDecimal maxLoanAmt = BigDecimal.ZERO;
        public BigDecimal feePercentage = BigDecimal.ZERO;
        public BigDecimal minCharge = BigDecimal.ZERO;
        public BigDecimal outstandingBalance = BigDecimal.ZERO;
        /** Epoch milliseconds as text when an advance was taken, else "". */
        public String loanAvailDate = "";
        public BigDecimal feeAmt = BigDecimal.ZERO;
        public BigDecimal netProceeds = BigDecimal.ZERO;
        /** Reference number of the advance's ledger row ("" while none). */
        public String refNo = "";
        /** Epoch milliseconds as text of the day the advance falls due ("" while none). */
        public String dueDate = "";

        public boolean hasOutstanding() {
            return outstandingBalance.signum() > 0;
        }

        /** As LoanAcctInfo. */
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("loanTier", loanTier);
            o.addProperty("minLoanAmt", Reply.money(minLoanAmt));
            o.addProperty("maxLoanAmt", Reply.money(maxLoanAmt));
            o.addProperty("feePercentage", feePercentage);
            o.addProperty("minCharge", Reply.money(minCharge));
            o.addProperty("outstandingBalance", Reply.money(outstandingBalance));
            o.addProperty("loanAvailDate", loanAvailDate);
            o.addProperty("feeAmt", Reply.money(feeAmt));
            o.addProperty("netProceeds", Reply.money(netProceeds));
            return o;
        }

        /** The processing fee of an amount: amount × feePercentage, but at least minCharge. */
        public BigDecimal feeFor(BigDecimal amount) {
            BigDecimal fee = amount.multiply(feePercentage).setScale(2, RoundingMode.HALF_UP);
            return fee.compareTo(minCharge) < 0 ? Reply.money(minCharge) : fee;
        }

        /** Whether an amount is one the app's slider offers: min..max in steps of 100. */
        public boolean allows(BigDecimal amount) {
            return amount.compareTo(minLoanAmt) >= 0 && amount.compareTo(maxLoanAmt) <= 0
                    && amount.subtract(minLoanAmt).remainder(new BigDecimal("100")).signum() == 0;
        }
    }

    /** Account number -> salary advance record. */
    final Map<String, Loan> loans = new HashMap<>();

    /** The account's salary advance record (tier 0, no offer, for an account never given one). */
    public Loan loanOf(String accountNo) {
        return loans.computeIfAbsent(accountNo, k -> new Loan());
    }

    /** Gives the account a salary advance offer. */
    public Loan offerLoan(String accountNo, int tier, String min, String max, String feePercentage, String minCharge) {
        Loan l = loanOf(accountNo);
        l.loanTier = tier;
        l.minLoanAmt = new BigDecimal(min);
        l.maxLoanAmt = new BigDecimal(max);
        l.feePercentage = new BigDecimal(feePercentage);
        l.minCharge = new BigDecimal(minCharge);
        return l;
    }

    /** The first 15th or last day of a month that is at least MIN_DAYS_TO_DUE days after today. */
    public static LocalDate payrollDueDate(LocalDate today) {
        LocalDate earliest = today.plusDays(MIN_DAYS_TO_DUE);
        LocalDate mid = earliest.withDayOfMonth(15);
        if (!mid.isBefore(earliest)) return mid;
        return earliest.withDayOfMonth(earliest.lengthOfMonth());
    }

    /** Epoch milliseconds, as text, of the start of a day in the bank's time zone. */
    static String dayMillis(LocalDate day) {
        return String.valueOf(day.atStartOfDay(BankState.ZONE).toInstant().toEpochMilli());
    }

    // ------------------------------------------------------------------ student QR

    /** A school where student QRs are accepted. maxQrCount 0 = only the account's overall limit. */
    public static final class Partner {
        public final String partnerCode;
        public final String partnerInstitution;
        public final int maxQrCount;
        /** Daily limits a QR of this school may have (amounts as text); null = fixed at the first. */
        public final List<String> dailyLimitList;
        public final String defaultDailyLimit;

        Partner(String partnerCode, String partnerInstitution, int maxQrCount, String defaultDailyLimit,
                String... dailyLimits) {
            this.partnerCode = partnerCode;
            this.partnerInstitution = partnerInstitution;
            this.maxQrCount = maxQrCount;
            this.defaultDailyLimit = defaultDailyLimit;
            this.dailyLimitList = dailyLimits.length == 0 ? null : List.of(dailyLimits);
        }

        /** As PartnerInstitutionList. */
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("partnerCode", partnerCode);
            o.addProperty("partnerInstitution", partnerInstitution);
            o.addProperty("maxQrCount", maxQrCount);
            if (dailyLimitList != null) {
                JsonArray limits = new JsonArray();
                for (String l : dailyLimitList) limits.add(l);
                o.add("dailyLimitList", limits);
            }
            return o;
        }
    }

    /** A student QR made by a customer. */
    public static final class StudentQr {
        public String partnerCode;
        public String paymentCode;
        public String paymentAlias;
        public String partnerInstitution;
        public BigDecimal dailyLimit;
        public LocalDate qrExpiry;
        /** "Y" blocked, "N" usable. */
        public String blockedFlag = "N";

        /** As FixedQrList. */
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("partnerCode", partnerCode);
            o.addProperty("paymentCode", paymentCode);
            o.addProperty("paymentAlias", paymentAlias);
            o.addProperty("partnerInstitution", partnerInstitution);
            o.addProperty("dailyLimit", Reply.money(dailyLimit).toPlainString());
            o.addProperty("qrExpiry", qrExpiry.format(QR_EXPIRY));
            o.addProperty("blockedFlag", blockedFlag);
            return o;
        }
    }

    /** Most student QRs one account may hold, over all schools. */
    public int maxStudentQrs = 5;
    /** partnerCode -> school. */
    public final Map<String, Partner> partners = new LinkedHashMap<>();
    /** Account number -> student QRs, oldest first. */
    final Map<String, List<StudentQr>> studentQrs = new HashMap<>();

    public List<StudentQr> studentQrsOf(String accountNo) {
        return studentQrs.computeIfAbsent(accountNo, k -> new ArrayList<>());
    }

    /** The QR with that payment code, whoever holds it, or null. */
    public StudentQr studentQr(String paymentCode) {
        for (List<StudentQr> list : studentQrs.values()) {
            for (StudentQr q : list) {
                if (q.paymentCode.equals(paymentCode)) return q;
            }
        }
        return null;
    }

    public List<FavoriteLoad> favoriteLoadsOf(String accountNo) {
        return favoriteLoads.computeIfAbsent(accountNo, k -> new ArrayList<>());
    }

    // ------------------------------------------------------------------ catalogue

    public LoadLoanQrState() {
        String regular = "Regular Load";
        String[] networks = {"Tala Mobile", "Bituin Telecom", "Alon Wireless", "Hangin Cellular", "Ulap Telco",
                "Dagat Mobile", "Bundok Connect", "Liwanag Mobile", "Sinag Telecom"};
        for (String n : networks) {
            String code = n.replaceAll("[^A-Za-z]", "").substring(0, 4).toUpperCase(Locale.ROOT);
            String shortName = n.substring(0, n.indexOf(' '));
            for (String amount : new String[]{"10", "50", "100", "300"}) {
                addSku(code + amount, shortName + " Load " + amount,
                        "Prepaid credit worth PHP " + amount + ".00 for calls and texts", amount + ".00", n, regular);
            }
            addSku(code + "CT30", shortName + " Call and Text 30",
                    "Unlimited texts and 30 minutes of calls to the same network, valid 3 days", "30.00", n, regular);
        }
        String data = "Data";
        addSku("KIDLAT1GB", "Kidlat 1 GB", "1 GB of mobile data, valid 3 days", "49.00", "Kidlat Data", data);
        addSku("KIDLAT5GB", "Kidlat 5 GB", "5 GB of mobile data, valid 7 days", "149.00", "Kidlat Data", data);
        addSku("KIDLAT20GB", "Kidlat 20 GB", "20 GB of mobile data, valid 30 days", "499.00", "Kidlat Data", data);
        addSku("ULANNET2GB", "Ulan Net 2 GB", "2 GB of mobile data, valid 5 days", "79.00", "Ulan Net", data);
        addSku("ULANNET10GB", "Ulan Net 10 GB", "10 GB of mobile data, valid 15 days", "299.00", "Ulan Net", data);
        String games = "Game Credits";
        addSku("LARO100", "Laro Credits 100", "100 game credits", "100.00", "Laro Credits", games);
        addSku("LARO500", "Laro Credits 500", "500 game credits", "500.00", "Laro Credits", games);

        partners.put("1321039", new Partner("1321039", "Dorvoria State University", 3, "300.00",
                "100.00", "200.00", "300.00", "500.00", "1000.00"));
        partners.put("1321040", new Partner("1321040", "Mabini Science High School", 2, "200.00",
                "100.00", "200.00", "300.00"));
        partners.put("1321041", new Partner("1321041", "San Roque Learning Center", 0, "150.00"));

        offerLoan(BankState.SEED_ACCOUNT_NO, 1, "1000", "10000", "0.03", "100");
    }

    private void addSku(String sku, String name, String description, String srp, String provider, String category) {
        skus.put(sku, new Sku(sku, name, description, srp, provider, category));
        if (!categories.contains(category)) categories.add(category);
    }

    /** The products as the app lists them, with logo addresses on the given server address. */
    JsonArray skuJson(String iconBase) {
        JsonArray list = new JsonArray();
        for (Sku s : skus.values()) {
            list.add(s.toJson(iconBase));
        }
        return list;
    }

    /** The provider (as written in the catalogue) whose logo file name this is, or null. */
    String providerOfIcon(String iconName) {
        for (Sku s : skus.values()) {
            if (iconName(s.provider).equals(iconName)) return s.provider;
        }
        return null;
    }

    /** Today in the bank's time zone, from the state's clock. */
    static LocalDate today(BankState s) {
        return ZonedDateTime.ofInstant(s.now(), BankState.ZONE).toLocalDate();
    }
}
