package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the bank's server: funds transfers, QR transfers and merchant payments
 * (FundsTransferActivity, ScanBarcodeActivity, QRCodeToFundTransferActivity,
 * QRCodeFromImageActivity, PayMerchantActivity, paymerchant/PayMayaActivity,
 * paymerchant/SwiftPassConfirmationActivity). Fields as in the app's FundsTransferDestinationBank,
 * ReceivingBankInfoResponse, FundsTransferSendRequest, FundTransferResponse,
 * FundTransferPreviousTransactionResponse, QuickTransferRequest/Response, PayMerchantSendRequest,
 * PayMerchantResponse, PayMayaCreatePaymentRequest/Response, PayRequest and QuickPaymentRequest
 * models. State in TransferState.
 * <ul>
 * <li>GET fund-transfer/receiving-banks and GET fund-transfer/get-receiving-bank-info?bankCodeOrBic:
 * the banks and the two fees; a logged-in session or, for the scan-to-pay without login, the auth
 * client.</li>
 * <li>GET fund-transfer/get-previous-transaction[?receivingBank]: earlier recipients.</li>
 * <li>POST fund-transfer/transfer (bearer) and POST service/quick-transfer (auth client, the login
 * in the body): checks the password and the balance; to an account of this bank it credits that
 * account (fee convenienceFee_AUB), to another bank it debits amount plus convenienceFee_OTH and
 * records the outgoing transfer. A quick transfer whose paymentType is a QR Ph merchant type
 * (ph.ppmi.*) is a merchant payment.</li>
 * <li>POST merchant-payment/pay-merchant: a QR Ph merchant payment (password, balance, debit).</li>
 * <li>POST merchant-payment/create-payment, POST merchant-payment/pay and POST
 * service/quick-payment: a merchant order opened for the account and then paid, or an order a
 * merchant's page gave, paid at once.</li>
 * </ul>
 * Codes: 0; -1 a field is missing or wrong; -110 wrong password; -114 locked; -160 the balance
 * does not cover amount plus fee; -161 unknown bank, account or order; -162 not allowed (already
 * paid, the recipient cannot receive it); -601 an expired merchant order; the quick calls
 * also -197, -151, -113 and -901 as login answers them.
 */
public final class TransferEndpoints {

    private TransferEndpoints() {
    }

    public static void register(BankServer server) {
        TransferState.seedAccounts(server.state());
        server.get("fund-transfer/receiving-banks", TransferEndpoints::receivingBanks);
        server.get("fund-transfer/get-receiving-bank-info", TransferEndpoints::receivingBankInfo);
        server.get("fund-transfer/get-previous-transaction", TransferEndpoints::previous);
        server.post("fund-transfer/transfer", TransferEndpoints::transfer);
        server.post("service/quick-transfer", TransferEndpoints::quickTransfer);
        server.post("merchant-payment/pay-merchant", TransferEndpoints::payMerchant);
        server.post("merchant-payment/create-payment", TransferEndpoints::createPayment);
        server.post("merchant-payment/pay", TransferEndpoints::pay);
        server.post("service/quick-payment", TransferEndpoints::quickPayment);
    }

    /** A logged-in session, else the auth client (scan-to-pay and transfer without login); else HTTP 401. */
    static void requireSessionOrAuthClient(ApiRequest r) {
        if (r.state().findSession(r.headerValues()) != null) return;
        r.requireAuthClient();
    }

    // ------------------------------------------------------------------ banks

    /** {} -> 0 with {convenienceFee_AUB, convenienceFee_OTH, receivingBanksList[{name, code}]}. */
    static JsonObject receivingBanks(ApiRequest r) {
        requireSessionOrAuthClient(r);
        BankState s = r.state();
        synchronized (s) {
            TransferState t = s.transfers();
            JsonArray list = new JsonArray();
            for (TransferState.Bank b : t.banks.values()) {
                list.add(b.toJson());
            }
            JsonObject o = Reply.ok("Success");
            addFees(o, t);
            o.add("receivingBanksList", list);
            return o;
        }
    }

