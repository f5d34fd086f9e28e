package bankserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the bank's server: what customers asked the bank for after sign-up, kept with the
 * rest of the state (BankState.customerRequests()). Transaction disputes and the catalogues they
 * are filed against (complaint types, acquiring banks), limit-increase requests, requests to change
 * personal details, the files uploaded for an application or a request, and the re-submissions of
 * an application for review. Not synchronized itself: the endpoint groups use it inside
 * synchronized (BankState) blocks.
 */
public final class CustomerRequests {

    /** A request is PENDING until the bank reviews it. */
    public enum Status { PENDING, APPROVED, REJECTED }

    /** One complaint type: the fields the customer fills in are named by their hints (null = unused). */
    public static final class ComplaintType {
        public final String code;
        public final String description;
        /** Transaction-code keywords this type applies to; empty = every debit. */
        public final List<String> keywords;
        public final String[] fields;

        ComplaintType(String code, String description, List<String> keywords, String... fields) {
            this.code = code;
            this.description = description;
            this.keywords = keywords;
            this.fields = Arrays.copyOf(fields, 5);
        }

        /** Whether the type applies to a transaction code (the app's mnemCode). */
        public boolean appliesTo(String txnCode) {
            if (keywords.isEmpty()) return true;
            String c = txnCode == null ? "" : txnCode.toUpperCase(Locale.ROOT);
            for (String k : keywords) {
                if (c.contains(k)) return true;
            }
            return false;
        }

