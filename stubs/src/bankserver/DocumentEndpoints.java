package bankserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the bank's server: documents for a review. Uploads (client/upload-document,
 * client/upload-video; multipart, any part names) keep the file and its text parts in memory under
 * the reference number they name; sending an application back for review after its documents were
 * uploaded again (reconsider-application, pagibig/submit-verification; bearer client) moves the
 * account to account_for_approval. Fields as in the app's ClientDocumentApi / ConversionApi parts,
 * ReconsiderApplicationRequest/Response and Response (the KYC step fragments, DocumentUploadActivity,
 * PagIBIGVerificationStatusActivity, SelfieCaptureActivity, the sign-up uploads).
 */
public final class DocumentEndpoints {

    private DocumentEndpoints() {
    }

    public static void register(BankServer server) {
        server.post("client/upload-document", r -> upload(r, "DOCUMENT"));
        server.post("client/upload-video", r -> upload(r, "VIDEO"));
        server.post("reconsider-application", DocumentEndpoints::reconsider);
        server.post("pagibig/submit-verification", DocumentEndpoints::submitVerification);
    }

    /**
     * Multipart {file (any name, with a filename), refNo, documentType, ... any text parts} -> 0. The
     * file is kept under data1 when that is the reference number of a personal-details request (its
     * documents and selfie), else under refNo (an application). Any of the app's clients may upload.
     * Upgrade uploads (uploadType 2) of both sides of the ID put an account's upgrade under review.
     * -1 when no file or no reference number is sent, or the file is empty.
     */
    static JsonObject upload(ApiRequest r, String defaultType) {
        r.requireAnyClient();
        List<Multipart.Part> parts = Multipart.parts(r);
        CustomerRequests.Document doc = new CustomerRequests.Document();
        for (Multipart.Part p : parts) {
            if (p.isFile() && doc.bytes == null) {
                doc.path = p.name;
                doc.fileName = p.fileName;
                doc.contentType = p.contentType;
                doc.bytes = p.data;
            } else if (!p.isFile()) {
                doc.fields.put(p.name, p.text());
            }
        }
        if (doc.bytes == null || doc.bytes.length == 0) {
            throw ApiException.business(Codes.INVALID_REQUEST, "No file was received. Please try again.");
        }
        if (doc.field("documentType").isEmpty()) {
            doc.fields.put("documentType", defaultType);
        }
        BankState s = r.state();
        synchronized (s) {
            CustomerRequests requests = s.customerRequests();
            String key = doc.field("data1");
            if (key.isEmpty() || requests.updateRequest(key) == null) {
                key = doc.field("refNo");
            }
            if (key.isEmpty()) {
                throw ApiException.business(Codes.INVALID_REQUEST, "The reference number of the upload is missing.");
            }
            doc.uploadedAt = s.localNow();
            requests.addDocument(key, doc);
            if (doc.field("uploadType").equals(UPGRADE_UPLOAD)) {
                upgradeDocumentsReceived(s, key);
            }
            return Reply.ok(doc.field("documentType") + " (" + doc.bytes.length + " bytes) received for reference no. "
                    + key + ".");
        }
    }

    /**
     * Optional {idType, philsysEverifyDate, eVerifyRefNo, pcn, eVerifyLiveDocId} -> 0 with {refNo} of
     * the application. Only an account whose status is one of the rejected_verify_* ones, and only
     * after at least one document was uploaded under its reference number since it was rejected.
     */
    static JsonObject reconsider(ApiRequest r) {
        Account a = r.requireAccount();
        JsonObject body = r.body().deepCopy();
        BankState s = r.state();
        synchronized (s) {
            requireRejected(a);
            CustomerRequests requests = s.customerRequests();
            List<CustomerRequests.Document> docs = newDocuments(requests, a);
            if (docs.isEmpty()) {
                throw ApiException.business(Codes.INVALID_REQUEST, "Upload the requested documents first.");
            }
            resubmit(s, a, "reconsider-application", body, docs.size());
            JsonObject reply = Reply.ok("Your application is sent back for review.");
            reply.addProperty("refNo", a.refNo);
            return reply;
        }
    }

    /**
     * No body -> 0. The ID's front (documentType IDFront) and back (IDBack) must have been uploaded
     * under the account's reference number since it was rejected (status rejected_verify_id).
     */
    static JsonObject submitVerification(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            requireRejected(a);
            CustomerRequests requests = s.customerRequests();
            List<CustomerRequests.Document> docs = newDocuments(requests, a);
            boolean front = false;
            boolean back = false;
            for (CustomerRequests.Document d : docs) {
                front |= d.field("documentType").equalsIgnoreCase("IDFront");
                back |= d.field("documentType").equalsIgnoreCase("IDBack");
            }
            if (!front || !back) {
                throw ApiException.business(Codes.INVALID_REQUEST, "Upload the front and the back of your ID first.");
            }
            resubmit(s, a, "pagibig/submit-verification", new JsonObject(), docs.size());
            return Reply.ok("Your ID is submitted for verification. We will e-mail you once it is reviewed.");
        }
    }

    /** uploadType of the documents sent to upgrade an account (AccountLimitsActivity, upgradeTo 1). */
    static final String UPGRADE_UPLOAD = "2";

    /**
     * Once an account that may upgrade by documents (upgradeTo 1) has sent the front and the back of
     * its ID as upgrade uploads, the upgrade is under review: upgradeTo becomes 0 (nothing to do).
     */
    private static void upgradeDocumentsReceived(BankState s, String refNo) {
        for (Account a : s.accounts()) {
            if (!refNo.equals(a.refNo) || a.upgradeTo != 1) continue;
            boolean front = false;
            boolean back = false;
            for (CustomerRequests.Document d : s.customerRequests().documents(refNo)) {
                if (!d.field("uploadType").equals(UPGRADE_UPLOAD)) continue;
                front |= d.field("documentType").equalsIgnoreCase("IDFront");
                back |= d.field("documentType").equalsIgnoreCase("IDBack");
            }
            if (front && back) {
                a.upgradeTo = 0;
            }
        }
    }

    private static void requireRejected(Account a) {
        if (a.status == null || !a.status.toLowerCase(Locale.ROOT).startsWith("rejected")) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Your application is not waiting for new documents.");
        }
    }

    /** The documents under the account's reference number uploaded after its last re-submission. */
    private static List<CustomerRequests.Document> newDocuments(CustomerRequests requests, Account a) {
        List<CustomerRequests.Document> docs = requests.documents(a.refNo);
        List<CustomerRequests.Resubmission> earlier = requests.resubmissionsOf(a.accountNo);
        if (!earlier.isEmpty()) {
            java.time.LocalDateTime last = earlier.get(earlier.size() - 1).submittedAt;
            docs.removeIf(d -> !d.uploadedAt.isAfter(last));
        }
        return docs;
    }

    private static void resubmit(BankState s, Account a, String kind, JsonObject details, int documents) {
        CustomerRequests.Resubmission sub = new CustomerRequests.Resubmission();
        sub.accountNo = a.accountNo;
        sub.applicationRefNo = a.refNo;
        sub.kind = kind;
        sub.details = details;
        sub.documents = documents;
        sub.submittedAt = s.localNow();
        s.customerRequests().addResubmission(sub);
        a.status = "account_for_approval";
        a.remarks = "";
    }
}
