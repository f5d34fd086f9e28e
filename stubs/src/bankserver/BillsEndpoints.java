package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the bank's server: bills payment and favorite billers, for the bearer client of a
 * logged-in customer (BillsPaymentActivity, PayBillsActivity). Fields as in the app's Billers,
 * Biller, BillerSendRequest, BillerPreviousTransactionRequest, AddFavoritesRequest,
 * DeleteFavoriteRequest and GetFavoritesResponse models.
 * <ul>
 * <li>GET bills-payment/get-billers: {convenienceFee, billers[]} from the catalogue in
 * PaymentsState.</li>
 * <li>GET bills-payment/get-previous-transaction?billerCode&amp;billerType: {billerData[]}, the
 * customer's earlier payments to that biller, newest first, one per set of values.</li>
 * <li>POST bills-payment/submit-transaction: checks the fields, the password and the balance,
 * debits amount plus fee, writes a ledger row; {transactionNo, transactionDate}.</li>
 * <li>GET favorites/get-favorite-billers, POST favorites/add-favorite-biller, POST
 * favorites/delete-favorite-biller.</li>
 * </ul>
 */
public final class BillsEndpoints {

    /** At most this many earlier payments are offered for reuse. */
    static final int PREVIOUS_LIMIT = 5;

    private BillsEndpoints() {
    }

    public static void register(BankServer server) {
        server.get("bills-payment/get-billers", BillsEndpoints::billers);
        server.get("bills-payment/get-previous-transaction", BillsEndpoints::previous);
        server.post("bills-payment/submit-transaction", BillsEndpoints::pay);
        server.get("favorites/get-favorite-billers", BillsEndpoints::favorites);
        server.post("favorites/add-favorite-biller", BillsEndpoints::addFavorite);
        server.post("favorites/delete-favorite-biller", BillsEndpoints::deleteFavorite);
    }