        public JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("complaintCode", code);
            o.addProperty("complaintDescription", description);
            for (int i = 0; i < 5; i++) {
                o.addProperty("field" + (i + 1), fields[i]);
            }
            return o;
        }
    }

    /** A transaction dispute (dispute/file-dispute). */
    public static final class Dispute {
        public String disputeRefNo;
        public String accountNo;
        public String transactionRefNo;
        /** Empty for a plain report (no complaint type chosen). */
        public String complaintCode = "";
        public String complaintDescription = "";
        /** Hint -> answer, in the order of the complaint type's fields. */
        public final Map<String, String> answers = new LinkedHashMap<>();
        public LocalDateTime filedAt;
        public Status status = Status.PENDING;
    }

    /** A request for a higher account limit (maintenance/increase-limit-request). */
    public static final class LimitRequest {
        public String refNo;
        public String accountNo;
        public int eligibility;
        public String idNo;
        public LocalDateTime filedAt;
        public Status status = Status.PENDING;
    }

    /** A request to change personal details (maintenance/update-info-request), as sent. */
    public static final class UpdateRequest {
        public String refNo;
        public String accountNo;
        public int requestType;
        public int reasonId;
        public JsonObject details;
        public LocalDateTime filedAt;
        public Status status = Status.PENDING;
    }

    /** One uploaded file and the text parts sent with it. */
    public static final class Document {
        public String path;
        public String fileName;
        public String contentType;
        public byte[] bytes;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public LocalDateTime uploadedAt;

        public String field(String name) {
            String v = fields.get(name);
            return v == null ? "" : v.trim();
        }
    }

    /** An application sent back for review (reconsider-application, pagibig/submit-verification). */
    public static final class Resubmission {
        public String accountNo;
        public String applicationRefNo;
        public String kind;
        public JsonObject details;
        public int documents;
        public LocalDateTime submittedAt;
    }

    /** Kinds of request of maintenance/update-info-request. */
    public static final int CHANGE_NAME = 6;
    public static final int BIRTHDAY_CORRECTION = 7;
    public static final int CHANGE_PRESENT_ADDRESS = 8;
    public static final int CHANGE_PERMANENT_ADDRESS = 9;
    public static final int CHANGE_EMPLOYER_DETAILS = 10;
    public static final int PLACE_OF_BIRTH = 11;
    public static final int CIVIL_STATUS = 12;

    /** Eligibility choices of a limit increase (the app's sourceRequestTypes). */
    public static final Map<Integer, String> LIMIT_ELIGIBILITY = new LinkedHashMap<>();

    static {
        LIMIT_ELIGIBILITY.put(1, "Employed with payslip");
        LIMIT_ELIGIBILITY.put(2, "Self-employed with business permit");
        LIMIT_ELIGIBILITY.put(3, "Pensioner with pension ID");
        LIMIT_ELIGIBILITY.put(4, "Overseas worker with OWWA ID");
    }

    private final List<ComplaintType> complaintTypes = new ArrayList<>();
    /** Bank code -> bank name: the banks a disputed transfer can be traced with. */
    private final Map<String, String> disputeBanks = new LinkedHashMap<>();
    private final List<Dispute> disputes = new ArrayList<>();
    private final List<LimitRequest> limitRequests = new ArrayList<>();
    private final List<UpdateRequest> updateRequests = new ArrayList<>();
    /** Reference number (application or request) -> files, oldest first. */
    private final Map<String, List<Document>> documents = new LinkedHashMap<>();
    private final List<Resubmission> resubmissions = new ArrayList<>();
    /** Account number -> place of birth (the address object the app sent). */
    private final Map<String, JsonObject> placesOfBirth = new LinkedHashMap<>();
    /** Account number -> civil status code. */
    private final Map<String, String> civilStatuses = new LinkedHashMap<>();

    CustomerRequests() {
        List<String> any = Collections.emptyList();
        complaintTypes.add(new ComplaintType("C01", "Transfer not received by the recipient",
                Arrays.asList("TRANSFER", "FT", "QR", "SEND"), "Recipient's account number", "Recipient's name",
                "Date the recipient checked"));
        complaintTypes.add(new ComplaintType("C02", "Payment not posted by the biller",
                Arrays.asList("BILL", "BP"), "Biller account number", "Date the biller checked"));
        complaintTypes.add(new ComplaintType("C03", "Load not received",
                Arrays.asList("LOAD", "EL"), "Mobile number loaded"));
        complaintTypes.add(new ComplaintType("C04", "Cash not released at the pick-up centre",
                Arrays.asList("PICKUP", "CP"), "Pick-up centre", "Date you went to the centre"));
        complaintTypes.add(new ComplaintType("C05", "Merchant did not receive the payment",
                Arrays.asList("MERCHANT", "PAY", "P2M"), "Merchant name", "Receipt or order number"));
        complaintTypes.add(new ComplaintType("C06", "Amount debited twice", any,
                "Reference No. of the other debit"));
        complaintTypes.add(new ComplaintType("C07", "Wrong amount debited", any,
                "Amount you expected"));
        complaintTypes.add(new ComplaintType("C08", "I did not make this transaction", any,
                "Describe what happened", "Last time you used the app"));

        disputeBanks.put("010", "Asia United Bank");
        disputeBanks.put("002", "BDO Unibank");
        disputeBanks.put("003", "Bank of the Philippine Islands");
        disputeBanks.put("004", "Metropolitan Bank and Trust Company");
        disputeBanks.put("005", "Land Bank of the Philippines");
        disputeBanks.put("006", "Philippine National Bank");
        disputeBanks.put("007", "Security Bank");
        disputeBanks.put("008", "UnionBank of the Philippines");
    }

    // ------------------------------------------------------------------ disputes

    /** The complaint types that apply to a transaction code, catalogue order. */
    public List<ComplaintType> complaintTypesFor(String txnCode) {
        List<ComplaintType> out = new ArrayList<>();
        for (ComplaintType t : complaintTypes) {
            if (t.appliesTo(txnCode)) out.add(t);
        }
        return out;
    }

    public ComplaintType complaintType(String code) {
        for (ComplaintType t : complaintTypes) {
            if (t.code.equalsIgnoreCase(code == null ? "" : code.trim())) return t;
        }
        return null;
    }

    public Map<String, String> disputeBanks() {
        return Collections.unmodifiableMap(disputeBanks);
    }

    public void addDisputeBank(String code, String name) {
        disputeBanks.put(code, name);
    }

    public void addDispute(Dispute d) {
        disputes.add(d);
    }

    /** The open (pending) dispute of a transaction of that account, or null. */
    public Dispute openDispute(String accountNo, String transactionRefNo) {
        for (Dispute d : disputes) {
            if (d.accountNo.equals(accountNo) && d.transactionRefNo.equals(transactionRefNo)
                    && d.status == Status.PENDING) {
                return d;
            }
        }
        return null;
    }

    public List<Dispute> disputesOf(String accountNo) {
        List<Dispute> out = new ArrayList<>();
        for (Dispute d : disputes) {
            if (d.accountNo.equals(accountNo)) out.add(d);
        }
        return out;
    }

    // ------------------------------------------------------------------ limit increases

    public void addLimitRequest(LimitRequest l) {
        limitRequests.add(l);
    }

    public LimitRequest pendingLimitRequest(String accountNo) {
        for (LimitRequest l : limitRequests) {
            if (l.accountNo.equals(accountNo) && l.status == Status.PENDING) return l;
        }
        return null;
    }

    public List<LimitRequest> limitRequestsOf(String accountNo) {
        List<LimitRequest> out = new ArrayList<>();
        for (LimitRequest l : limitRequests) {
            if (l.accountNo.equals(accountNo)) out.add(l);
        }
        return out;
    }

    // ------------------------------------------------------------------ personal details

    public void addUpdateRequest(UpdateRequest u) {
        updateRequests.add(u);
    }

    public UpdateRequest updateRequest(String refNo) {
        for (UpdateRequest u : updateRequests) {
            if (u.refNo.equals(refNo == null ? "" : refNo.trim())) return u;
        }
        return null;
    }

    /** The pending request of that kind for the account, or null. */
    public UpdateRequest pendingUpdateRequest(String accountNo, int requestType) {
        for (UpdateRequest u : updateRequests) {
            if (u.accountNo.equals(accountNo) && u.requestType == requestType && u.status == Status.PENDING) {
                return u;
            }
        }
        return null;
    }

    public List<UpdateRequest> updateRequestsOf(String accountNo) {
        List<UpdateRequest> out = new ArrayList<>();
        for (UpdateRequest u : updateRequests) {
            if (u.accountNo.equals(accountNo)) out.add(u);
        }
        return out;
    }

    public JsonObject placeOfBirth(String accountNo) {
        return placesOfBirth.get(accountNo);
    }

    public void setPlaceOfBirth(String accountNo, JsonObject address) {
        placesOfBirth.put(accountNo, address);
    }

    public String civilStatus(String accountNo) {
        return civilStatuses.get(accountNo);
    }

    public void setCivilStatus(String accountNo, String code) {
        civilStatuses.put(accountNo, code);
    }

    // ------------------------------------------------------------------ uploads and re-submissions

    public void addDocument(String refNo, Document d) {
        documents.computeIfAbsent(refNo, k -> new ArrayList<>()).add(d);
    }

    /** The files kept under a reference number, oldest first (empty when none). */
    public List<Document> documents(String refNo) {
        List<Document> list = documents.get(refNo == null ? "" : refNo.trim());
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** The newest file of that document type under a reference number (case-insensitive), or null. */
    public Document latestDocument(String refNo, String documentType) {
        List<Document> list = documents(refNo);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).field("documentType").equalsIgnoreCase(documentType)) return list.get(i);
        }
        return null;
    }

    public void addResubmission(Resubmission r) {
        resubmissions.add(r);
    }

    public List<Resubmission> resubmissionsOf(String accountNo) {
        List<Resubmission> out = new ArrayList<>();
        for (Resubmission r : resubmissions) {
            if (r.accountNo.equals(accountNo)) out.add(r);
        }
        return out;
    }
}