    /**
     * ?bankCodeOrBic -> 0 with {receivingBankInfo{name, code}, convenienceFee_AUB,
     * convenienceFee_OTH}; -1 without a code; -161 for a code no bank or wallet has.
     */
    static JsonObject receivingBankInfo(ApiRequest r) {
        requireSessionOrAuthClient(r);
        String code = Codes.required(r.query("bankCodeOrBic"), "The QR code names no bank.");
        BankState s = r.state();
        synchronized (s) {
            TransferState t = s.transfers();
            TransferState.Bank b = t.bank(code);
            if (b == null) {
                return Reply.fail(PaymentsState.NOT_FOUND, "Unrecognized payment institution (" + code + ").");
            }
            JsonObject o = Reply.ok("Success");
            o.add("receivingBankInfo", b.toJson());
            addFees(o, t);
            return o;
        }
    }

    /** An amount as messages show it, e.g. "1,500.00". */
    static String php(BigDecimal amount) {
        return String.format(Locale.US, "%,.2f", Reply.money(amount));
    }

    private static void addFees(JsonObject o, TransferState t) {
        o.addProperty("convenienceFee_AUB", Reply.money(t.convenienceFeeOwnBank).toPlainString());
        o.addProperty("convenienceFee_OTH", Reply.money(t.convenienceFeeOtherBank).toPlainString());
    }

    /**
     * [?receivingBank] -> 0 with {receiving_acct[{acctNo, acctName, receivingBank, bankName,
     * merchantCelNo, merchantId, storeLabel}]}: the customer's earlier transfer recipients (of that
     * bank), newest first, each once, at most PREVIOUS_LIMIT. -161 for an unknown bank.
     */
    static JsonObject previous(ApiRequest r) {
        Account a = r.requireAccount();
        String bankCode = r.query("receivingBank");
        BankState s = r.state();
        synchronized (s) {
            TransferState t = s.transfers();
            if (!bankCode.isEmpty() && t.bank(bankCode) == null) {
                return Reply.fail(PaymentsState.NOT_FOUND, "Unknown receiving bank " + bankCode + ".");
            }
            JsonArray list = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (TransferState.Transfer x : t.transfersOf(a.accountNo)) {
                if (list.size() >= TransferState.PREVIOUS_LIMIT) break;
                if (!bankCode.isEmpty() && !x.bankCode.equalsIgnoreCase(bankCode)) continue;
                if (!seen.add(x.bankCode + "\u0000" + x.acctNo.toLowerCase(Locale.ROOT))) continue;
                list.add(x.toRecipientJson());
            }
            JsonObject o = Reply.ok(list.size() == 0 ? "No previous transfers." : "Success");
            o.add("receiving_acct", list);
            return o;
        }
    }

    // ------------------------------------------------------------------ transfers