    /** {} -> 0 with {convenienceFee, billers[{billerName, billerCode, billerType, fee, labelN, labelNDropdown}]}. */
    static JsonObject billers(ApiRequest r) {
        r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            PaymentsState p = s.payments();
            JsonArray list = new JsonArray();
            for (PaymentsState.Biller b : p.billers.values()) {
                list.add(b.toJson());
            }
            JsonObject o = Reply.ok("Success");
            o.addProperty("convenienceFee", Reply.money(p.convenienceFee).toPlainString());
            o.add("billers", list);
            return o;
        }
    }

    /**
     * ?billerCode&amp;billerType -> 0 with {billerData[{data1..5, data1text..5}]}: the customer's
     * payments to that biller, newest first, repeated values once, at most PREVIOUS_LIMIT. -161 for
     * an unknown biller.
     */
    static JsonObject previous(ApiRequest r) {
        Account a = r.requireAccount();
        String code = Codes.required(r.query("billerCode"), "Choose a biller.");
        String type = r.query("billerType");
        BankState s = r.state();
        synchronized (s) {
            PaymentsState p = s.payments();
            PaymentsState.Biller b = p.billers.get(code);
            if (b == null || (!type.isEmpty() && !type.equals(b.type))) {
                return Reply.fail(PaymentsState.NOT_FOUND, "Unknown biller " + code + ".");
            }
            JsonArray list = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (int i = p.billPayments.size() - 1; i >= 0 && list.size() < PREVIOUS_LIMIT; i--) {
                PaymentsState.BillPayment bp = p.billPayments.get(i);
                if (!bp.accountNo.equals(a.accountNo) || !bp.billerCode.equals(b.code)) continue;
                if (!seen.add(String.join("\u0000", bp.data))) continue;
                JsonObject row = new JsonObject();
                for (int k = 0; k < 5; k++) {
                    row.addProperty("data" + (k + 1), bp.data[k]);
                    row.addProperty("data" + (k + 1) + "text", bp.dataText[k]);
                }
                list.add(row);
            }
            JsonObject o = Reply.ok("Success");
            o.add("billerData", list);
            return o;
        }
    }

    /**
     * {password, biller{billerCode, billerType, label1..5}, data{data1..5, data1text..5}, txnAmt,
     * remarks} -> 0 with {transactionNo, transactionDate}. -1 a field, the amount or the biller is
     * wrong; -110 "Incorrect Password"; -114 locked; -160 the balance does not cover amount plus fee.
     * The fee is the biller's own when it has one, else the convenience fee.
     */
    static JsonObject pay(ApiRequest r) {
        Account a = r.requireAccount();
        JsonObject biller = r.obj("biller");
        JsonObject data = r.obj("data");
        String code = Codes.required(ApiRequest.text(biller, "billerCode"), "Choose a biller.");
        String type = ApiRequest.text(biller, "billerType");
        BankState s = r.state();
        synchronized (s) {
            PaymentsState p = s.payments();
            PaymentsState.Biller b = p.billers.get(code);
            if (b == null || (!type.isEmpty() && !type.equals(b.type))) {
                return Reply.fail(Codes.INVALID_REQUEST, "Choose a biller.");
            }
            String[] values = new String[5];
            String[] texts = new String[5];
            for (int i = 0; i < 5; i++) {
                values[i] = ApiRequest.text(data, "data" + (i + 1));
                texts[i] = ApiRequest.text(data, "data" + (i + 1) + "text");
                PaymentsState.Field f = b.field(i);
                if (f == null || f.isRemarks()) continue;
                String problem = f.check(values[i]);
                if (problem != null) {
                    return Reply.fail(Codes.INVALID_REQUEST, problem);
                }
            }
            BigDecimal amount = PaymentsState.amount(r.str("txnAmt"));
            if (amount == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Enter a valid amount.");
            }
            Codes.requirePassword(s, a, r.raw("password"));

            BigDecimal fee = b.fee.signum() > 0 ? b.fee : p.convenienceFee;
            if (amount.add(fee).compareTo(a.availableBalance) > 0) {
                return Reply.fail(PaymentsState.INSUFFICIENT_BALANCE, "Insufficient balance. The payment of PHP "
                        + Reply.money(amount).toPlainString() + " plus the fee of PHP "
                        + Reply.money(fee).toPlainString() + " is more than your available balance.");
            }
            String remarks = r.str("remarks");
            LedgerEntry e = new LedgerEntry(a.accountNo, LedgerEntry.Type.DEBIT, amount, fee, "BILLPAY",
                    "Bills Payment - " + b.name, b.name, remarks);
            e.details.add(new LedgerEntry.Detail("Biller", b.name));
            for (int i = 0; i < b.fields.size(); i++) {
                PaymentsState.Field f = b.fields.get(i);
                if (!f.isRemarks() && !values[i].isEmpty()) {
                    e.details.add(new LedgerEntry.Detail(f.label, f.describe(values[i])));
                }
            }
            s.post(e);

            PaymentsState.BillPayment bp = new PaymentsState.BillPayment();
            bp.refNo = e.refNo;
            bp.accountNo = a.accountNo;
            bp.billerCode = b.code;
            bp.billerType = b.type;
            for (int i = 0; i < 5; i++) {
                PaymentsState.Field f = b.field(i);
                boolean kept = f != null && !f.isRemarks();
                bp.data[i] = kept ? values[i] : "";
                bp.dataText[i] = kept ? (texts[i].isEmpty() ? f.describe(values[i]) : texts[i]) : "";
            }
            bp.amount = amount;
            bp.fee = fee;
            bp.date = e.date;
            p.billPayments.add(bp);

            JsonObject o = Reply.ok("Your payment to " + b.name + " was successful.");
            o.addProperty("transactionNo", e.refNo);
            o.addProperty("transactionDate", e.date.format(BankState.DATE_TIME));
            return o;
        }
    }

    /** {} -> 0 with {maxCount, favorites[{templateName, billerName, billerCode, billerType, dataN, dataNText}]}. */
    static JsonObject favorites(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            PaymentsState p = s.payments();
            JsonArray list = new JsonArray();
            for (PaymentsState.Favorite f : p.favoritesOf(a.accountNo)) {
                list.add(f.toJson());
            }
            JsonObject o = Reply.ok("Success");
            o.addProperty("maxCount", p.maxFavorites);
            o.add("favorites", list);
            return o;
        }
    }

    /**
     * {name, billerType, billerCode, billerName, data1..5, data1text..5} -> 0. -1 no name, unknown
     * biller or a field that does not pass; -162 the biller is already a favorite, or the list is
     * full (maxCount).
     */
    static JsonObject addFavorite(ApiRequest r) {
        Account a = r.requireAccount();
        String name = Codes.required(r.str("name"), "Enter a name for this favorite.");
        if (name.length() > 30) {
            return Reply.fail(Codes.INVALID_REQUEST, "The favorite's name can have at most 30 characters.");
        }
        BankState s = r.state();
        synchronized (s) {
            PaymentsState p = s.payments();
            PaymentsState.Biller b = p.billers.get(r.str("billerCode"));
            String type = r.str("billerType");
            if (b == null || (!type.isEmpty() && !type.equals(b.type))) {
                return Reply.fail(Codes.INVALID_REQUEST, "Choose a biller.");
            }
            List<PaymentsState.Favorite> list = p.favoritesOf(a.accountNo);
            for (PaymentsState.Favorite f : list) {
                if (f.billerCode.equals(b.code)) {
                    return Reply.fail(PaymentsState.NOT_ALLOWED, b.name + " is already in your favorites as "
                            + f.templateName + ".");
                }
                if (f.templateName.equalsIgnoreCase(name)) {
                    return Reply.fail(PaymentsState.NOT_ALLOWED, "You already have a favorite named " + name + ".");
                }
            }
            if (list.size() >= p.maxFavorites) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "You can keep at most " + p.maxFavorites
                        + " favorite billers. Delete one first.");
            }
            PaymentsState.Favorite fav = new PaymentsState.Favorite();
            fav.templateName = name;
            fav.billerName = b.name;
            fav.billerCode = b.code;
            fav.billerType = b.type;
            for (int i = 0; i < 5; i++) {
                String value = r.str("data" + (i + 1));
                PaymentsState.Field f = b.field(i);
                if (f != null && !f.isRemarks()) {
                    String problem = f.check(value);
                    if (problem != null) return Reply.fail(Codes.INVALID_REQUEST, problem);
                } else {
                    value = "";
                }
                String text = r.str("data" + (i + 1) + "text");
                fav.data[i] = value;
                fav.dataText[i] = value.isEmpty() ? "" : (text.isEmpty() ? f.describe(value) : text);
            }
            list.add(fav);
            return Reply.ok(b.name + " was added to your favorites as " + name + ".");
        }
    }

    /** {billerCode} -> 0 once the favorite of that biller is removed; -161 when there is none. */
    static JsonObject deleteFavorite(ApiRequest r) {
        Account a = r.requireAccount();
        String code = Codes.required(r.str("billerCode"), "Choose a favorite to delete.");
        BankState s = r.state();
        synchronized (s) {
            for (Iterator<PaymentsState.Favorite> it = s.payments().favoritesOf(a.accountNo).iterator(); it.hasNext(); ) {
                PaymentsState.Favorite f = it.next();
                if (f.billerCode.equals(code)) {
                    it.remove();
                    return Reply.ok(f.templateName + " was removed from your favorites.");
                }
            }
            return Reply.fail(PaymentsState.NOT_FOUND, "This biller is not in your favorites.");
        }
    }
}
