package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Locale;

/**
 * Stand-in for the bank's server: paying Alipay+ merchants abroad with a payment code the merchant
 * scans (network/api/PaymentApi: EnterPasswordActivity, AccountFragment, BScancActivity,
 * ShowQRActivity, ScanBarcodeActivity through repository.PaymentRepository), with the bearer client
 * of a logged-in customer. Fields as in the app's SetScanToPayAbroadRequest, GetAuthCodeRequest/
 * Response and GetPaymentDetailsRequest/Response models; the systemCredentials and accountId of
 * the requests are not used (the session says whose account it is).
 * <ul>
 * <li>POST set-scan-to-pay-abroad {scanToPayAbroadFlag "Y"/"N", password}: turns paying abroad on
 * after checking the password, or off.</li>
 * <li>POST auth/get-authcode: a new auth code and the payment code issued with it, which a merchant
 * can charge for 60 seconds; it replaces the account's earlier codes.</li>
 * <li>POST get-payment-details {paymentCode}: what the code paid, once a merchant charged it.</li>
 * <li>The merchant's side, loopback only: POST __alipay/merchant-charge {paymentCode, merchantId,
 * amount} charges a code for an amount in the merchant's currency and debits the customer in pesos
 * at the bank's selling rate; GET __alipay/merchants lists the merchants.</li>
 * </ul>
 */
public final class AlipayEndpoints {

    /** Scan to pay abroad is off for the account. */
    static final int NOT_ENABLED = -180;
    /** No merchant has charged the code yet (the app asks again a few seconds later). */
    static final int NO_PAYMENT_YET = -181;
    /** The code is past its 60 seconds, or a newer code replaced it. */
    static final int CODE_EXPIRED = -182;
    /** A merchant already charged the code. */
    static final int CODE_USED = -183;

    private AlipayEndpoints() {
    }

    public static void register(BankServer server) {
        server.post("set-scan-to-pay-abroad", AlipayEndpoints::setScanToPayAbroad);
        server.post("auth/get-authcode", AlipayEndpoints::authCode);
        server.post("get-payment-details", AlipayEndpoints::paymentDetails);
        server.post("__alipay/merchant-charge", AlipayEndpoints::merchantCharge);
        server.get("__alipay/merchants", AlipayEndpoints::merchants);
    }

    /**
     * {scanToPayAbroadFlag, password} -> 0; -1 a flag other than "Y" or "N", or "Y" without a
     * password; -110 "Incorrect Password"; -114 locked. Turning it off needs no password and makes
     * the account's payment codes unusable.
     */
    static JsonObject setScanToPayAbroad(ApiRequest r) {
        Account a = r.requireAccount();
        String flag = r.str("scanToPayAbroadFlag").toUpperCase(Locale.ROOT);
        if (!flag.equals("Y") && !flag.equals("N")) {
            return Reply.fail(Codes.INVALID_REQUEST, "Say whether to turn scan to pay abroad on or off.");
        }
        BankState s = r.state();
        synchronized (s) {
            // The app asks for the password to turn it on only; turning it off sends none.
            if (flag.equals("Y")) {
                Codes.requirePassword(s, a, Codes.requiredRaw(r.raw("password"), "Please enter your password."));
            }
            a.scanToPayAbroadFlag = flag;
            if (flag.equals("N")) {
                supersedeCodesOf(s.abroad(), a.accountNo);
            }
            return Reply.ok(flag.equals("Y") ? "You can now pay Alipay+ merchants abroad."
                    : "Paying Alipay+ merchants abroad is now off.");
        }
    }

