package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the bank's server: cash in at a partner store and cash pick-up, for the bearer
 * clients of a logged-in customer (CashInFormActivity, PickUpMoneyActivity,
 * CashPickupListActivity). Fields as in the app's CashInRequest, CashInResponse,
 * PickUpMoneyCenterList, PickUpMoneyPreviousTransactionResponse, PickUpMoneyRequestList,
 * PickUpMoneyRequest, RefundTransactionRequest and RefundTransactionResponse models.
 * <ul>
 * <li>POST cash-in/generate-refno: a reference number the customer pays at the store before it
 * expires. The store's side, loopback only: POST __cash-in/pay {referenceNo} takes the cash and
 * credits the account.</li>
 * <li>GET cash-pickup/get-pickup-centers?transactionAmt: the centers that take that amount, with
 * their fee for it.</li>
 * <li>GET cash-pickup/get-previous-transaction?pickupCenter: earlier beneficiaries at a center.</li>
 * <li>POST cash-pickup/transmit-transaction: checks the password and the balance, debits amount
 * plus fee, writes a ledger row.</li>
 * <li>GET cash-pickup/get-outstanding-transactions: the pick-ups not yet claimed or cancelled;
 * "2" PROCESSING for the first minutes, then "3" READY FOR PICK UP.</li>
 * <li>POST cash-pickup/refund-transaction: cancels an outstanding pick-up and credits the amount
 * back, with the fee too while it is still processing. The center's side, loopback only: POST
 * __cash-pickup/claim {referenceNumber} hands the cash out.</li>
 * </ul>
 */
public final class CashEndpoints {

    /** Limits of one cash-in reference. */
    static final BigDecimal CASH_IN_MIN = new BigDecimal("100.00");
    static final BigDecimal CASH_IN_MAX = new BigDecimal("10000.00");

    private CashEndpoints() {
    }

    public static void register(BankServer server) {
        server.post("cash-in/generate-refno", CashEndpoints::generateCashIn);
        server.post("__cash-in/pay", CashEndpoints::payCashIn);
        server.get("cash-pickup/get-pickup-centers", CashEndpoints::centers);
        server.get("cash-pickup/get-previous-transaction", CashEndpoints::previousBeneficiaries);
        server.get("cash-pickup/get-outstanding-transactions", CashEndpoints::outstanding);
        server.post("cash-pickup/transmit-transaction", CashEndpoints::transmit);
        server.post("cash-pickup/refund-transaction", CashEndpoints::refund);
        server.post("__cash-pickup/claim", CashEndpoints::claim);
    }

    // ------------------------------------------------------------------ cash in

