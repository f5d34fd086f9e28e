package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bank's server: reporting a problem with a transaction. The complaint types that
 * apply to a transaction code (dispute/get-complaint-list), the banks a dispute can be traced with
 * (dispute/get-bank-list) and filing the report (dispute/file-dispute), all with the bearer
 * client. Fields as in the app's ReportProblemGetComplaintListResponse / ReportProblemComplaintDetails,
 * ReportProblemGetAcquirerBankListResponse, ReportProblemRequest (transactionDetails,
 * disputeDetails, password) and ReportProblemResponse models (ReportProblemFormActivity,
 * ReportProblemSummaryDetailsActivity). A filed report is kept in CustomerRequests and makes the
 * row's disputeFlag 0 in the history until the bank closes it.
 */
public final class DisputeEndpoints {

    private DisputeEndpoints() {
    }

    /** The transaction already has an open report. */
    public static final int ALREADY_REPORTED = -162;

    public static void register(BankServer server) {
        server.get("dispute/get-complaint-list", DisputeEndpoints::complaintList);
        server.get("dispute/get-bank-list", DisputeEndpoints::bankList);
        server.post("dispute/file-dispute", DisputeEndpoints::fileDispute);
    }

    /**
     * ?mnemCode=<transaction code> -> 0 with {complaintList[{complaintCode, complaintDescription,
     * field1..field5}]}: the types made for that kind of transaction, then those for any debit. A
     * fieldN is the hint of a field the customer fills in; null means the field is not used. 404 in
     * the body when no type applies.
     */
    static JsonObject complaintList(ApiRequest r) {
        r.requireAccount();
        String txnCode = r.query("mnemCode");
        BankState s = r.state();
        JsonArray list = new JsonArray();
        synchronized (s) {
            List<CustomerRequests.ComplaintType> types = s.customerRequests().complaintTypesFor(txnCode);
            for (CustomerRequests.ComplaintType t : types) {
                list.add(t.toJson());
            }
        }
        if (list.size() == 0) {
            return Reply.fail(404, "No complaint types for transaction code " + txnCode + ".");
        }
        JsonObject reply = Reply.ok(list.size() + " complaint types.");
        reply.add("complaintList", list);
        return reply;
    }

    /** -> 0 with {bankList[{bankCode, bankName}]}; 404 in the body when the list is empty. */
    static JsonObject bankList(ApiRequest r) {
        r.requireAccount();
        BankState s = r.state();
        JsonArray list = new JsonArray();
        synchronized (s) {
            for (Map.Entry<String, String> b : s.customerRequests().disputeBanks().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("bankCode", b.getKey());
                o.addProperty("bankName", b.getValue());
                list.add(o);
            }
        }
        if (list.size() == 0) {
            return Reply.fail(404, "No banks to trace a dispute with.");
        }
        JsonObject reply = Reply.ok(list.size() + " banks.");
        reply.add("bankList", list);
        return reply;
    }

    /**
     * {transactionDetails{referenceNumber, forAccountId, tranCode, amount, ...}, disputeDetails{bankCode
     * (the complaint code), amount, field1..field5}, password} -> 0 with {disputeMessage,
     * disputeRefNo, transactionDate}.
     * <ul>
     * <li>With disputeDetails (the app's disputeFlag 2, a debit): the password is checked (-110
     * wrong, -114 locked), the complaint type must apply to the transaction, every field the type
     * names must be filled in and the amount must be the transaction's.</li>
     * <li>Without (disputeFlag 1, a credit): a plain report; no password is asked.</li>
     * </ul>
     * -1 when the transaction is not one of the account's or the request does not fit it; -162 while
     * the transaction has an open report.
     */
    static JsonObject fileDispute(ApiRequest r) {
        Account a = r.requireAccount();
        JsonObject t = r.obj("transactionDetails");
        if (t == null) {
            throw ApiException.business(Codes.INVALID_REQUEST, "The transaction to report is missing.");
        }
        String refNo = Codes.required(ApiRequest.text(t, "referenceNumber"), "The transaction's reference number is missing.");
        String forAccount = ApiRequest.text(t, "forAccountId");
        if (!forAccount.isEmpty() && !forAccount.equals(a.accountNo)) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Transaction " + refNo + " is not on your account.");
        }
        JsonObject d = r.obj("disputeDetails");
        BankState s = r.state();
        synchronized (s) {
            CustomerRequests requests = s.customerRequests();
            LedgerEntry row = HistoryEndpoints.row(s, a.accountNo, refNo);
            if (row == null) {
                throw ApiException.business(Codes.INVALID_REQUEST, "There is no transaction " + refNo + " on your account.");
            }
            CustomerRequests.Dispute open = requests.openDispute(a.accountNo, refNo);
            if (open != null) {
                throw ApiException.business(ALREADY_REPORTED, "Transaction " + refNo
                        + " is already reported under reference no. " + open.disputeRefNo + ".");
            }
            CustomerRequests.Dispute dispute = new CustomerRequests.Dispute();
            if (d != null) {
                if (row.type != LedgerEntry.Type.DEBIT) {
                    throw ApiException.business(Codes.INVALID_REQUEST,
                            "Only money that left your account can be disputed with a complaint type.");
                }
                Codes.requirePassword(s, a, r.raw("password"));
                CustomerRequests.ComplaintType type = requests.complaintType(ApiRequest.text(d, "bankCode"));
                if (type == null || !type.appliesTo(row.txnCode)) {
                    throw ApiException.business(Codes.INVALID_REQUEST, "Choose the type of complaint.");
                }
                String amount = ApiRequest.text(d, "amount");
                if (!amount.isEmpty() && !sameAmount(amount, row.signedTotal().abs())) {
                    throw ApiException.business(Codes.INVALID_REQUEST, "The amount " + amount
                            + " is not the amount of transaction " + refNo + ".");
                }
                for (int i = 0; i < 5; i++) {
                    String hint = type.fields[i];
                    if (hint == null) continue;
                    String answer = ApiRequest.text(d, "field" + (i + 1));
                    if (answer.isEmpty()) {
                        throw ApiException.business(Codes.INVALID_REQUEST, hint + " is required.");
                    }
                    dispute.answers.put(hint, answer);
                }
                dispute.complaintCode = type.code;
                dispute.complaintDescription = type.description;
            } else if (row.type == LedgerEntry.Type.DEBIT) {
                throw ApiException.business(Codes.INVALID_REQUEST, "Choose the type of complaint for transaction " + refNo + ".");
            }
            dispute.accountNo = a.accountNo;
            dispute.transactionRefNo = refNo;
            dispute.disputeRefNo = "DSP" + s.nextReferenceNo();
            dispute.filedAt = s.localNow();
            requests.addDispute(dispute);

            String what = dispute.complaintDescription.isEmpty() ? "Your report" : "Your report (" + dispute.complaintDescription + ")";
            JsonObject reply = Reply.ok("Report filed.");
            reply.addProperty("disputeMessage", what + " on transaction " + refNo + " is filed under reference no. "
                    + dispute.disputeRefNo + ". We will get back to you within 10 banking days.");
            reply.addProperty("disputeRefNo", dispute.disputeRefNo);
            reply.addProperty("transactionDate", dispute.filedAt.format(BankState.DATE_TIME));
            return reply;
        }
    }

    private static boolean sameAmount(String text, BigDecimal amount) {
        try {
            return new BigDecimal(text.replace(",", "")).compareTo(amount) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
