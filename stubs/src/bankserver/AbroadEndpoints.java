package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Stand-in for the bank's server: send money abroad, for the bearer client of a logged-in customer
 * (network/api/OutboundRemittanceApi: SendMoneyAbroadFragment through OutboundRemittanceRepository).
 * Fields as in the app's OutboundRemittance* models. Every reply carries "code" and "message"; the
 * payload is under "response".
 * <ul>
 * <li>GET outbound-remittance/get-banks?cc: the receiving banks, the service fee (in the destination
 * currency) and the destination country.</li>
 * <li>POST outbound-remittance/get-fx-rate {fromCurrency, toCurrency}: fxRate, what one unit of
 * toCurrency costs in fromCurrency (the bank's selling rate), and irrRate, the reference rate.</li>
 * <li>POST outbound-remittance/get-account-status {accountNumber, fullName, countryCode, bankCode,
 * bankName}: whether the recipient's account can receive money; a successful check is remembered
 * for the transfer.</li>
 * <li>POST outbound-remittance/submit-transaction: sends the money to a checked recipient: debits
 * the amount and the fee in pesos at the current rate, writes a ledger row and returns the
 * reference.</li>
 * </ul>
 */
public final class AbroadEndpoints {

    /** The recipient's account abroad is closed. */
    static final int RECIPIENT_ACCOUNT_CLOSED = -184;

    private AbroadEndpoints() {
    }

    public static void register(BankServer server) {
        server.get("outbound-remittance/get-banks", AbroadEndpoints::banks);
        server.post("outbound-remittance/get-fx-rate", AbroadEndpoints::fxRate);
        server.post("outbound-remittance/get-account-status", AbroadEndpoints::accountStatus);
        server.post("outbound-remittance/submit-transaction", AbroadEndpoints::submit);
    }

    /** -> 0 with response {banks [{bankCode, bankName}], serviceFee, countryCode}. */
    static JsonObject banks(ApiRequest r) {
        r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            JsonArray banks = new JsonArray();
            for (AbroadState.Bank b : s.abroad().banks.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("bankCode", b.bankCode);
                o.addProperty("bankName", b.bankName);
                banks.add(o);
            }
            JsonObject response = new JsonObject();
            response.add("banks", banks);
            response.addProperty("serviceFee", AbroadState.SERVICE_FEE);
            response.addProperty("countryCode", AbroadState.COUNTRY_CODE);
            JsonObject reply = Reply.ok("Success");
            reply.add("response", response);
            return reply;
        }
    }

    /**
     * {fromCurrency, toCurrency} -> 0 with response {fxRate, irrRate} as decimal text. Rates are
     * quoted from pesos; -1 for another source currency or a currency the bank does not trade.
     */
    static JsonObject fxRate(ApiRequest r) {
        r.requireAccount();
        String from = Codes.required(r.str("fromCurrency"), "The source currency is required.").toUpperCase(Locale.ROOT);
        String to = Codes.required(r.str("toCurrency"), "The target currency is required.").toUpperCase(Locale.ROOT);
        if (!from.equals("PHP")) {
            return Reply.fail(Codes.INVALID_REQUEST, "Rates are quoted from PHP only.");
        }
        BankState s = r.state();
        synchronized (s) {
            AbroadState.Rate rate = s.abroad().rate(to);
            if (rate == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "There is no rate for " + to + ".");
            }
            JsonObject response = new JsonObject();
            response.addProperty("fxRate", rate.sell.toPlainString());
            response.addProperty("irrRate", rate.mid.toPlainString());
            JsonObject reply = Reply.ok("1 " + to + " = PHP " + rate.sell.toPlainString());
            reply.add("response", response);
            return reply;
        }
    }

    /**
     * {accountNumber, fullName, countryCode, bankCode, bankName} -> 0 with response {status
     * "available", accountNumber, accountName}; -1 unknown bank, another country or a malformed
     * account number or name; -184 the account is closed.
     */
    static JsonObject accountStatus(ApiRequest r) {
        Account a = r.requireAccount();
        String accountNumber = r.str("accountNumber");
        String fullName = r.str("fullName").replaceAll("\\s+", " ").toUpperCase(Locale.ROOT);
        BankState s = r.state();
        synchronized (s) {
            AbroadState abroad = s.abroad();
            AbroadState.Bank bank = abroad.banks.get(r.str("bankCode"));
            if (bank == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Please select the recipient's bank.");
            }
            if (!AbroadState.COUNTRY_CODE.equalsIgnoreCase(r.str("countryCode"))) {
                return Reply.fail(Codes.INVALID_REQUEST, bank.bankName + " is not in " + r.str("countryCode") + ".");
            }
            if (!accountNumber.matches(AbroadState.ACCOUNT_PATTERN)) {
                return Reply.fail(Codes.INVALID_REQUEST, "The account number must have 6 to 20 digits.");
            }
            if (!fullName.matches("\\p{L}[\\p{L} .'-]* \\p{L}[\\p{L} .'-]*")) {
                return Reply.fail(Codes.INVALID_REQUEST, "Enter the recipient's first and last name.");
            }
            String key = bank.bankCode + ":" + accountNumber;
            if (abroad.closedAccounts.contains(key)) {
                JsonObject reply = Reply.fail(RECIPIENT_ACCOUNT_CLOSED, "The account " + accountNumber + " at "
                        + bank.bankName + " is closed and cannot receive money.");
                reply.add("response", status("closed", accountNumber, fullName));
                return reply;
            }
            AbroadState.CheckedRecipient c = new AbroadState.CheckedRecipient();
            c.bankCode = bank.bankCode;
            c.accountNumber = accountNumber;
            c.fullName = fullName;
            c.checked = s.localNow();
            abroad.checkedBy(a.accountNo).put(key, c);
            JsonObject reply = Reply.ok("The account can receive money.");
            reply.add("response", status("available", accountNumber, fullName));
            return reply;
        }
    }

    private static JsonObject status(String status, String accountNumber, String accountName) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("accountNumber", accountNumber);
        o.addProperty("accountName", accountName);
        return o;
    }

    /**
     * {getQuotation {destinationAddressLine1 (the recipient's account number), destinationCountry,
     * destinationFxAmount, destinationCurrency, destinationMobile, ...}, bankBicCode, bankName,
     * recipientKyc {postalAddress, subjectName}, recipientBankAccount, internationalTransferInformation
     * {purposeOfTransfer, sourceOfFunds, relationship, ...}, fxRate, serviceFee, irrRate, remarks}
     * -> 0 with response {transactionReference, requestDate, status, sendAmount, receiveAmount,
     * fxRate, serviceFee}. The amount and the fee are converted at the bank's current rate (the
     * rates the app sends are not trusted). -1 a missing or malformed field, an amount outside the
     * limits or a recipient not checked first; -184 closed account; -160 insufficient balance.
     */
    static JsonObject submit(ApiRequest r) {
        Account a = r.requireAccount();
        JsonObject quote = r.obj("getQuotation");
        JsonObject kyc = r.obj("recipientKyc");
        JsonObject address = kyc == null || !kyc.has("postalAddress") || !kyc.get("postalAddress").isJsonObject()
                ? null : kyc.getAsJsonObject("postalAddress");
        JsonObject info = r.obj("internationalTransferInformation");
        if (quote == null) {
            return Reply.fail(Codes.INVALID_REQUEST, "The transfer details are missing.");
        }
        String accountNumber = ApiRequest.text(quote, "destinationAddressLine1");
        String currency = ApiRequest.text(quote, "destinationCurrency").toUpperCase(Locale.ROOT);
        BigDecimal amount = PaymentsState.amount(ApiRequest.text(quote, "destinationFxAmount"));
        if (amount == null) {
            return Reply.fail(Codes.INVALID_REQUEST, "Please enter a valid amount.");
        }
        if (!AbroadState.CURRENCY.equals(currency)
                || !AbroadState.COUNTRY_CODE.equalsIgnoreCase(ApiRequest.text(quote, "destinationCountry"))) {
            return Reply.fail(Codes.INVALID_REQUEST, "Transfers abroad are sent to " + AbroadState.COUNTRY_CODE
                    + " in " + AbroadState.CURRENCY + " only.");
        }
        if (amount.compareTo(AbroadState.REMITTANCE_MIN) < 0 || amount.compareTo(AbroadState.REMITTANCE_MAX) > 0) {
            return Reply.fail(Codes.INVALID_REQUEST, "You can send " + AbroadState.CURRENCY + " "
                    + AbroadState.REMITTANCE_MIN.toPlainString() + " to " + AbroadState.CURRENCY + " "
                    + AbroadState.REMITTANCE_MAX.toPlainString() + " at a time.");
        }
        String addressLine = ApiRequest.text(address, "addressLine1");
        if (addressLine.isEmpty()) {
            return Reply.fail(Codes.INVALID_REQUEST, "Please enter the beneficiary's address.");
        }
        String purpose = Codes.required(ApiRequest.text(info, "purposeOfTransfer"), "Please select the purpose of the transfer.");
        String source = Codes.required(ApiRequest.text(info, "sourceOfFunds"), "Please select the source of funds.");
        String relationship = Codes.required(ApiRequest.text(info, "relationship"), "Please select your relationship to the recipient.");
        String recipientBankAccount = Codes.required(r.str("recipientBankAccount"), "Please enter the recipient's bank account.");

        BankState s = r.state();
        synchronized (s) {
            AbroadState abroad = s.abroad();
            AbroadState.Bank bank = abroad.banks.get(r.str("bankBicCode"));
            if (bank == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Please select the recipient's bank.");
            }
            String key = bank.bankCode + ":" + accountNumber;
            if (abroad.closedAccounts.contains(key)) {
                return Reply.fail(RECIPIENT_ACCOUNT_CLOSED, "The account " + accountNumber + " at "
                        + bank.bankName + " is closed and cannot receive money.");
            }
            AbroadState.CheckedRecipient recipient = abroad.checkedBy(a.accountNo).get(key);
            if (recipient == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Please check the recipient's account at "
                        + bank.bankName + " first.");
            }
            AbroadState.Rate rate = abroad.rate(currency);
            BigDecimal fee = BigDecimal.valueOf(AbroadState.SERVICE_FEE);
            BigDecimal amountPhp = AbroadState.toPhp(amount, rate.sell);
            BigDecimal feePhp = AbroadState.toPhp(fee, rate.sell);
            if (amountPhp.add(feePhp).compareTo(a.availableBalance) > 0) {
                return Reply.fail(PaymentsState.INSUFFICIENT_BALANCE, "Insufficient balance. PHP "
                        + amountPhp.toPlainString() + " plus the service fee of PHP " + feePhp.toPlainString()
                        + " is more than your available balance.");
            }
            String money = currency + " " + amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
            LedgerEntry e = new LedgerEntry(a.accountNo, LedgerEntry.Type.DEBIT, amountPhp, feePhp, "REMITOUT",
                    "Send Money Abroad - " + bank.bankName, recipient.fullName, purpose);
            e.details.add(new LedgerEntry.Detail("Bank", bank.bankName));
            e.details.add(new LedgerEntry.Detail("Account number", accountNumber));
            e.details.add(new LedgerEntry.Detail("Recipient", recipient.fullName));
            e.details.add(new LedgerEntry.Detail("Amount sent", money));
            e.details.add(new LedgerEntry.Detail("Exchange rate", "1 " + currency + " = PHP " + rate.sell.toPlainString()));
            s.post(e);

            AbroadState.Remittance m = new AbroadState.Remittance();
            m.reference = e.refNo;
            m.accountNo = a.accountNo;
            m.bankCode = bank.bankCode;
            m.bankName = bank.bankName;
            m.recipientAccount = accountNumber;
            m.recipientBankAccount = recipientBankAccount;
            m.recipientName = recipient.fullName;
            m.recipientMobile = ApiRequest.text(quote, "destinationMobile");
            m.recipientAddress = String.join(", ", addressLine, ApiRequest.text(address, "city"),
                    ApiRequest.text(address, "stateProvince"), ApiRequest.text(address, "postalCode"),
                    ApiRequest.text(address, "country"));
            m.purpose = purpose;
            m.sourceOfFunds = source;
            m.relationship = relationship;
            m.amount = amount;
            m.fee = fee;
            m.currency = currency;
            m.rate = rate.sell;
            m.amountPhp = amountPhp;
            m.feePhp = feePhp;
            m.date = e.date;
            abroad.remittances.put(m.reference, m);

            JsonObject response = new JsonObject();
            response.addProperty("transactionReference", m.reference);
            response.addProperty("requestDate", m.date.format(BankState.DATE_TIME));
            response.addProperty("status", m.status);
            response.addProperty("sendAmount", "PHP " + amountPhp.add(feePhp).toPlainString());
            response.addProperty("receiveAmount", money);
            response.addProperty("fxRate", rate.sell.toPlainString());
            response.addProperty("serviceFee", feePhp.toPlainString());
            JsonObject reply = Reply.ok("Your " + money + " is on its way to " + recipient.fullName + " at "
                    + bank.bankName + ".");
            reply.add("response", response);
            return reply;
        }
    }
}
