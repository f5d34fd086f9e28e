package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the bank's server: the account's money as the app reads it back. The transaction
 * history between two dates (inquiry/transaction-history-filter), computed from the ledger, and the
 * balance and monthly limits (inquiry/get-basic-acct-info), from the account. Both with the bearer
 * client. Fields as in the app's FilterTransactionHistoryRequest / TransactionHistoryDetails /
 * AdditionalTransactionDetails and BasicAccountInfoResponse models (TransactionHistoryActivity,
 * FilterHistoryCallback, TransactionHistoryAdapter, PdfGenerationActivity, AccountLimitsActivity,
 * DashboardFragment).
 */
public final class HistoryEndpoints {

    private HistoryEndpoints() {
    }

    /** The app sends the filter dates as MM/dd/yyyy, in Manila time. */
    static final DateTimeFormatter FILTER_DATE =
            DateTimeFormatter.ofPattern("MM/dd/uuuu", Locale.US).withResolverStyle(ResolverStyle.STRICT);

    /** disputeFlag values: 0 no report possible, 1 plain report, 2 dispute form with complaint types. */
    static final String NOT_DISPUTABLE = "0";
    static final String REPORTABLE = "1";
    static final String DISPUTABLE = "2";

    public static void register(BankServer server) {
        server.get("inquiry/transaction-history-filter", HistoryEndpoints::history);
        server.get("inquiry/get-basic-acct-info", HistoryEndpoints::basicAccountInfo);
    }

    /**
     * ?type=A|D|C&date_from=MM/dd/yyyy&date_to=MM/dd/yyyy -> 0 with {transactionHistory[]}, the
     * account's ledger rows dated from date_from to date_to (both days included), newest first. A
     * (or no type) lists debits and credits, D debits only, C credits only. -1 for a date that is
     * missing or not a date, a range that ends before it starts, or another type.
     */
    static JsonObject history(ApiRequest r) {
        Account a = r.requireAccount();
        LocalDate from = filterDate(r.query("date_from"), "start");
        LocalDate to = filterDate(r.query("date_to"), "end");
        if (to.isBefore(from)) {
            throw ApiException.business(Codes.INVALID_REQUEST, "The end date must not be before the start date.");
        }
        String type = r.query("type").toUpperCase(Locale.ROOT);
        if (!type.isEmpty() && !type.equals("A") && !type.equals("D") && !type.equals("C")) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Unknown transaction type " + r.query("type") + ".");
        }
        BankState s = r.state();
        JsonArray rows = new JsonArray();
        synchronized (s) {
            for (LedgerEntry e : s.ledgerOf(a.accountNo)) {
                LocalDate day = e.date.toLocalDate();
                if (day.isBefore(from) || day.isAfter(to)) continue;
                if (type.equals("D") && e.type != LedgerEntry.Type.DEBIT) continue;
                if (type.equals("C") && e.type != LedgerEntry.Type.CREDIT) continue;
                rows.add(toJson(s, e));
            }
        }
        JsonObject reply = Reply.ok(rows.size() == 0
                ? "No transactions from " + FILTER_DATE.format(from) + " to " + FILTER_DATE.format(to) + "."
                : rows.size() + (rows.size() == 1 ? " transaction" : " transactions") + " found.");
        reply.add("transactionHistory", rows);
        return reply;
    }

    private static LocalDate filterDate(String value, String which) {
        if (value.isEmpty()) {
            throw ApiException.business(Codes.INVALID_REQUEST, "The " + which + " date is required.");
        }
        try {
            return LocalDate.parse(value, FILTER_DATE);
        } catch (DateTimeParseException e) {
            throw ApiException.business(Codes.INVALID_REQUEST,
                    "The " + which + " date " + value + " is not a date (MM/dd/yyyy).");
        }
    }

    /**
     * One row as TransactionHistoryDetails. amount is what the row changed the balance by (the fee
     * included), so the statement's balances add up; the fee, when there is one, is also listed
     * among the details (while they are fewer than five). code is the transaction code the complaint
     * types are chosen by; txnCode is the account the row was posted to (sent back as forAccountId
     * when the row is disputed). Call under the state's lock.
     */
    static JsonObject toJson(BankState s, LedgerEntry e) {
        JsonArray details = new JsonArray();
        for (LedgerEntry.Detail d : e.details) {
            details.add(detail(d.label, d.value));
        }
        // The app carries at most five details into a dispute, so the fee line never makes a sixth.
        if (e.fee != null && e.fee.signum() != 0 && details.size() < 5) {
            details.add(detail("Service fee", Reply.money(e.fee).toPlainString()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("referenceNo", e.refNo);
        o.addProperty("payee", e.payee == null || e.payee.isEmpty() ? null : e.payee);
        o.addProperty("amount", Reply.money(e.signedTotal().abs()));
        o.addProperty("remarks", e.remarks == null ? "" : e.remarks);
        o.add("details", details);
        o.addProperty("description", e.description);
        o.addProperty("txntype", e.type == LedgerEntry.Type.DEBIT ? "D" : "C");
        o.addProperty("transactionDate", e.date.atZone(BankState.ZONE).toInstant().toEpochMilli());
        o.addProperty("ledgerBalance", Reply.money(e.balanceAfter));
        o.addProperty("disputeFlag", disputeFlag(s, e));
        o.addProperty("code", e.txnCode == null ? "" : e.txnCode);
        o.addProperty("txnCode", e.accountNo);
        return o;
    }

    /**
     * 0 while a report of the row is open; else 2 for a debit (the customer picks a complaint type)
     * and 1 for a credit (a plain report, filed as soon as it is asked for).
     */
    static String disputeFlag(BankState s, LedgerEntry e) {
        if (s.customerRequests().openDispute(e.accountNo, e.refNo) != null) return NOT_DISPUTABLE;
        return e.type == LedgerEntry.Type.DEBIT ? DISPUTABLE : REPORTABLE;
    }

    private static JsonObject detail(String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        return o;
    }

    /** The account's row with that reference number, or null. Call under the state's lock. */
    static LedgerEntry row(BankState s, String accountNo, String refNo) {
        List<LedgerEntry> rows = s.ledgerOf(accountNo);
        for (LedgerEntry e : rows) {
            if (e.refNo.equals(refNo)) return e;
        }
        return null;
    }

    /**
     * ?accountNo=<the session's account> -> 0 with {basicAcctInfo{monthlyCredit, remainingCredit,
     * availableBalance, appLabel, upgradeTo, hasCardLinked, ...}} from the account. An empty
     * accountNo means the session's account; another account's number is -1.
     */
    static JsonObject basicAccountInfo(ApiRequest r) {
        Account a = r.requireAccount();
        String accountNo = r.query("accountNo");
        if (!accountNo.isEmpty() && !accountNo.equals(a.accountNo)) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Account " + accountNo + " is not yours.");
        }
        BankState s = r.state();
        JsonObject reply;
        synchronized (s) {
            reply = Reply.ok("Available balance: PHP " + Reply.money(a.availableBalance).toPlainString() + ".");
            reply.add("basicAcctInfo", a.toBasicAcctInfo());
        }
        return reply;
    }
}
