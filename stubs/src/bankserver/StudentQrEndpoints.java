/*
 * Keeps each customer's student QR codes in the shared BankState, and every handler holds the lock
 * on that state while it reads or changes it. Listing and creating both work on the list that
 * studentQrsOf returns for the account: the listing reports how many more QRs the account may
 * have, and creating appends to the same list after checking the account's maxStudentQrs and the
 * school's maxQrCount. The payment code's shape is checked before the lock: "28", then 78 digits,
 * then the customer's account number starting at position HASH_END, then exactly 14 digits. Update
 * and delete first look for the code among the customer's own QRs through own, so a code that
 * belongs to another account is reported as not found.
 */
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the bank's server: student QR codes, fixed pay QRs a parent makes for a child at a
 * partner school, each with an alias, a daily limit and a block switch (network.api.QrApiService;
 * the managestudentqr screens and PayQRGenerateQRCodeActivity). All with the bearer client.
 * <ul>
 * <li>GET student-qr/get-partner-institutions: the schools, their QR limits and daily limits.</li>
 * <li>GET student-qr/get-qr-list: the customer's QRs and how many more the customer may make.</li>
 * <li>POST student-qr/generate-qr, student-qr/update-qr-details, student-qr/delete-qr.</li>
 * </ul>
 * The payment code is made on the device: "28", a 78-digit hash, the account number and a
 * 14-digit time; the server checks that shape and that the account number is the customer's.
 */
public final class StudentQrEndpoints {

    /** Length of the code before the account number: "28" and the 78-digit hash. */
    static final int HASH_END = 80;

    private StudentQrEndpoints() {
    }

    public static void register(BankServer server) {
        server.get("student-qr/get-partner-institutions", StudentQrEndpoints::partners);
        server.get("student-qr/get-qr-list", StudentQrEndpoints::list);
        server.post("student-qr/generate-qr", StudentQrEndpoints::generate);
        server.post("student-qr/update-qr-details", StudentQrEndpoints::update);
        server.post("student-qr/delete-qr", StudentQrEndpoints::delete);
    }

