package bankserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

/**
 * Stand-in for the bank's server: the salary advance (api.LoanApiService and api.LoanService;
 * the paydayloans screens). All with the bearer client. An account has an offer when its loan
 * tier is above 0 (the seed account has one: PHP 1,000 to 10,000 in steps of 100, fee 3% but at
 * least PHP 100); one advance at a time.
 * <ul>
 * <li>GET salary-loan/get-loan-details: the offer and the outstanding advance (LoanAcctInfo fields).</li>
 * <li>POST salary-loan/get-loan-interest: the rate and due date of an amount.</li>
 * <li>POST salary-loan/book-loan: checks the amount, the fee and the password, credits the amount
 * less the fee, writes a ledger row; {loanAcctInfo, refNo, txnDate}.</li>
 * </ul>
 * The login reply carries the same loanAcctInfo (loanAcctInfo(...) below), which is what shows the
 * salary advance on the app's home screen.
 */
public final class LoanEndpoints {

    /** Body code: the account has no offer, or an advance is still outstanding. */
    public static final int NOT_ELIGIBLE = -170;

    private LoanEndpoints() {
    }

    public static void register(BankServer server) {
        server.get("salary-loan/get-loan-details", LoanEndpoints::details);
        server.post("salary-loan/get-loan-interest", LoanEndpoints::interest);
        server.post("salary-loan/book-loan", LoanEndpoints::book);
    }

    /** The account's LoanAcctInfo object (login reply, loan details). Call under the state's lock. */
    static JsonObject loanAcctInfo(BankState s, Account a) {
        return s.loadLoanQr().loanOf(a.accountNo).toJson();
    }

    /** {} -> 0 with {loanTier, minLoanAmt, maxLoanAmt, feePercentage, minCharge, outstandingBalance, loanAvailDate, feeAmt, netProceeds}. */
    static JsonObject details(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            JsonObject o = loanAcctInfo(s, a);
            o.addProperty("code", Codes.SUCCESS);
            o.addProperty("message", "Success");
            return o;
        }
    }

    /**
     * {loanAmount, processingFee} -> 0 with {loanInterestRate (the fee as a percentage of the
     * amount), loanDueDate (epoch milliseconds of the next payroll day)}. -1 an amount the offer
     * does not allow or a fee that is not the offer's; -170 no offer, or an advance outstanding.
     */
    static JsonObject interest(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            LoadLoanQrState.Loan loan = s.loadLoanQr().loanOf(a.accountNo);
            BigDecimal amount = checkRequest(r, loan);
            BigDecimal fee = loan.feeFor(amount);
            JsonObject o = Reply.ok("Success");
            o.addProperty("loanInterestRate", fee.multiply(new BigDecimal("100"))
                    .divide(amount, 2, RoundingMode.HALF_UP).toPlainString());
            o.addProperty("loanDueDate", LoadLoanQrState.dayMillis(
                    LoadLoanQrState.payrollDueDate(LoadLoanQrState.today(s))));
            return o;
        }
    }

    /**
     * {password, loanAmount, processingFee} -> 0 with {loanAcctInfo, refNo, txnDate
     * ("yyyy-MM-dd HH:mm:ss")}. As get-loan-interest, and -110 "Incorrect Password", -114 locked.
     * The amount is credited and the fee taken in one ledger row, so the balance grows by the net
     * proceeds; the advance is then outstanding.
     */
    static JsonObject book(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            LoadLoanQrState.Loan loan = s.loadLoanQr().loanOf(a.accountNo);
            BigDecimal amount = checkRequest(r, loan);
            Codes.requirePassword(s, a, r.raw("password"));

            BigDecimal fee = loan.feeFor(amount);
            LocalDate due = LoadLoanQrState.payrollDueDate(LoadLoanQrState.today(s));
            LedgerEntry e = new LedgerEntry(a.accountNo, LedgerEntry.Type.CREDIT, amount, fee, "SALADV",
                    "Salary Advance", "", "");
            e.details.add(new LedgerEntry.Detail("Loan amount", Reply.money(amount).toPlainString()));
            e.details.add(new LedgerEntry.Detail("Due date", due.format(LoadLoanQrState.QR_EXPIRY)));
            s.post(e);

            loan.outstandingBalance = amount;
            loan.feeAmt = fee;
            loan.netProceeds = amount.subtract(fee);
            loan.loanAvailDate = String.valueOf(e.date.atZone(BankState.ZONE).toInstant().toEpochMilli());
            loan.refNo = e.refNo;
            loan.dueDate = LoadLoanQrState.dayMillis(due);

            JsonObject o = Reply.ok("Your salary advance was approved.");
            o.add("loanAcctInfo", loan.toJson());
            o.addProperty("refNo", e.refNo);
            o.addProperty("txnDate", e.date.format(BankState.DATE_TIME));
            return o;
        }
    }

    /** The amount asked for, after the offer, amount and fee checks (which throw the failure reply). */
    private static BigDecimal checkRequest(ApiRequest r, LoadLoanQrState.Loan loan) {
        if (loan.loanTier <= 0) {
            throw ApiException.business(NOT_ELIGIBLE, "You have no salary advance offer.");
        }
        if (loan.hasOutstanding()) {
            throw ApiException.business(NOT_ELIGIBLE, "You still have an outstanding salary advance of PHP "
                    + Reply.money(loan.outstandingBalance).toPlainString() + ".");
        }
        BigDecimal amount = number(r.str("loanAmount"));
        if (amount == null || !loan.allows(amount)) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Choose an amount from PHP "
                    + Reply.money(loan.minLoanAmt).toPlainString() + " to PHP "
                    + Reply.money(loan.maxLoanAmt).toPlainString() + " in steps of PHP 100.00.");
        }
        BigDecimal fee = number(r.str("processingFee"));
        // The app computes the fee in floating point; a difference below one centavo is rounding.
        if (fee == null || fee.subtract(loan.feeFor(amount)).abs().compareTo(new BigDecimal("0.01")) >= 0) {
            throw ApiException.business(Codes.INVALID_REQUEST, "The processing fee of an advance of PHP "
                    + Reply.money(amount).toPlainString() + " is PHP " + loan.feeFor(amount).toPlainString() + ".");
        }
        return Reply.money(amount);
    }

    private static BigDecimal number(String text) {
        try {
            return text.isEmpty() ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
