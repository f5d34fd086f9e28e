package bankserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the bank's server: changes a customer asks for after sign-up. A higher account limit
 * (maintenance/increase-limit-request), a change of personal details
 * (maintenance/update-info-request) and which changes may be asked for now
 * (maintenance/verify-update-info-request), all with the bearer client. Fields as in the app's
 * IncreaseLimitRequest/Response, UpdateInfoRequest (RegisterName, RegisterAddress,
 * RegisterEmployment)/UpdateInfoResponse and VerifyUpdateInfoResponse models (IncreaseLimitActivity,
 * QuickUpdatePersonalDetailsActivity, UpdatePersonalDetailsActivity, SelfieCaptureActivity). The
 * requests are kept in CustomerRequests.
 */
public final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    /** A request of the same kind is still being reviewed. */
    public static final int REQUEST_PENDING = -163;

    static final DateTimeFormatter BIRTHDAY =
            DateTimeFormatter.ofPattern("uuuu-MM-dd", Locale.US).withResolverStyle(ResolverStyle.STRICT);
    /** The app's civilStatusCodes. */
    static final List<String> CIVIL_STATUS_CODES = Arrays.asList("S", "M", "W", "P", "A");
    /** What the app sends as source of income when the customer is employed (source_of_income_employed). */
    static final String EMPLOYED = "EMPLOYED";

    public static void register(BankServer server) {
        server.post("maintenance/increase-limit-request", ProfileEndpoints::increaseLimit);
        server.post("maintenance/update-info-request", ProfileEndpoints::updateInfo);
        server.get("maintenance/verify-update-info-request", ProfileEndpoints::verifyUpdateInfo);
    }

    // ------------------------------------------------------------------ limit increase

    /**
     * {requestType (eligibility 1-4), idType (the ID number that proves it)} -> 0 with {refNo}. Only an
     * account whose upgradeTo is 3 may ask; while the request is reviewed upgradeTo is 0 (nothing to
     * upgrade). -1 for a missing eligibility or ID number or an account that cannot ask; -163 while an
     * earlier request is pending.
     */
    static JsonObject increaseLimit(ApiRequest r) {
        Account a = r.requireAccount();
        int eligibility = r.intValue("requestType", -1);
        String idNo = r.str("idType");
        BankState s = r.state();
        synchronized (s) {
            CustomerRequests requests = s.customerRequests();
            CustomerRequests.LimitRequest pending = requests.pendingLimitRequest(a.accountNo);
            if (pending != null) {
                throw ApiException.business(REQUEST_PENDING, "Your request for a higher limit (reference no. "
                        + pending.refNo + ") is still being reviewed.");
            }
            if (a.upgradeTo != 3) {
                throw ApiException.business(Codes.INVALID_REQUEST, "Your account cannot ask for a higher limit.");
            }
            String eligibilityName = CustomerRequests.LIMIT_ELIGIBILITY.get(eligibility);
            if (eligibilityName == null) {
                throw ApiException.business(Codes.INVALID_REQUEST, "Choose your eligibility.");
            }
            if (!idNo.matches("[A-Za-z0-9][A-Za-z0-9 -]{2,28}[A-Za-z0-9]")) {
                throw ApiException.business(Codes.INVALID_REQUEST, "Enter the ID number shown on your ID (4 to 30 letters and digits).");
            }
            CustomerRequests.LimitRequest l = new CustomerRequests.LimitRequest();
            l.refNo = "LMT" + s.nextReferenceNo();
            l.accountNo = a.accountNo;
            l.eligibility = eligibility;
            l.idNo = idNo;
            l.filedAt = s.localNow();
            requests.addLimitRequest(l);
            a.upgradeTo = 0;
            JsonObject reply = Reply.ok("Your request for a higher limit (" + eligibilityName + ") is submitted.");
            reply.addProperty("refNo", l.refNo);
            return reply;
        }
    }

    // ------------------------------------------------------------------ personal details

    /**
     * {requestType, id (reason), password, name, birthday, presentAddress, permanentAddress, employment,
     * addressList, civilStatus} -> 0 with {refNo}.
     * <ul>
     * <li>11 place of birth (addressList) and 12 civil status: the password is checked (-110 wrong,
     * -114 locked) and the change applies at once (placeOfBirthFlag / maritalStatusFlag become Y).</li>
     * <li>6 name, 7 birthday (yyyy-MM-dd), 8 present address, 9 permanent address, 10 employer details:
     * kept as a pending request for the bank to review; the documents and selfie are uploaded next
     * with data1 = refNo. A password, when sent, is checked. -163 while one of the same kind is
     * pending; -1 when the new value is missing or equals the current one.</li>
     * </ul>
     */
    static JsonObject updateInfo(ApiRequest r) {
        Account a = r.requireAccount();
        int type = r.intValue("requestType", 0);
        BankState s = r.state();
        synchronized (s) {
            CustomerRequests requests = s.customerRequests();
            if (type == CustomerRequests.PLACE_OF_BIRTH || type == CustomerRequests.CIVIL_STATUS) {
                Codes.requirePassword(s, a, r.raw("password"));
            } else if (type >= CustomerRequests.CHANGE_NAME && type <= CustomerRequests.CHANGE_EMPLOYER_DETAILS) {
                if (!r.raw("password").isEmpty()) {
                    Codes.requirePassword(s, a, r.raw("password"));
                }
                CustomerRequests.UpdateRequest pending = requests.pendingUpdateRequest(a.accountNo, type);
                if (pending != null) {
                    throw ApiException.business(REQUEST_PENDING, pendingMessage(type, pending.refNo));
                }
            } else {
                throw ApiException.business(Codes.INVALID_REQUEST, "Unknown request type " + r.str("requestType") + ".");
            }

            JsonObject details = r.body().deepCopy();
            details.remove("password");
            CustomerRequests.UpdateRequest u = new CustomerRequests.UpdateRequest();
            u.accountNo = a.accountNo;
            u.requestType = type;
            u.reasonId = r.intValue("id", 0);
            u.details = details;
            String message;
            switch (type) {
                case CustomerRequests.PLACE_OF_BIRTH: {
                    JsonObject place = address(r.obj("addressList"), "place of birth");
                    requests.setPlaceOfBirth(a.accountNo, place);
                    a.placeOfBirthFlag = "Y";
                    u.status = CustomerRequests.Status.APPROVED;
                    message = "Your place of birth is saved.";
                    break;
                }
                case CustomerRequests.CIVIL_STATUS: {
                    String code = r.str("civilStatus").toUpperCase(Locale.ROOT);
                    if (!CIVIL_STATUS_CODES.contains(code)) {
                        throw ApiException.business(Codes.INVALID_REQUEST, "Choose your civil status.");
                    }
                    requests.setCivilStatus(a.accountNo, code);
                    a.maritalStatusFlag = "Y";
                    u.status = CustomerRequests.Status.APPROVED;
                    message = "Your civil status is saved.";
                    break;
                }
                case CustomerRequests.CHANGE_NAME: {
                    JsonObject name = r.obj("name");
                    String first = ApiRequest.text(name, "fname");
                    String last = ApiRequest.text(name, "lname");
                    if (first.isEmpty() || last.isEmpty()) {
                        throw ApiException.business(Codes.INVALID_REQUEST, "Enter your new first and last name.");
                    }
                    String middle = ApiRequest.text(name, "mname");
                    String suffix = ApiRequest.text(name, "suffix");
                    if (first.equalsIgnoreCase(a.firstName) && last.equalsIgnoreCase(a.lastName)
                            && middle.equalsIgnoreCase(nullToEmpty(a.middleName))
                            && suffix.equalsIgnoreCase(nullToEmpty(a.suffix))) {
                        throw ApiException.business(Codes.INVALID_REQUEST, "The new name is the same as your current name.");
                    }
                    message = "Your request to change your name is submitted.";
                    break;
                }
                case CustomerRequests.BIRTHDAY_CORRECTION: {
                    LocalDate birthday;
                    try {
                        birthday = LocalDate.parse(r.str("birthday"), BIRTHDAY);
                    } catch (DateTimeParseException e) {
                        throw ApiException.business(Codes.INVALID_REQUEST, "Enter your birthday (yyyy-MM-dd).");
                    }
                    if (birthday.isAfter(s.localNow().toLocalDate())) {
                        throw ApiException.business(Codes.INVALID_REQUEST, "Your birthday cannot be in the future.");
                    }
                    if (birthday.equals(a.birthdate)) {
                        throw ApiException.business(Codes.INVALID_REQUEST, "The new birthday is the same as your current birthday.");
                    }
                    message = "Your request to correct your birthday is submitted.";
                    break;
                }
                case CustomerRequests.CHANGE_PRESENT_ADDRESS:
                    address(r.obj("presentAddress"), "present address");
                    message = "Your request to change your present address is submitted.";
                    break;
                case CustomerRequests.CHANGE_PERMANENT_ADDRESS:
                    address(r.obj("permanentAddress"), "permanent address");
                    message = "Your request to change your permanent address is submitted.";
                    break;
                default: {
                    JsonObject employment = r.obj("employment");
                    String status = ApiRequest.text(employment, "employmentStatus");
                    if (status.isEmpty()) {
                        throw ApiException.business(Codes.INVALID_REQUEST, "Choose your source of income.");
                    }
                    if (status.equalsIgnoreCase(EMPLOYED) && ApiRequest.text(employment, "employer").isEmpty()) {
                        throw ApiException.business(Codes.INVALID_REQUEST, "Enter the name of your company or business.");
                    }
                    message = "Your request to change your employer details is submitted.";
                    break;
                }
            }
            u.refNo = "UPD" + s.nextReferenceNo();
            u.filedAt = s.localNow();
            requests.addUpdateRequest(u);
            JsonObject reply = Reply.ok(message);
            reply.addProperty("refNo", u.refNo);
            return reply;
        }
    }

    /** An address object (RegisterAddress): it needs a country and a street or city. */
    private static JsonObject address(JsonObject o, String what) {
        if (o == null || ApiRequest.text(o, "country").isEmpty()
                || (ApiRequest.text(o, "street").isEmpty() && ApiRequest.text(o, "city").isEmpty())) {
            throw ApiException.business(Codes.INVALID_REQUEST, "Enter your " + what + ".");
        }
        return o.deepCopy();
    }

    private static String nullToEmpty(String v) {
        return v == null ? "" : v;
    }

    private static String pendingMessage(int type, String refNo) {
        return "Your request to " + kind(type) + " (reference no. " + refNo + ") is still being reviewed.";
    }

    private static String kind(int type) {
        switch (type) {
            case CustomerRequests.CHANGE_NAME:
                return "change your name";
            case CustomerRequests.BIRTHDAY_CORRECTION:
                return "correct your birthday";
            case CustomerRequests.CHANGE_PRESENT_ADDRESS:
                return "change your present address";
            case CustomerRequests.CHANGE_PERMANENT_ADDRESS:
                return "change your permanent address";
            default:
                return "change your employer details";
        }
    }

    /**
     * -> 0 with {changeNameFlag, bdayCorrectionFlag, changePresAddressFlag, changePermAddressFlag,
     * changeEmployerDetailsFlag} and their *ErrMsg: Y when that change may be asked for now, N with
     * the reason while a request of that kind is pending.
     */
    static JsonObject verifyUpdateInfo(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        JsonObject reply = Reply.ok("Update requests checked.");
        synchronized (s) {
            CustomerRequests requests = s.customerRequests();
            flag(reply, requests, a, CustomerRequests.CHANGE_NAME, "changeName");
            flag(reply, requests, a, CustomerRequests.BIRTHDAY_CORRECTION, "bdayCorrection");
            flag(reply, requests, a, CustomerRequests.CHANGE_PRESENT_ADDRESS, "changePresAddress");
            flag(reply, requests, a, CustomerRequests.CHANGE_PERMANENT_ADDRESS, "changePermAddress");
            flag(reply, requests, a, CustomerRequests.CHANGE_EMPLOYER_DETAILS, "changeEmployerDetails");
        }
        return reply;
    }

    private static void flag(JsonObject reply, CustomerRequests requests, Account a, int type, String name) {
        CustomerRequests.UpdateRequest pending = requests.pendingUpdateRequest(a.accountNo, type);
        reply.addProperty(name + "Flag", pending == null ? "Y" : "N");
        reply.addProperty(name + "ErrMsg", pending == null ? "" : pendingMessage(type, pending.refNo));
    }
}
