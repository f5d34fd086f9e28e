package bankserver;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bank's server: one row of the ledger, a debit or a credit on one account.
 * Money-moving endpoints (added with their areas) write these through BankState.post(...); the
 * transaction history is read from them.
 */
public final class LedgerEntry {

    public enum Type { DEBIT, CREDIT }

    /** One label/value line shown with the transaction (the app's "details"). */
    public static final class Detail {
        public final String label;
        public final String value;

        public Detail(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    public String refNo;
    public String traceNo = "";
    public LocalDateTime date;
    public String accountNo;
    public Type type;
    /** Short transaction code (for example the kind of payment), kept for disputes and history. */
    public String txnCode = "";
    public String description = "";
    public String payee = "";
    /** Positive amount moved, fee not included. */
    public BigDecimal amount = BigDecimal.ZERO;
    public BigDecimal fee = BigDecimal.ZERO;
    public String remarks = "";
    /** The account's balance after this row. */
    public BigDecimal balanceAfter = BigDecimal.ZERO;
    public final List<Detail> details = new ArrayList<>();

    public LedgerEntry() {
    }

    public LedgerEntry(String accountNo, Type type, BigDecimal amount, BigDecimal fee, String txnCode,
                       String description, String payee, String remarks) {
        this.accountNo = accountNo;
        this.type = type;
        this.amount = amount;
        this.fee = fee == null ? BigDecimal.ZERO : fee;
        this.txnCode = txnCode;
        this.description = description;
        this.payee = payee;
        this.remarks = remarks;
    }

    /** Change to the balance: -(amount + fee) for a debit, amount - fee for a credit. */
    public BigDecimal signedTotal() {
        return type == Type.DEBIT ? amount.add(fee).negate() : amount.subtract(fee);
    }
}