    /** {} -> 0 with {partnerInstitutionList[{partnerCode, partnerInstitution, maxQrCount, dailyLimitList?}]}. */
    static JsonObject partners(ApiRequest r) {
        r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            JsonArray list = new JsonArray();
            for (LoadLoanQrState.Partner p : s.loadLoanQr().partners.values()) {
                list.add(p.toJson());
            }
            JsonObject o = Reply.ok("Success");
            o.add("partnerInstitutionList", list);
            return o;
        }
    }

    /**
     * {} -> 0 with {fixedQrList[{partnerCode, paymentCode, paymentAlias, partnerInstitution,
     * dailyLimit, qrExpiry (MM/dd/yyyy), blockedFlag}], maxQrNo}. maxQrNo is how many more QRs the
     * account may make (the app adds it to the number it holds for a school without a limit).
     */
    static JsonObject list(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            LoadLoanQrState l = s.loadLoanQr();
            List<LoadLoanQrState.StudentQr> qrs = l.studentQrsOf(a.accountNo);
            JsonArray list = new JsonArray();
            for (LoadLoanQrState.StudentQr q : qrs) {
                list.add(q.toJson());
            }
            JsonObject o = Reply.ok("Success");
            o.add("fixedQrList", list);
            o.addProperty("maxQrNo", Math.max(0, l.maxStudentQrs - qrs.size()));
            return o;
        }
    }

    /**
     * {paymentCode, alias, partnerCode, partnerInstitution} -> 0. -1 no alias, an alias over 30
     * characters or one the customer already uses, an unknown school, or a payment code that is
     * not of the customer's account; -162 the code is taken, or the school's or the account's
     * limit is reached. The QR starts unblocked, with the school's default daily limit, valid for
     * a year.
     */
    static JsonObject generate(ApiRequest r) {
        Account a = r.requireAccount();
        String code = Codes.required(r.str("paymentCode"), "The payment code is missing.");
        String alias = Codes.required(r.str("alias"), "Please enter Alias").toUpperCase(Locale.ROOT);
        String partnerCode = Codes.required(r.str("partnerCode"), "Please enter Partner Institution");
        if (alias.length() > 30) {
            return Reply.fail(Codes.INVALID_REQUEST, "An alias can have at most 30 characters.");
        }
        if (!code.matches("28[0-9]{78}[0-9]+[0-9]{14}") || !code.startsWith(a.accountNo, HASH_END)
                || code.length() != HASH_END + a.accountNo.length() + 14) {
            return Reply.fail(Codes.INVALID_REQUEST, "Invalid Payment Code");
        }
        BankState s = r.state();
        synchronized (s) {
            LoadLoanQrState l = s.loadLoanQr();
            LoadLoanQrState.Partner p = l.partners.get(partnerCode);
            if (p == null) {
                return Reply.fail(Codes.INVALID_REQUEST, "Unknown partner institution.");
            }
            if (l.studentQr(code) != null) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "This payment code is already in use. Open the screen again.");
            }
            List<LoadLoanQrState.StudentQr> qrs = l.studentQrsOf(a.accountNo);
            int atSchool = 0;
            for (LoadLoanQrState.StudentQr q : qrs) {
                if (q.paymentAlias.equals(alias)) {
                    return Reply.fail(Codes.INVALID_REQUEST, "You already have a student QR named " + alias + ".");
                }
                if (q.partnerCode.equals(p.partnerCode)) atSchool++;
            }
            if (p.maxQrCount > 0 && atSchool >= p.maxQrCount) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "You can have at most " + p.maxQrCount
                        + " student QRs for " + p.partnerInstitution + ".");
            }
            if (qrs.size() >= l.maxStudentQrs) {
                return Reply.fail(PaymentsState.NOT_ALLOWED, "You can have at most " + l.maxStudentQrs
                        + " student QRs.");
            }
            LoadLoanQrState.StudentQr q = new LoadLoanQrState.StudentQr();
            q.partnerCode = p.partnerCode;
            q.paymentCode = code;
            q.paymentAlias = alias;
            q.partnerInstitution = p.partnerInstitution;
            q.dailyLimit = new BigDecimal(p.defaultDailyLimit);
            q.qrExpiry = LoadLoanQrState.today(s).plusYears(LoadLoanQrState.QR_VALID_YEARS);
            qrs.add(q);
            return Reply.ok("Student QR generated.");
        }
    }

    /**
     * {paymentCode, alias, dailyLimit, blocked ("Y"/"N")} -> 0. -1 no alias, an alias another of
     * the customer's QRs has, a daily limit the school does not offer, or blocked not Y or N; -161
     * not one of the customer's QRs.
     */
    static JsonObject update(ApiRequest r) {
        Account a = r.requireAccount();
        String code = Codes.required(r.str("paymentCode"), "The payment code is missing.");
        String alias = Codes.required(r.str("alias"), "Please enter Alias").toUpperCase(Locale.ROOT);
        String blocked = r.str("blocked").toUpperCase(Locale.ROOT);
        if (alias.length() > 30) {
            return Reply.fail(Codes.INVALID_REQUEST, "An alias can have at most 30 characters.");
        }
        if (!blocked.equals("Y") && !blocked.equals("N")) {
            return Reply.fail(Codes.INVALID_REQUEST, "Blocked must be Y or N.");
        }
        BigDecimal limit = PaymentsState.amount(r.str("dailyLimit"));
        if (limit == null) {
            return Reply.fail(Codes.INVALID_REQUEST, "Please enter Daily Limit");
        }
        BankState s = r.state();
        synchronized (s) {
            LoadLoanQrState l = s.loadLoanQr();
            LoadLoanQrState.StudentQr q = own(l, a, code);
            if (q == null) {
                return Reply.fail(PaymentsState.NOT_FOUND, "This student QR is not yours.");
            }
            for (LoadLoanQrState.StudentQr other : l.studentQrsOf(a.accountNo)) {
                if (other != q && other.paymentAlias.equals(alias)) {
                    return Reply.fail(Codes.INVALID_REQUEST, "You already have a student QR named " + alias + ".");
                }
            }
            LoadLoanQrState.Partner p = l.partners.get(q.partnerCode);
            if (limit.compareTo(Reply.money(q.dailyLimit)) != 0 && !offers(p, limit)) {
                return Reply.fail(Codes.INVALID_REQUEST, "Choose a daily limit " + p.partnerInstitution + " allows.");
            }
            q.paymentAlias = alias;
            q.dailyLimit = limit;
            q.blockedFlag = blocked;
            return Reply.ok("Student QR Updated!");
        }
    }

    /** {paymentCode, alias} -> 0 when the customer's QR with that code and alias is deleted; -161 none. */
    static JsonObject delete(ApiRequest r) {
        Account a = r.requireAccount();
        String code = Codes.required(r.str("paymentCode"), "The payment code is missing.");
        String alias = r.str("alias");
        BankState s = r.state();
        synchronized (s) {
            LoadLoanQrState l = s.loadLoanQr();
            LoadLoanQrState.StudentQr q = own(l, a, code);
            if (q == null || !q.paymentAlias.equalsIgnoreCase(alias)) {
                return Reply.fail(PaymentsState.NOT_FOUND, "This student QR is not yours.");
            }
            l.studentQrsOf(a.accountNo).remove(q);
            return Reply.ok("The student QR " + q.paymentAlias + " was deleted.");
        }
    }

    private static LoadLoanQrState.StudentQr own(LoadLoanQrState l, Account a, String code) {
        for (LoadLoanQrState.StudentQr q : l.studentQrsOf(a.accountNo)) {
            if (q.paymentCode.equals(code)) return q;
        }
        return null;
    }

    private static boolean offers(LoadLoanQrState.Partner p, BigDecimal limit) {
        if (p == null || p.dailyLimitList == null) return false;
        for (String l : p.dailyLimitList) {
            if (new BigDecimal(l).compareTo(limit) == 0) return true;
        }
        return false;
    }
}