    /** -> 0 with {authCode, paymentCode}; -180 scan to pay abroad is off for the account. */
    static JsonObject authCode(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            if (!"Y".equals(a.scanToPayAbroadFlag)) {
                return Reply.fail(NOT_ENABLED, "Scan to pay abroad is off. Turn it on with your password first.");
            }
            AbroadState abroad = s.abroad();
            supersedeCodesOf(abroad, a.accountNo);
            AbroadState.PaymentCode c = new AbroadState.PaymentCode();
            do {
                c.code = "28" + Secrets.digits(16);
            } while (abroad.paymentCodes.containsKey(c.code));
            c.authCode = Secrets.hex(16);
            c.accountNo = a.accountNo;
            c.issued = s.localNow();
            c.expires = c.issued.plusSeconds(AbroadState.PAYMENT_CODE_SECONDS);
            abroad.paymentCodes.put(c.code, c);
            JsonObject reply = Reply.ok("Show the payment code to the merchant.");
            reply.addProperty("authCode", c.authCode);
            reply.addProperty("paymentCode", c.code);
            return reply;
        }
    }

    /**
     * {paymentCode} -> 0 with {status "SUCCESS" or "FAILED", statusMsg, merchantName, txnAmt (PHP),
     * fxRate, refNo, transactionDate}; -181 not charged yet; -1 not a code of this account.
     */
    static JsonObject paymentDetails(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            AbroadState.PaymentCode c = s.abroad().paymentCodes.get(r.str("paymentCode"));
            if (c == null || !c.accountNo.equals(a.accountNo)) {
                return Reply.fail(Codes.INVALID_REQUEST, "Unknown payment code.");
            }
            AbroadState.CodePayment p = c.payment;
            if (p == null) {
                return Reply.fail(NO_PAYMENT_YET, "No payment with this code yet.");
            }
            JsonObject reply = Reply.ok("SUCCESS".equals(p.status) ? "Payment successful" : p.statusMsg);
            reply.addProperty("status", p.status);
            reply.addProperty("statusMsg", p.statusMsg);
            reply.addProperty("merchantName", p.merchantName);
            reply.addProperty("txnAmt", p.amountPhp);
            reply.addProperty("fxRate", "1 " + p.currency + " = PHP " + p.rate.toPlainString());
            reply.addProperty("refNo", p.refNo);
            reply.addProperty("transactionDate", p.date.format(BankState.DATE_TIME));
            return reply;
        }
    }

    /**
     * The merchant's terminal, loopback only. {paymentCode, merchantId, amount (merchant's
     * currency)} -> 0 with {refNo, amountPhp, transactionDate}; -1 unknown merchant, amount or
     * code; -180 paying abroad is off; -182 expired or replaced code; -183 code already charged;
     * -160 insufficient balance (the code then reports a FAILED payment to the app).
     */
    static JsonObject merchantCharge(ApiRequest r) {
        if (!r.fromLoopback()) {
            throw new ApiException(403, 403, "Merchant charges are accepted from this machine only.");
        }
        BigDecimal amount = PaymentsState.amount(r.str("amount"));
        if (amount == null) {
            return Reply.fail(Codes.INVALID_REQUEST, "Enter a valid amount.");
        }
        BankState s = r.state();
        synchronized (s) {
            AbroadState abroad = s.abroad();
            AbroadState.Merchant merchant = abroad.merchants.get(r.str("merchantId"));
            if (merchant == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Unknown merchant.");
            }
            AbroadState.PaymentCode c = abroad.paymentCodes.get(r.str("paymentCode"));
            if (c == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Unknown payment code.");
            }
            if (c.payment != null) {
                return Reply.fail(CODE_USED, "This payment code was already used.");
            }
            LocalDateTime now = s.localNow();
            if (c.superseded || !now.isBefore(c.expires)) {
                return Reply.fail(CODE_EXPIRED, "This payment code has expired.");
            }
            Account a = s.accountByNo(c.accountNo);
            if (!"Y".equals(a.scanToPayAbroadFlag)) {
                return Reply.fail(NOT_ENABLED, "The customer cannot pay abroad.");
            }
            AbroadState.Rate rate = abroad.rate(merchant.currency);
            AbroadState.CodePayment p = new AbroadState.CodePayment();
            p.merchantId = merchant.id;
            p.merchantName = merchant.name;
            p.amount = amount;
            p.currency = merchant.currency;
            p.rate = rate.sell;
            p.amountPhp = AbroadState.toPhp(amount, rate.sell);
            p.date = now;
            c.payment = p;
            if (p.amountPhp.compareTo(a.availableBalance) > 0) {
                p.status = "FAILED";
                p.statusMsg = "Payment to " + merchant.name + " failed: insufficient balance.";
                p.refNo = "";
                return Reply.fail(PaymentsState.INSUFFICIENT_BALANCE, "Declined: insufficient balance.");
            }
            LedgerEntry e = new LedgerEntry(a.accountNo, LedgerEntry.Type.DEBIT, p.amountPhp, BigDecimal.ZERO,
                    "ALIPAYPLUS", "Alipay+ Payment - " + merchant.name, merchant.name, "");
            e.details.add(new LedgerEntry.Detail("Merchant", merchant.name + ", " + merchant.city));
            e.details.add(new LedgerEntry.Detail("Amount", merchant.currency + " " + amount.toPlainString()));
            e.details.add(new LedgerEntry.Detail("Exchange rate", "1 " + merchant.currency + " = PHP "
                    + rate.sell.toPlainString()));
            s.post(e);
            p.status = "SUCCESS";
            p.statusMsg = "Payment successful";
            p.refNo = e.refNo;
            p.date = e.date;

            JsonObject reply = Reply.ok("Approved.");
            reply.addProperty("refNo", e.refNo);
            reply.addProperty("amountPhp", p.amountPhp);
            reply.addProperty("transactionDate", e.date.format(BankState.DATE_TIME));
            return reply;
        }
    }

    /** Loopback only: the Alipay+ merchants abroad with their place, category and currency. */
    static JsonArray merchants(ApiRequest r) {
        if (!r.fromLoopback()) {
            throw new ApiException(403, 403, "The merchant list is readable from this machine only.");
        }
        BankState s = r.state();
        synchronized (s) {
            JsonArray list = new JsonArray();
            for (AbroadState.Merchant m : s.abroad().merchants.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("merchantId", m.id);
                o.addProperty("name", m.name);
                o.addProperty("category", m.category);
                o.addProperty("city", m.city);
                o.addProperty("countryCode", m.countryCode);
                o.addProperty("currency", m.currency);
                o.addProperty("latitude", m.latitude);
                o.addProperty("longitude", m.longitude);
                list.add(o);
            }
            return list;
        }
    }

    private static void supersedeCodesOf(AbroadState abroad, String accountNo) {
        for (AbroadState.PaymentCode c : abroad.paymentCodes.values()) {
            if (c.accountNo.equals(accountNo) && c.payment == null) {
                c.superseded = true;
            }
        }
    }
}