    /**
     * {partnerCode, amount, accountNumber} -> 0 with {referenceNo, transactionDate, expiryDate}
     * ("yyyy-MM-dd HH:mm:ss"). accountNumber may be empty (the session's account). -1 unknown
     * partner or an amount outside 100.00 to 10,000.00; -162 another account, or the amount is
     * more than what is left of the monthly limit on money coming in.
     */
    static JsonObject generateCashIn(ApiRequest r) {
        Account a = r.requireAccount();
        String accountNo = r.str("accountNumber");
        BankState s = r.state();
        synchronized (s) {
            if (!accountNo.isEmpty() && !accountNo.equals(a.accountNo)) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "You can only cash in to your own account.");
            }
            PaymentsState p = s.payments();
            String partnerCode = r.str("partnerCode");
            String partner = p.cashInPartners.get(partnerCode);
            if (partner == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Cash in is not available at this partner.");
            }
            BigDecimal amount = PaymentsState.amount(r.str("amount"));
            if (amount == null || amount.compareTo(CASH_IN_MIN) < 0 || amount.compareTo(CASH_IN_MAX) > 0) {
                return Reply.fail(Codes.INVALID_REQUEST, "You can cash in PHP " + CASH_IN_MIN.toPlainString()
                        + " to PHP " + CASH_IN_MAX.toPlainString() + " at a time.");
            }
            if (amount.compareTo(a.remainingCredit) > 0) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "This is more than the PHP "
                        + Reply.money(a.remainingCredit).toPlainString()
                        + " you can still receive this month. Increase your limit or cash in less.");
            }
            PaymentsState.CashInReference c = new PaymentsState.CashInReference();
            c.referenceNo = s.nextReferenceNo();
            c.accountNo = a.accountNo;
            c.partnerCode = partnerCode;
            c.amount = amount;
            c.created = s.localNow();
            c.expires = c.created.plusHours(PaymentsState.CASH_IN_VALID_HOURS);
            p.cashIns.put(c.referenceNo, c);

            JsonObject o = Reply.ok("Pay PHP " + amount.toPlainString() + " at any " + partner
                    + " store with this reference number.");
            o.addProperty("referenceNo", c.referenceNo);
            o.addProperty("transactionDate", c.created.format(BankState.DATE_TIME));
            o.addProperty("expiryDate", c.expires.format(BankState.DATE_TIME));
            return o;
        }
    }

    /**
     * The partner store's side (loopback only): {referenceNo} -> 0 with {transactionNo,
     * transactionDate, availableBalance} once the account is credited. -161 unknown reference;
     * -162 already paid, expired, or over the monthly limit.
     */
    static JsonObject payCashIn(ApiRequest r) {
        if (!r.fromLoopback()) {
            throw new ApiException(403, 403, "Partner payments are accepted from this machine only.");
        }
        BankState s = r.state();
        synchronized (s) {
            PaymentsState p = s.payments();
            PaymentsState.CashInReference c = p.cashIns.get(r.str("referenceNo"));
            if (c == null) {
                return Reply.fail(PaymentsState.NOT_FOUND, "Unknown reference number.");
            }
            if (c.paid != null) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "This reference number was already paid.");
            }
            if (!s.localNow().isBefore(c.expires)) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "This reference number has expired.");
            }
            Account a = s.accountByNo(c.accountNo);
            if (c.amount.compareTo(a.remainingCredit) > 0) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "The account cannot receive this amount this month.");
            }
            String partner = p.cashInPartners.get(c.partnerCode);
            LedgerEntry e = new LedgerEntry(a.accountNo, LedgerEntry.Type.CREDIT, c.amount, BigDecimal.ZERO,
                    "CASHIN", "Cash In - " + partner, partner, "");
            e.details.add(new LedgerEntry.Detail("Cash-in reference", c.referenceNo));
            s.post(e);
            a.remainingCredit = a.remainingCredit.subtract(c.amount);
            c.paid = e.date;
            c.creditRefNo = e.refNo;

            JsonObject o = Reply.ok("Cash in received.");
            o.addProperty("transactionNo", e.refNo);
            o.addProperty("transactionDate", e.date.format(BankState.DATE_TIME));
            o.addProperty("availableBalance", Reply.money(a.availableBalance));
            return o;
        }
    }

    // ------------------------------------------------------------------ cash pick-up

    /**
     * ?transactionAmt -> 0 with {pickupCenterDetailsList[{courierName, courierFee, courierNotes,
     * courierCode}]}, the centers that take the amount. -1 not a valid amount; -162 no center
     * takes it.
     */
    static JsonObject centers(ApiRequest r) {
        r.requireAccount();
        BigDecimal amount = PaymentsState.amount(r.query("transactionAmt"));
        if (amount == null) {
            return Reply.fail(Codes.INVALID_REQUEST, "Please enter a valid amount.");
        }
        BankState s = r.state();
        synchronized (s) {
            JsonArray list = new JsonArray();
            for (PaymentsState.PickupCenter c : s.payments().pickupCenters.values()) {
                BigDecimal fee = c.feeFor(amount);
                if (fee == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("courierName", c.name);
                o.addProperty("courierFee", Reply.money(fee).toPlainString());
                o.addProperty("courierNotes", c.notes);
                o.addProperty("courierCode", c.code);
                list.add(o);
            }
            if (list.size() == 0) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "No pick-up center takes PHP "
                        + amount.toPlainString() + ". Send a smaller amount.");
            }
            JsonObject o = Reply.ok("Success");
            o.add("pickupCenterDetailsList", list);
            return o;
        }
    }

    /**
     * ?pickupCenter -> 0 with {pickupLookup[{bene_lastname, bene_firstname, bene_contactno}]}: the
     * beneficiaries of the customer's earlier pick-ups at that center, newest first, each once.
     */
    static JsonObject previousBeneficiaries(ApiRequest r) {
        Account a = r.requireAccount();
        String center = r.query("pickupCenter");
        BankState s = r.state();
        synchronized (s) {
            JsonArray list = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (PaymentsState.Pickup pk : s.payments().pickupsOf(a.accountNo)) {
                if (!pk.centerCode.equals(center) || !"B".equals(pk.pickupClient)) continue;
                String key = (pk.beneficiaryLastName + "|" + pk.beneficiaryFirstName + "|" + pk.beneficiaryContact)
                        .toUpperCase(Locale.ROOT);
                if (!seen.add(key)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("bene_lastname", pk.beneficiaryLastName);
                o.addProperty("bene_firstname", pk.beneficiaryFirstName);
                o.addProperty("bene_contactno", pk.beneficiaryContact);
                list.add(o);
            }
            JsonObject o = Reply.ok("Success");
            o.add("pickupLookup", list);
            return o;
        }
    }

    /**
     * {} -> 0 with {cashPickupTransactions[{date, referenceNumber, transactionAmt, pickupCenter,
     * beneficiaryName, remPurpose, statusCode, statusMessage, updateDate, beneficiaryContact}]},
     * newest first; dates "yyyy-MM-dd HH:mm:ss.S".
     */
    static JsonObject outstanding(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            PaymentsState p = s.payments();
            LocalDateTime now = s.localNow();
            JsonArray list = new JsonArray();
            for (PaymentsState.Pickup pk : p.pickupsOf(a.accountNo)) {
                if (!pk.outstanding(now)) continue;
                String status = pk.status(now);
                LocalDateTime updated = PaymentsState.READY.equals(status)
                        ? pk.created.plusMinutes(PaymentsState.PROCESSING_MINUTES) : pk.created;
                JsonObject o = new JsonObject();
                o.addProperty("date", pk.created.format(PaymentsState.LIST_DATE));
                o.addProperty("referenceNumber", pk.refNo);
                o.addProperty("transactionAmt", Reply.money(pk.amount));
                o.addProperty("pickupCenter", p.pickupCenters.get(pk.centerCode).name);
                o.addProperty("beneficiaryName", "B".equals(pk.pickupClient)
                        ? (pk.beneficiaryFirstName + " " + pk.beneficiaryLastName).trim() : a.fullName());
                o.addProperty("remPurpose", pk.purpose);
                o.addProperty("statusCode", status);
                o.addProperty("statusMessage", PaymentsState.statusMessage(status));
                o.addProperty("updateDate", updated.format(PaymentsState.LIST_DATE));
                o.addProperty("beneficiaryContact", "B".equals(pk.pickupClient) ? pk.beneficiaryContact : a.mobileNo);
                list.add(o);
            }
            JsonObject o = Reply.ok("Success");
            o.add("cashPickupTransactions", list);
            return o;
        }
    }

    /**
     * {transactionAmt, pickupCenter, purpose, pickupClient "R"/"B", password, beneficiary{lastName,
     * firstName, ..., contactNo}} -> 0 with {transactionNo, transactionDate}. -1 a field is wrong
     * or the center does not take the amount; -110 "Incorrect Password"; -114 locked; -160 the
     * balance does not cover amount plus fee.
     */
    static JsonObject transmit(ApiRequest r) {
        Account a = r.requireAccount();
        BigDecimal amount = PaymentsState.amount(r.str("transactionAmt"));
        if (amount == null) {
            return Reply.fail(Codes.INVALID_REQUEST, "Please enter a valid amount.");
        }
        String purpose = Codes.required(r.str("purpose"), "Please enter the purpose.");
        if (purpose.length() > 100) {
            return Reply.fail(Codes.INVALID_REQUEST, "The purpose can have at most 100 characters.");
        }
        String client = r.str("pickupClient");
        if (!"R".equals(client) && !"B".equals(client)) {
            return Reply.fail(Codes.INVALID_REQUEST, "Say who will pick up the money.");
        }
        JsonObject beneficiary = r.obj("beneficiary");
        String lastName = ApiRequest.text(beneficiary, "lastName");
        String firstName = ApiRequest.text(beneficiary, "firstName");
        String contact = ApiRequest.text(beneficiary, "contactNo").replaceAll("[\\s-]", "");
        if ("B".equals(client)) {
            Codes.required(lastName, "Please enter the beneficiary's last name.");
            Codes.required(firstName, "Please enter the beneficiary's first name.");
            if (!contact.matches("09[0-9]{9}|639[0-9]{9}")) {
                return Reply.fail(Codes.INVALID_REQUEST,
                        "Enter the beneficiary's mobile number as 09XXXXXXXXX.");
            }
        }
        BankState s = r.state();
        synchronized (s) {
            PaymentsState p = s.payments();
            PaymentsState.PickupCenter center = p.pickupCenters.get(r.str("pickupCenter"));
            if (center == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Please select a pick up center.");
            }
            BigDecimal fee = center.feeFor(amount);
            if (fee == null) {
                return Reply.fail(Codes.INVALID_REQUEST, center.name + " does not take PHP "
                        + amount.toPlainString() + ". Choose another center.");
            }
            Codes.requirePassword(s, a, r.raw("password"));
            if (amount.add(fee).compareTo(a.availableBalance) > 0) {
                return Reply.fail(PaymentsState.INSUFFICIENT_BALANCE, "Insufficient balance. PHP "
                        + amount.toPlainString() + " plus the courier fee of PHP " + Reply.money(fee).toPlainString()
                        + " is more than your available balance.");
            }
            String payee = "B".equals(client) ? (firstName + " " + lastName).trim() : a.fullName();
            LedgerEntry e = new LedgerEntry(a.accountNo, LedgerEntry.Type.DEBIT, amount, fee, "CASHPICKUP",
                    "Cash Pick Up - " + center.name, payee, purpose);
            e.details.add(new LedgerEntry.Detail("Pick up center", center.name));
            e.details.add(new LedgerEntry.Detail("Beneficiary", payee));
            s.post(e);

            PaymentsState.Pickup pk = new PaymentsState.Pickup();
            pk.refNo = e.refNo;
            pk.accountNo = a.accountNo;
            pk.centerCode = center.code;
            pk.amount = amount;
            pk.fee = fee;
            pk.purpose = purpose;
            pk.pickupClient = client;
            if ("B".equals(client)) {
                pk.beneficiaryLastName = lastName;
                pk.beneficiaryFirstName = firstName;
                pk.beneficiaryContact = contact;
            }
            pk.created = e.date;
            p.pickups.put(pk.refNo, pk);

            JsonObject o = Reply.ok("Your cash pick-up request was sent. " + payee + " can pick up PHP "
                    + amount.toPlainString() + " at " + center.name + " once it is ready.");
            o.addProperty("transactionNo", e.refNo);
            o.addProperty("transactionDate", e.date.format(BankState.DATE_TIME));
            return o;
        }
    }

    /**
     * {accountNo, referenceNumber, password} -> 0 with {transactionNo, transactionDate} of the
     * refund. A pick-up still processing gets amount and fee back; one ready for pick-up the
     * amount only. -161 not the customer's; -162 already claimed or cancelled; -110/-114 password.
     */
    static JsonObject refund(ApiRequest r) {
        Account a = r.requireAccount();
        String accountNo = r.str("accountNo");
        String refNo = Codes.required(r.str("referenceNumber"), "Choose the request to cancel.");
        BankState s = r.state();
        synchronized (s) {
            if (!accountNo.isEmpty() && !accountNo.equals(a.accountNo)) {
                return Reply.fail(PaymentsState.NOT_FOUND, "This request is not yours.");
            }
            PaymentsState.Pickup pk = s.payments().pickups.get(refNo);
            if (pk == null || !pk.accountNo.equals(a.accountNo)) {
                return Reply.fail(PaymentsState.NOT_FOUND, "This request is not yours.");
            }
            LocalDateTime now = s.localNow();
            String status = pk.status(now);
            if (!pk.outstanding(now)) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "This request was already "
                        + PaymentsState.statusMessage(status).toLowerCase(Locale.ROOT) + ".");
            }
            Codes.requirePassword(s, a, r.raw("password"));

            BigDecimal back = PaymentsState.PROCESSING.equals(status) ? pk.amount.add(pk.fee) : pk.amount;
            LedgerEntry e = new LedgerEntry(a.accountNo, LedgerEntry.Type.CREDIT, back, BigDecimal.ZERO,
                    "CASHPICKUP-REFUND", "Cash Pick Up Refund - " + pk.refNo, a.fullName(), "");
            e.details.add(new LedgerEntry.Detail("Cancelled request", pk.refNo));
            s.post(e);
            pk.closedStatus = PaymentsState.CANCELLED;
            pk.closedAt = e.date;
            pk.refundRefNo = e.refNo;

            JsonObject o = Reply.ok("Your request " + pk.refNo + " was cancelled and PHP " + back.toPlainString()
                    + " was returned to your account.");
            o.addProperty("transactionNo", e.refNo);
            o.addProperty("transactionDate", e.date.format(BankState.DATE_TIME));
            return o;
        }
    }

    /**
     * The pick-up center's side (loopback only): {referenceNumber} -> 0 once the cash is handed
     * out; -161 unknown; -162 not ready yet, or already claimed or cancelled.
     */
    static JsonObject claim(ApiRequest r) {
        if (!r.fromLoopback()) {
            throw new ApiException(403, 403, "Pick-ups are confirmed from this machine only.");
        }
        BankState s = r.state();
        synchronized (s) {
            PaymentsState.Pickup pk = s.payments().pickups.get(r.str("referenceNumber"));
            if (pk == null) {
                return Reply.fail(PaymentsState.NOT_FOUND, "Unknown reference number.");
            }
            LocalDateTime now = s.localNow();
            String status = pk.status(now);
            if (!PaymentsState.READY.equals(status)) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "This pick-up is " + PaymentsState.statusMessage(status) + ".");
            }
            pk.closedStatus = PaymentsState.CLAIMED;
            pk.closedAt = now;
            return Reply.ok("Claimed.");
        }
    }
}
