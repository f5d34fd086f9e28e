package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * Stand-in for the bank's server: auto-debit arrangements (ADA), for the bearer client of a
 * logged-in customer (AdaFormActivity). Fields as in the app's GetMerchantsResponse,
 * GetMerchantsObject, EnrollADARequest and EnrollADAResponse models.
 * <ul>
 * <li>GET ada/get-ada-merchants: {billMerchants[]}, the merchants that take enrollments, with the
 * fields each asks for, its dropdown options and its terms.</li>
 * <li>POST ada/enroll-ada: checks the merchant's fields, the amount when the merchant asks for one,
 * and the password, then records the enrollment as "FOR ENROLLMENT" (the merchant still has to
 * accept it); {transactionNo, transactionDate}. No money moves until the merchant debits.</li>
 * </ul>
 */
public final class AdaEndpoints {

    private AdaEndpoints() {
    }

    public static void register(BankServer server) {
        server.get("ada/get-ada-merchants", AdaEndpoints::merchants);
        server.post("ada/enroll-ada", AdaEndpoints::enroll);
    }

    /**
     * {} -> 0 with {billMerchants[{merchantcode, merchantname, withAmount "Y"/"N",
     * termsAndConditions, dataN, dataNDropdown{billerMerchantDropdown[{code, description}]}}]}.
     */
    static JsonObject merchants(ApiRequest r) {
        r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            JsonArray list = new JsonArray();
            for (PaymentsState.AdaMerchant m : s.payments().adaMerchants.values()) {
                list.add(m.toJson());
            }
            JsonObject o = Reply.ok("Success");
            o.add("billMerchants", list);
            return o;
        }
    }

    /**
     * {password, accountNo, billMerchants{merchantCode}, data{data1..5}, txnAmt, remarks} -> 0 with
     * {transactionNo, transactionDate}. data1..5 hold the merchant's fields in order (dropdown
     * fields as codes). -1 a field, the amount or the merchant is wrong; -162 another account, or
     * the same merchant account is already enrolled or pending; -110 "Incorrect Password"; -114
     * locked.
     */
    static JsonObject enroll(ApiRequest r) {
        Account a = r.requireAccount();
        String accountNo = r.str("accountNo");
        JsonObject merchant = r.obj("billMerchants");
        JsonObject data = r.obj("data");
        BankState s = r.state();
        synchronized (s) {
            if (!accountNo.isEmpty() && !accountNo.equals(a.accountNo)) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "Auto debit can only be set up on your own account.");
            }
            PaymentsState p = s.payments();
            PaymentsState.AdaMerchant m = p.adaMerchants.get(ApiRequest.text(merchant, "merchantCode"));
            if (m == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Please select a Merchant");
            }
            PaymentsState.AdaEnrollment enrollment = new PaymentsState.AdaEnrollment();
            for (int i = 0; i < m.fields.size(); i++) {
                PaymentsState.Field f = m.fields.get(i);
                String value = ApiRequest.text(data, "data" + (i + 1));
                String problem = f.check(value);
                if (problem != null) {
                    return Reply.fail(Codes.INVALID_REQUEST, problem);
                }
                enrollment.data.put(f.label, value);
            }
            BigDecimal amount = null;
            if (m.withAmount) {
                amount = PaymentsState.amount(r.str("txnAmt"));
                if (amount == null) {
                    return Reply.fail(Codes.INVALID_REQUEST, "Enter the amount to debit each time.");
                }
            }
            String firstValue = m.fields.isEmpty() ? "" : enrollment.data.get(m.fields.get(0).label);
            for (PaymentsState.AdaEnrollment e : p.adaEnrollments) {
                if (e.accountNo.equals(a.accountNo) && e.merchantCode.equals(m.code)
                        && !e.status.equals("CANCELLED") && !e.status.equals("REJECTED")
                        && firstValue.equalsIgnoreCase(e.data.values().iterator().next())) {
                    return Reply.fail(PaymentsState.NOT_ALLOWED, "This " + m.fields.get(0).label + " is already "
                            + (e.status.equals("ENROLLED") ? "enrolled" : "waiting for enrollment") + " with "
                            + m.name + " (reference " + e.refNo + ").");
                }
            }
            Codes.requirePassword(s, a, r.raw("password"));

            enrollment.refNo = s.nextReferenceNo();
            enrollment.accountNo = a.accountNo;
            enrollment.merchantCode = m.code;
            enrollment.amount = amount;
            enrollment.remarks = r.str("remarks");
            enrollment.requestDate = s.localNow();
            p.adaEnrollments.add(enrollment);

            JsonObject o = Reply.ok("Your auto debit enrollment with " + m.name
                    + " was sent. It takes effect once the merchant accepts it.");
            o.addProperty("transactionNo", enrollment.refNo);
            o.addProperty("transactionDate", enrollment.requestDate.format(BankState.DATE_TIME));
            return o;
        }
    }
}