    /**
     * FundsTransferSendRequest {txnAmt, password, paymentType, purpose, loyaltyNo,
     * receivingAcct{acctNo, acctName, receivingBank, merchantCelNo, merchantId, storeLabel}, remarks,
     * originatingMobileNo, paymentDetails} -> 0 with {refNo, transactionDate}.
     */
    static JsonObject transfer(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            return sendTransfer(s, a, r.body(), r.raw("password"), true).reply;
        }
    }

    /**
     * {loginRequest{username, password, deviceid, deviceInfo}, transferRequest{txnAmt, password,
     * paymentType, purpose, loyaltyNo, originatingMobileNo, receivingAcct, paymentDetails}} -> 0 with
     * {refNo, transactionDate, traceNo, paymentApprovalCode}. The login is checked as login checks
     * it (no session is opened); a ph.ppmi.* paymentType makes it a merchant payment.
     */
    static JsonObject quickTransfer(ApiRequest r) {
        AuthToken token = r.requireAuthClient();
        JsonObject transfer = r.obj("transferRequest");
        if (transfer == null) {
            return Reply.fail(Codes.INVALID_REQUEST, "The transfer is missing.");
        }
        BankState s = r.state();
        synchronized (s) {
            Account a = quickLogin(s, token, r.obj("loginRequest"));
            Outcome out = isMerchantType(ApiRequest.text(transfer, "paymentType"))
                    ? sendMerchantPayment(s, a, transfer, null, false)
                    : sendTransfer(s, a, transfer, null, false);
            if (out.transfer != null) {
                out.reply.addProperty("traceNo", out.transfer.traceNo);
                out.reply.addProperty("paymentApprovalCode", out.transfer.approvalCode);
            }
            return out.reply;
        }
    }

    /** A reply and, on success, the transfer it recorded. */
    private static final class Outcome {
        final JsonObject reply;
        final TransferState.Transfer transfer;

        Outcome(JsonObject reply, TransferState.Transfer transfer) {
            this.reply = reply;
            this.transfer = transfer;
        }

        static Outcome fail(int code, String message) {
            return new Outcome(Reply.fail(code, message), null);
        }
    }

    /**
     * Checks and sends a transfer from a. checkPassword: whether password is checked here (the
     * quick transfer has checked the login's already). Call under the state's lock.
     */
    private static Outcome sendTransfer(BankState s, Account a, JsonObject req, String password, boolean checkPassword) {
        TransferState t = s.transfers();
        JsonObject acct = req.get("receivingAcct") != null && req.get("receivingAcct").isJsonObject()
                ? req.getAsJsonObject("receivingAcct") : null;
        if (acct == null) {
            return Outcome.fail(Codes.INVALID_REQUEST, "Enter the receiving account.");
        }
        String bankCode = ApiRequest.text(acct, "receivingBank");
        if (bankCode.isEmpty()) {
            return Outcome.fail(Codes.INVALID_REQUEST, "Please select the receiving bank.");
        }
        TransferState.Bank bank = t.bank(bankCode);
        if (bank == null) {
            return Outcome.fail(PaymentsState.NOT_FOUND, "Unknown receiving bank " + bankCode + ".");
        }
        String acctNo = ApiRequest.text(acct, "acctNo");
        String acctName = ApiRequest.text(acct, "acctName");
        if (acctNo.isEmpty()) {
            return Outcome.fail(Codes.INVALID_REQUEST, "Please input the account number.");
        }
        if (acctName.isEmpty()) {
            return Outcome.fail(Codes.INVALID_REQUEST, "Please input the account name.");
        }
        if (acctName.length() > 100) {
            return Outcome.fail(Codes.INVALID_REQUEST, "The account name can have at most 100 characters.");
        }
        Account recipient = null;
        if (bank.isOwnBank()) {
            recipient = s.accountByNo(acctNo.replace("-", "").replace(" ", ""));
            if (recipient == null) recipient = s.account(acctNo);
            if (recipient == null) {
                return Outcome.fail(PaymentsState.NOT_FOUND, "There is no " + bank.name + " account "
                        + acctNo + ".");
            }
            if (recipient.accountNo.equals(a.accountNo)) {
                return Outcome.fail(Codes.INVALID_REQUEST, "You cannot transfer to your own account.");
            }
        } else if (!acctNo.matches("[0-9A-Za-z-]{4,34}")) {
            return Outcome.fail(Codes.INVALID_REQUEST, "The account number can have 4 to 34 letters and digits.");
        }
        BigDecimal amount = TransferState.amount(req.get("txnAmt"));
        if (amount == null) {
            return Outcome.fail(Codes.INVALID_REQUEST, "Please enter a valid amount.");
        }
        String purpose = ApiRequest.text(req, "purpose");
        if (purpose.length() > 100) {
            return Outcome.fail(Codes.INVALID_REQUEST, "The purpose can have at most 100 characters.");
        }
        if (checkPassword) {
            Codes.requirePassword(s, a, password);
        }
        BigDecimal fee = t.feeFor(bank);
        if (amount.add(fee).compareTo(a.availableBalance) > 0) {
            return Outcome.fail(PaymentsState.INSUFFICIENT_BALANCE, "Insufficient balance. The transfer of PHP "
                    + php(amount) + " plus the fee of PHP "
                    + php(fee) + " is more than your available balance.");
        }
        if (recipient != null && amount.compareTo(recipient.remainingCredit) > 0) {
            return Outcome.fail(PaymentsState.NOT_ALLOWED, "The recipient's account cannot receive PHP "
                    + php(amount) + " more this month.");
        }

        TransferState.Transfer x = new TransferState.Transfer();
        x.kind = TransferState.Kind.TRANSFER;
        x.refNo = s.nextReferenceNo();
        x.traceNo = t.nextTraceNo();
        x.approvalCode = t.newApprovalCode();
        x.accountNo = a.accountNo;
        x.bankCode = bank.code;
        x.bankName = bank.name;
        x.acctNo = recipient != null ? recipient.accountNo : acctNo;
        x.acctName = acctName;
        x.merchantCelNo = ApiRequest.text(acct, "merchantCelNo");
        x.merchantId = ApiRequest.text(acct, "merchantId");
        x.storeLabel = ApiRequest.text(acct, "storeLabel");
        x.paymentType = ApiRequest.text(req, "paymentType");
        x.purpose = purpose;
        x.amount = amount;
        x.fee = fee;

        String remarks = ApiRequest.text(req, "remarks");
        LedgerEntry debit = new LedgerEntry(a.accountNo, LedgerEntry.Type.DEBIT, amount, fee, "FUNDTRANSFER",
                "Fund Transfer to " + bank.name, acctName, remarks.isEmpty() ? purpose : remarks);
        debit.refNo = x.refNo;
        debit.traceNo = x.traceNo;
        debit.details.add(new LedgerEntry.Detail("Receiving Bank", bank.name));
        debit.details.add(new LedgerEntry.Detail("Account No.", x.acctNo));
        debit.details.add(new LedgerEntry.Detail("Account Name", acctName));
        if (!purpose.isEmpty()) debit.details.add(new LedgerEntry.Detail("Purpose", purpose));
        s.post(debit);
        x.date = debit.date;

        if (recipient != null) {
            LedgerEntry credit = new LedgerEntry(recipient.accountNo, LedgerEntry.Type.CREDIT, amount, BigDecimal.ZERO,
                    "FUNDTRANSFER", "Fund Transfer from " + a.fullName(), a.fullName(), purpose);
            credit.refNo = x.refNo;
            credit.traceNo = x.traceNo;
            credit.date = debit.date;
            credit.details.add(new LedgerEntry.Detail("Sender", a.fullName()));
            credit.details.add(new LedgerEntry.Detail("Sender Account No.", a.accountNo));
            if (!purpose.isEmpty()) credit.details.add(new LedgerEntry.Detail("Purpose", purpose));
            s.post(credit);
            recipient.remainingCredit = recipient.remainingCredit.subtract(amount);
            x.creditedAccountNo = recipient.accountNo;
        }
        t.transfers.add(x);

        JsonObject o = Reply.ok("You have sent PHP " + php(amount) + " to " + acctName
                + " (" + bank.name + ").");
        o.addProperty("refNo", x.refNo);
        o.addProperty("transactionDate", x.date.format(BankState.DATE_TIME));
        return new Outcome(o, x);
    }

    // ------------------------------------------------------------------ QR Ph merchant payments

    static boolean isMerchantType(String paymentType) {
        return paymentType != null && paymentType.toLowerCase(Locale.ROOT).startsWith("ph.ppmi.");
    }

    /**
     * PayMerchantSendRequest {txnAmt, password, paymentType, purpose, loyaltyNo,
     * originatingMobileNo, receivingAcct{acctNo, acctName, receivingBank, merchantCelNo, merchantId,
     * storeLabel, merchantCategoryCode, merchantCity, postalCode}, tp2MDetails, paymentDetails} -> 0
     * with {refNo, transactionDate, traceNo, paymentApprovalCode}.
     */
    static JsonObject payMerchant(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            Outcome out = sendMerchantPayment(s, a, r.body(), r.raw("password"), true);
            if (out.transfer != null) {
                out.reply.addProperty("traceNo", out.transfer.traceNo);
                out.reply.addProperty("paymentApprovalCode", out.transfer.approvalCode);
            }
            return out.reply;
        }
    }

    /**
     * Checks and sends a QR Ph merchant payment from a: the acquirer must be a known bank, the
     * merchant named by id or account. The merchant's account is credited when it is an account of
     * this bank. No fee. Call under the state's lock.
     */
    private static Outcome sendMerchantPayment(BankState s, Account a, JsonObject req, String password,
                                               boolean checkPassword) {
        TransferState t = s.transfers();
        JsonObject acct = req.get("receivingAcct") != null && req.get("receivingAcct").isJsonObject()
                ? req.getAsJsonObject("receivingAcct") : null;
        if (acct == null) {
            return Outcome.fail(Codes.INVALID_REQUEST, "The merchant's account is missing.");
        }
        String bankCode = ApiRequest.text(acct, "receivingBank");
        TransferState.Bank bank = t.bank(bankCode);
        if (bank == null) {
            return Outcome.fail(PaymentsState.NOT_FOUND, "Unrecognized payment institution"
                    + (bankCode.isEmpty() ? "." : " (" + bankCode + ")."));
        }
        String merchantId = ApiRequest.text(acct, "merchantId");
        String acctNo = ApiRequest.text(acct, "acctNo");
        String merchantName = ApiRequest.text(acct, "acctName");
        if (merchantId.isEmpty() && acctNo.isEmpty()) {
            return Outcome.fail(Codes.INVALID_REQUEST, "The QR code names no merchant.");
        }
        if (merchantName.isEmpty()) {
            return Outcome.fail(Codes.INVALID_REQUEST, "Invalid Merchant Name");
        }
        BigDecimal amount = TransferState.amount(req.get("txnAmt"));
        if (amount == null) {
            return Outcome.fail(Codes.INVALID_REQUEST, "Please enter a valid amount.");
        }
        String loyaltyNo = ApiRequest.text(req, "loyaltyNo");
        if (!loyaltyNo.isEmpty() && (loyaltyNo.length() < 3 || loyaltyNo.length() > 25)) {
            return Outcome.fail(Codes.INVALID_REQUEST, "Invalid Subscriber No");
        }
        Account merchant = null;
        if (bank.isOwnBank() && !acctNo.isEmpty()) {
            merchant = s.accountByNo(acctNo);
            if (merchant == null) merchant = s.account(acctNo);
            if (merchant != null && merchant.accountNo.equals(a.accountNo)) {
                return Outcome.fail(Codes.INVALID_REQUEST, "You cannot pay your own account.");
            }
        }
        if (checkPassword) {
            Codes.requirePassword(s, a, password);
        }
        if (amount.compareTo(a.availableBalance) > 0) {
            return Outcome.fail(PaymentsState.INSUFFICIENT_BALANCE, "Insufficient balance. The payment of PHP "
                    + php(amount) + " is more than your available balance.");
        }
        if (merchant != null && amount.compareTo(merchant.remainingCredit) > 0) {
            return Outcome.fail(PaymentsState.NOT_ALLOWED, "The merchant's account cannot receive this payment.");
        }

        String purpose = ApiRequest.text(req, "purpose");
        JsonObject details = req.get("paymentDetails") != null && req.get("paymentDetails").isJsonObject()
                ? req.getAsJsonObject("paymentDetails") : null;
        String referenceLabel = ApiRequest.text(details, "referenceLabel");

        TransferState.Transfer x = new TransferState.Transfer();
        x.kind = TransferState.Kind.MERCHANT;
        x.refNo = s.nextReferenceNo();
        x.traceNo = t.nextTraceNo();
        x.approvalCode = t.newApprovalCode();
        x.accountNo = a.accountNo;
        x.bankCode = bank.code;
        x.bankName = bank.name;
        x.acctNo = merchant != null ? merchant.accountNo : acctNo;
        x.acctName = merchantName;
        x.merchantCelNo = ApiRequest.text(acct, "merchantCelNo");
        x.merchantId = merchantId;
        x.storeLabel = ApiRequest.text(acct, "storeLabel");
        x.paymentType = ApiRequest.text(req, "paymentType");
        x.purpose = purpose;
        x.amount = amount;
        x.fee = BigDecimal.ZERO;

        LedgerEntry debit = new LedgerEntry(a.accountNo, LedgerEntry.Type.DEBIT, amount, BigDecimal.ZERO,
                "MERCHANTPAY", "Merchant Payment - " + merchantName, merchantName, purpose);
        debit.refNo = x.refNo;
        debit.traceNo = x.traceNo;
        debit.details.add(new LedgerEntry.Detail("Merchant Name", merchantName));
        if (!merchantId.isEmpty()) debit.details.add(new LedgerEntry.Detail("Merchant ID", merchantId));
        if (!acctNo.isEmpty()) debit.details.add(new LedgerEntry.Detail("Merchant Credit Account", acctNo));
        if (!referenceLabel.isEmpty()) debit.details.add(new LedgerEntry.Detail("Reference Label", referenceLabel));
        debit.details.add(new LedgerEntry.Detail("Payment Approval Code", x.approvalCode));
        s.post(debit);
        x.date = debit.date;

        if (merchant != null) {
            LedgerEntry credit = new LedgerEntry(merchant.accountNo, LedgerEntry.Type.CREDIT, amount, BigDecimal.ZERO,
                    "MERCHANTPAY", "Payment from " + a.fullName(), a.fullName(), purpose);
            credit.refNo = x.refNo;
            credit.traceNo = x.traceNo;
            credit.date = debit.date;
            credit.details.add(new LedgerEntry.Detail("Payer", a.fullName()));
            if (!referenceLabel.isEmpty()) credit.details.add(new LedgerEntry.Detail("Reference Label", referenceLabel));
            s.post(credit);
            merchant.remainingCredit = merchant.remainingCredit.subtract(amount);
            x.creditedAccountNo = merchant.accountNo;
        }
        t.transfers.add(x);

        JsonObject o = Reply.ok("Your payment to " + merchantName + " was successful.");
        o.addProperty("refNo", x.refNo);
        o.addProperty("transactionDate", x.date.format(BankState.DATE_TIME));
        return new Outcome(o, x);
    }

    // ------------------------------------------------------------------ merchant orders

    /**
     * PayMayaCreatePaymentRequest {acctNo, transactionAmount{amount, currency}, merchantId,
     * merchantName, acquirerId, paymentType STATIC_QR|DYNAMIC_QR, orderNumber} -> 0 with
     * {orderNumber}: an order for the session's account, payable for ORDER_VALID_MINUTES.
     */
    static JsonObject createPayment(ApiRequest r) {
        Account a = r.requireAccount();
        String acctNo = r.str("acctNo");
        if (!acctNo.isEmpty() && !acctNo.equals(a.accountNo)) {
            return Reply.fail(Codes.INVALID_REQUEST, "The account does not match your session.");
        }
        JsonObject amountObj = r.obj("transactionAmount");
        BigDecimal amount = TransferState.amount(amountObj == null ? null : amountObj.get("amount"));
        if (amount == null) {
            return Reply.fail(Codes.INVALID_REQUEST, "Amount is invalid");
        }
        String currency = ApiRequest.text(amountObj, "currency");
        if (!currency.isEmpty() && !currency.equalsIgnoreCase("PHP")) {
            return Reply.fail(Codes.INVALID_REQUEST, "Only payments in PHP are accepted.");
        }
        String merchantId = Codes.required(r.str("merchantId"), "The QR code names no merchant.");
        String merchantName = Codes.required(r.str("merchantName"), "The QR code names no merchant.");
        String type = r.str("paymentType").toUpperCase(Locale.ROOT);
        if (!type.equals("STATIC_QR") && !type.equals("DYNAMIC_QR")) {
            return Reply.fail(Codes.INVALID_REQUEST, "Unknown QR code type " + r.str("paymentType") + ".");
        }
        BankState s = r.state();
        synchronized (s) {
            TransferState t = s.transfers();
            LocalDateTime now = s.localNow();
            TransferState.MerchantOrder o = new TransferState.MerchantOrder();
            o.orderNumber = t.nextOrderNumber(now);
            o.accountNo = a.accountNo;
            o.merchantId = merchantId;
            o.merchantName = merchantName;
            o.acquirerId = r.str("acquirerId");
            o.paymentType = type;
            o.merchantReference = r.str("orderNumber");
            o.amount = amount;
            o.created = now;
            o.expires = now.plusMinutes(TransferState.ORDER_VALID_MINUTES);
            t.orders.put(o.orderNumber, o);
            JsonObject reply = Reply.ok("Order " + o.orderNumber + " created.");
            reply.addProperty("orderNumber", o.orderNumber);
            return reply;
        }
    }

    /**
     * PayRequest {acctNo, txnAmt, orderNumber, merchantName, remarks, password[, acquirerId,
     * paymentType]} -> 0 with {refNo, transactionDate}. With acquirerId or paymentType the order must
     * be one create-payment opened for this account; without, it is an order a merchant's page gave
     * and is taken as sent (once). The password may be empty up to PIN_FREE_LIMIT.
     */
    static JsonObject pay(ApiRequest r) {
        Account a = r.requireAccount();
        String acctNo = r.str("acctNo");
        if (!acctNo.isEmpty() && !acctNo.equals(a.accountNo)) {
            return Reply.fail(Codes.INVALID_REQUEST, "The account does not match your session.");
        }
        boolean opened = !r.str("acquirerId").isEmpty() || !r.str("paymentType").isEmpty();
        BankState s = r.state();
        synchronized (s) {
            return payOrder(s, a, r.str("orderNumber"), r.body().get("txnAmt"), r.str("merchantName"),
                    opened, r.str("remarks"), r.raw("password"), true);
        }
    }

    /**
     * {loginRequest{username, password, deviceid, appVersion}, paymentRequest{amount, orderNo,
     * merchantName, acquirerId}} -> as pay; the login's password authorizes the payment. acquirerId
     * 0 is an order a merchant's page gave.
     */
    static JsonObject quickPayment(ApiRequest r) {
        AuthToken token = r.requireAuthClient();
        JsonObject payment = r.obj("paymentRequest");
        if (payment == null) {
            return Reply.fail(Codes.INVALID_REQUEST, "The payment is missing.");
        }
        String acquirer = ApiRequest.text(payment, "acquirerId");
        boolean opened = !acquirer.isEmpty() && !acquirer.equals("0");
        BankState s = r.state();
        synchronized (s) {
            Account a = quickLogin(s, token, r.obj("loginRequest"));
            return payOrder(s, a, ApiRequest.text(payment, "orderNo"), payment.get("amount"),
                    ApiRequest.text(payment, "merchantName"), opened, "", null, false);
        }
    }

    /** Checks and pays a merchant order from a. Call under the state's lock. */
    private static JsonObject payOrder(BankState s, Account a, String orderNumber, JsonElement amountValue,
                                       String merchantName, boolean opened, String remarks, String password,
                                       boolean checkPassword) {
        TransferState t = s.transfers();
        if (orderNumber.isEmpty()) {
            return Reply.fail(Codes.INVALID_REQUEST, "The order number is missing.");
        }
        BigDecimal amount = TransferState.amount(amountValue);
        if (amount == null) {
            return Reply.fail(Codes.INVALID_REQUEST, "Amount is invalid");
        }
        LocalDateTime now = s.localNow();
        TransferState.MerchantOrder o = t.orders.get(orderNumber);
        boolean someoneElses = o != null && !o.accountNo.isEmpty() && !o.accountNo.equals(a.accountNo);
        if ((o == null && opened) || someoneElses) {
            return Reply.fail(PaymentsState.NOT_FOUND, "Unknown order number " + orderNumber + ".");
        }
        if (o != null) {
            TransferState.OrderStatus status = t.statusOf(o, now);
            if (status == TransferState.OrderStatus.PAID) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "Order " + orderNumber + " is already paid.");
            }
            if (status == TransferState.OrderStatus.EXPIRED) {
                return Reply.fail(TransferState.ORDER_FAILED, "Order " + orderNumber
                        + " has expired at the merchant. Nothing was debited; scan the merchant's code again.");
            }
            if (amount.compareTo(o.amount) != 0) {
                return Reply.fail(Codes.INVALID_REQUEST, "The amount does not match order " + orderNumber + ".");
            }
        } else if (merchantName.isEmpty()) {
            return Reply.fail(Codes.INVALID_REQUEST, "The order names no merchant.");
        }
        if (checkPassword) {
            if (!password.isEmpty()) {
                Codes.requirePassword(s, a, password);
            } else if (amount.compareTo(TransferState.PIN_FREE_LIMIT) > 0) {
                return Reply.fail(Codes.INVALID_REQUEST, "Enter your password to pay more than PHP "
                        + php(TransferState.PIN_FREE_LIMIT) + ".");
            }
        }
        if (amount.compareTo(a.availableBalance) > 0) {
            return Reply.fail(PaymentsState.INSUFFICIENT_BALANCE, "Insufficient balance. The payment of PHP "
                    + php(amount) + " is more than your available balance.");
        }
        if (o == null) {
            o = new TransferState.MerchantOrder();
            o.orderNumber = orderNumber;
            o.merchantName = merchantName;
            o.amount = amount;
            o.created = now;
            t.orders.put(orderNumber, o);
        }
        String name = o.merchantName.isEmpty() ? merchantName : o.merchantName;
        LedgerEntry debit = new LedgerEntry(a.accountNo, LedgerEntry.Type.DEBIT, amount, BigDecimal.ZERO,
                "MERCHANTPAY", "Merchant Payment - " + name, name, remarks);
        debit.traceNo = t.nextTraceNo();
        debit.details.add(new LedgerEntry.Detail("Merchant Name", name));
        debit.details.add(new LedgerEntry.Detail("Order No.", orderNumber));
        if (!o.merchantId.isEmpty()) debit.details.add(new LedgerEntry.Detail("Merchant ID", o.merchantId));
        s.post(debit);
        o.status = TransferState.OrderStatus.PAID;
        o.refNo = debit.refNo;
        o.paid = debit.date;
        o.paidBy = a.accountNo;

        TransferState.Transfer x = new TransferState.Transfer();
        x.kind = TransferState.Kind.MERCHANT;
        x.refNo = debit.refNo;
        x.traceNo = debit.traceNo;
        x.accountNo = a.accountNo;
        x.bankCode = "";
        x.bankName = "";
        x.acctNo = o.merchantId;
        x.acctName = name;
        x.merchantId = o.merchantId;
        x.paymentType = o.paymentType;
        x.amount = amount;
        x.fee = BigDecimal.ZERO;
        x.date = debit.date;
        t.transfers.add(x);

        JsonObject reply = Reply.ok("Your payment to " + name + " was successful.");
        reply.addProperty("refNo", debit.refNo);
        reply.addProperty("transactionDate", debit.date.format(BankState.DATE_TIME));
        return reply;
    }

    // ------------------------------------------------------------------ login in the body

    /**
     * Checks the login of a quick call as login does, without opening a session: -197 unknown
     * username, -110/-114 password, -151 device not registered to the account, -113 the password
     * must be changed first, -901 app older than the minimum. Returns the account. Call under the
     * state's lock.
     */
    static Account quickLogin(BankState s, AuthToken token, JsonObject login) {
        if (login == null) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Log in to continue.");
        }
        String username = Codes.required(ApiRequest.text(login, "username"),
                "Enter your e-mail address or mobile number.");
        JsonElement p = login.get("password");
        String password = p == null || !p.isJsonPrimitive() ? "" : p.getAsString();
        Codes.requiredRaw(password, "Enter your password.");
        String minimum = s.minAppVersion();
        if (minimum != null) {
            String version = ApiRequest.text(login.get("deviceInfo") != null && login.get("deviceInfo").isJsonObject()
                    ? login.getAsJsonObject("deviceInfo") : null, "appVersion");
            if (version.isEmpty()) version = ApiRequest.text(login, "appVersion");
            if (AuthEndpoints.compareVersions(version, minimum) < 0) {
                throw ApiException.business(Codes.UPDATE_REQUIRED,
                        "A newer version of the app is required. Please update the app to continue.");
            }
        }
        Account a = s.account(username);
        if (a == null) {
            throw ApiException.business(Codes.UNKNOWN_USER, "Invalid username or password.");
        }
        Codes.requirePassword(s, a, password);
        String deviceId = ApiRequest.text(login, "deviceid");
        if (deviceId.isEmpty()) deviceId = token.deviceId;
        if (!a.devices.contains(deviceId)) {
            throw ApiException.business(Codes.DEVICE_NOT_REGISTERED,
                    "This device is not registered to your account. Log in to register it.");
        }
        if (a.mustChangePassword) {
            throw ApiException.business(Codes.CHANGE_PASSWORD_REQUIRED,
                    "You must change your password before you continue. Please log in.");
        }
        return a;
    }
}
