package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.w3c.dom.DOMErrorHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSException;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the bank's server: the cards screens and the credit-card application, for the
 * bearer client of a logged-in customer (AtmCardFragment, LinkATMCardActivity, MasterCardFragment,
 * RenewMastercardViewModel, BranchViewModel, ApplyCardViewModel), plus the SOAP upload of the
 * application's ID photos (ApplyForAUBCardSteps6Activity through ksoap2). Fields as in the app's
 * CardApi, CardService and CreditCardApi models; state in CardState.
 * <ul>
 * <li>GET inquiry/get-card-details: {cardDetails?, masterCardDetails?} (absent when none).</li>
 * <li>POST card/link-card, card/replace-card, card/unlink-card, card/change-pin (password checked),
 * card/block-card, card/unblock-card: the linked ATM card; {refNo}.</li>
 * <li>POST card/link-mastercard, card/remove-mastercard, card/renew-mastercard (password checked;
 * renewing debits MC_RENEWAL_FEE), card/block-mastercard, card/unblock-mastercard, card/request-cvv
 * ({cvv, expiry}, valid CVV_VALID_SECONDS): the virtual Mastercard, named by its reference
 * (cardno_encrypted).</li>
 * <li>GET card/get-branch-list: {branchList[{branchId, branchName}]}; POST card/apply-credit-card:
 * {refNo}.</li>
 * <li>POST soap/card-application-documents: SOAP 1.1 uploadApplicationDocument {appRefNo, idType,
 * files (Base64 JPEG/PNG)} -> uploadApplicationDocumentResponse {errorCode, errorMessage, appRefNo,
 * documentsReceived}; front then back of one ID.</li>
 * </ul>
 * Codes: -1 a field is missing or malformed; -110 wrong password; -114 locked; -51 wrong card PIN;
 * -160 the balance does not cover the renewal fee; -161 no such card, branch or application, or not
 * the customer's; -162 the card's state does not allow it (blocked, expired, removed, already
 * linked, not due for renewal).
 */
public final class CardEndpoints {

    /** The SOAP method (and action) of the document upload: AppConfig.getReportEndpoint(). */
    static final String UPLOAD_METHOD = "uploadApplicationDocument";
    static final String SOAP_ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    /** Largest ID photo accepted, decoded. */
    static final int MAX_DOCUMENT_BYTES = 5 * 1024 * 1024;

    private static final Pattern EXPIRY = Pattern.compile("(\\d{1,2})/(\\d{2}|\\d{4})");
    private static final DateTimeFormatter LONG_DATE = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US);

    private CardEndpoints() {
    }

    public static void register(BankServer server) {
        server.get("inquiry/get-card-details", CardEndpoints::cardDetails);
        server.post("card/link-card", CardEndpoints::linkCard);
        server.post("card/replace-card", CardEndpoints::replaceCard);
        server.post("card/block-card", r -> blockCard(r, true));
        server.post("card/unblock-card", r -> blockCard(r, false));
        server.post("card/unlink-card", CardEndpoints::unlinkCard);
        server.post("card/change-pin", CardEndpoints::changePin);
        server.post("card/link-mastercard", CardEndpoints::linkMastercard);
        server.post("card/block-mastercard", r -> blockMastercard(r, true));
        server.post("card/unblock-mastercard", r -> blockMastercard(r, false));
        server.post("card/remove-mastercard", CardEndpoints::removeMastercard);
        server.post("card/renew-mastercard", CardEndpoints::renewMastercard);
        server.post("card/request-cvv", CardEndpoints::requestCvv);
        server.get("card/get-branch-list", CardEndpoints::branches);
        server.post("card/apply-credit-card", CardEndpoints::applyCreditCard);
        server.file("POST", "soap/card-application-documents", CardEndpoints::uploadDocument);
    }

    // ------------------------------------------------------------------ card details

    /**
     * {} -> 0 with {cardDetails{cardno, expirydate, status}, masterCardDetails{cardno,
     * cardno_encrypted, card_name, expirydate, status, mcFeeRenewalFlag, feeExpiryDate}}; each left
     * out when the account has no such card.
     */
    static JsonObject cardDetails(ApiRequest r) {
        Account a = r.requireAccount();
        BankState s = r.state();
        synchronized (s) {
            CardState c = s.cards();
            LocalDate today = s.localNow().toLocalDate();
            c.sync(a, today);
            JsonObject o = Reply.ok("Success");
            CardState.AtmCard atm = c.linkedAtmCard(a.accountNo);
            if (atm != null) o.add("cardDetails", atm.toJson(today));
            CardState.Mastercard mc = c.mastercardOf(a.accountNo);
            if (mc != null) o.add("masterCardDetails", mc.toJson(today));
            return o;
        }
    }

    // ------------------------------------------------------------------ ATM card

    /**
     * {password, cardNo, expiryDate "MM/YY", pin} -> 0 with {refNo}: links a card the bank issued
     * to this customer. -1 a field; -110/-114 password; -162 a card is already linked (replace it
     * instead), or the card is removed, expired or blocked; -161 no such card of this customer
     * with that expiry; -51 wrong card PIN (the third in a row blocks the card).
     */
    static JsonObject linkCard(ApiRequest r) {
        Account a = r.requireAccount();
        String cardNo = cardNumber(r.str("cardNo"), "Enter the 16-digit number of your ATM card.");
        YearMonth expiry = expiry(r.str("expiryDate"));
        String pin = pin(r.str("pin"), "Enter the 4-digit PIN of your ATM card.");
        BankState s = r.state();
        synchronized (s) {
            Codes.requirePassword(s, a, r.raw("password"));
            CardState c = s.cards();
            LocalDate today = s.localNow().toLocalDate();
            CardState.AtmCard current = c.linkedAtmCard(a.accountNo);
            if (current != null) {
                return Reply.fail(CardState.NOT_ALLOWED, "Your ATM card ending in " + last4(current.cardNo)
                        + " is already linked. Use Replace to link another card.");
            }
            CardState.AtmCard card = verifyIssuedCard(c, a, cardNo, expiry, pin, today);
            card.linked = true;
            c.sync(a, today);
            JsonObject o = Reply.ok("Your ATM card ending in " + last4(cardNo) + " is now linked to your account.");
            o.addProperty("refNo", s.nextReferenceNo());
            return o;
        }
    }

    /**
     * {password, oldCardNo, newCardNo, expiryDate, pin} -> 0 with {refNo}: the new card takes the
     * linked card's place; the old one can't be linked again. Codes as link-card, and -161 when
     * oldCardNo is not the linked card, -162 when both numbers are the same.
     */
    static JsonObject replaceCard(ApiRequest r) {
        Account a = r.requireAccount();
        String oldCardNo = Codes.required(digitsOf(r.str("oldCardNo")), "Choose the card to replace.");
        String newCardNo = cardNumber(r.str("newCardNo"), "Enter the 16-digit number of your new ATM card.");
        YearMonth expiry = expiry(r.str("expiryDate"));
        String pin = pin(r.str("pin"), "Enter the 4-digit PIN of your new ATM card.");
        BankState s = r.state();
        synchronized (s) {
            Codes.requirePassword(s, a, r.raw("password"));
            CardState c = s.cards();
            LocalDate today = s.localNow().toLocalDate();
            CardState.AtmCard current = c.linkedAtmCard(a.accountNo);
            if (current == null || !current.cardNo.equals(oldCardNo)) {
                return Reply.fail(CardState.NOT_FOUND, "The card to replace is not the card linked to your account.");
            }
            if (newCardNo.equals(oldCardNo)) {
                return Reply.fail(CardState.NOT_ALLOWED, "Enter the number of the new card, not of the card it replaces.");
            }
            CardState.AtmCard card = verifyIssuedCard(c, a, newCardNo, expiry, pin, today);
            current.linked = false;
            current.retired = true;
            current.retiredReason = "REPLACED";
            card.linked = true;
            c.sync(a, today);
            JsonObject o = Reply.ok("Your ATM card ending in " + last4(newCardNo) + " replaced the card ending in "
                    + last4(oldCardNo) + ".");
            o.addProperty("refNo", s.nextReferenceNo());
            return o;
        }
    }

    /**
     * The checks of a card being linked: issued to this customer with this expiry (-161), not
     * removed, expired or blocked (-162), and the right PIN (-51; wrong PINs are counted).
     */
    private static CardState.AtmCard verifyIssuedCard(CardState c, Account a, String cardNo, YearMonth expiry,
                                                      String pin, LocalDate today) {
        CardState.AtmCard card = c.atmCards.get(cardNo);
        if (card == null || !card.ownerAccountNo.equals(a.accountNo) || !card.expiry.equals(expiry)) {
            throw ApiException.business(CardState.NOT_FOUND,
                    "The card number and expiry date don't match an ATM card issued to you.");
        }
        if (card.retired) {
            throw ApiException.business(CardState.NOT_ALLOWED,
                    "This card was removed from your account and can't be linked again.");
        }
        if (card.linked) {
            throw ApiException.business(CardState.NOT_ALLOWED, "This card is already linked to your account.");
        }
        if (card.expired(today)) {
            throw ApiException.business(CardState.NOT_ALLOWED, "This card expired at the end of "
                    + card.expiryText() + ".");
        }
        if (card.blocked) {
            throw ApiException.business(CardState.NOT_ALLOWED,
                    "This card is blocked. Visit a branch to have it unblocked.");
        }
        if (!card.checkPin(pin)) {
            throw ApiException.business(CardState.WRONG_PIN, card.blocked
                    ? "Incorrect card PIN. The card is now blocked after " + CardState.MAX_PIN_TRIES
                    + " incorrect PINs."
                    : "Incorrect card PIN. You have " + card.pinTriesLeft()
                    + (card.pinTriesLeft() == 1 ? " attempt" : " attempts") + " left.");
        }
        return card;
    }

    /**
     * {cardNo} -> 0 with {refNo}: blocks (or unblocks) the linked card. -161 not the linked card;
     * -162 already in that state, or expired. Unblocking clears the wrong-PIN count.
     */
    static JsonObject blockCard(ApiRequest r, boolean block) {
        Account a = r.requireAccount();
        String cardNo = Codes.required(digitsOf(r.str("cardNo")), "Choose a card.");
        BankState s = r.state();
        synchronized (s) {
            CardState c = s.cards();
            LocalDate today = s.localNow().toLocalDate();
            CardState.AtmCard card = linkedCard(c, a, cardNo);
            if (card.expired(today)) {
                return Reply.fail(CardState.NOT_ALLOWED, "This card expired at the end of " + card.expiryText()
                        + ". Replace it with your new card.");
            }
            if (card.blocked == block) {
                return Reply.fail(CardState.NOT_ALLOWED, block ? "This card is already blocked." : "This card is not blocked.");
            }
            card.blocked = block;
            if (!block) card.wrongPinTries = 0;
            JsonObject o = Reply.ok(block ? "Your card ending in " + last4(cardNo) + " has been blocked."
                    : "Your card ending in " + last4(cardNo) + " has been unblocked.");
            o.addProperty("refNo", s.nextReferenceNo());
            return o;
        }
    }

    /**
     * {acctNo, cardNo, password} -> 0 with {refNo}: removes the linked card from the account for
     * good. -1 acctNo is not the customer's; -161 not the linked card; -110/-114 password.
     */
    static JsonObject unlinkCard(ApiRequest r) {
        Account a = r.requireAccount();
        requireOwnAccount(a, r.str("acctNo"));
        String cardNo = Codes.required(digitsOf(r.str("cardNo")), "Choose a card.");
        BankState s = r.state();
        synchronized (s) {
            CardState c = s.cards();
            CardState.AtmCard card = linkedCard(c, a, cardNo);
            Codes.requirePassword(s, a, r.raw("password"));
            card.linked = false;
            card.retired = true;
            card.retiredReason = "REMOVED";
            c.sync(a, s.localNow().toLocalDate());
            JsonObject o = Reply.ok("Your card ending in " + last4(cardNo) + " has been removed.");
            o.addProperty("refNo", s.nextReferenceNo());
            return o;
        }
    }

    /**
     * {cardNo, pin (the new PIN), password} -> 0: sets the linked card's PIN. -1 not 4 digits, or
     * four identical digits or a straight sequence; -161 not the linked card; -162 blocked or
     * expired, or the same as the current PIN; -110/-114 password.
     */
    static JsonObject changePin(ApiRequest r) {
        Account a = r.requireAccount();
        String cardNo = Codes.required(digitsOf(r.str("cardNo")), "Choose a card.");
        String pin = pin(r.str("pin"), "Enter a 4-digit PIN.");
        if (weakPin(pin)) {
            return Reply.fail(Codes.INVALID_REQUEST,
                    "Choose a PIN that is not four identical digits or a sequence such as 1234.");
        }
        BankState s = r.state();
        synchronized (s) {
            CardState c = s.cards();
            LocalDate today = s.localNow().toLocalDate();
            CardState.AtmCard card = linkedCard(c, a, cardNo);
            if (card.expired(today)) {
                return Reply.fail(CardState.NOT_ALLOWED, "This card expired at the end of " + card.expiryText() + ".");
            }
            if (card.blocked) {
                return Reply.fail(CardState.NOT_ALLOWED, "Unblock your card before you change its PIN.");
            }
            Codes.requirePassword(s, a, r.raw("password"));
            if (card.pinMatches(pin)) {
                return Reply.fail(CardState.NOT_ALLOWED, "The new PIN must be different from the current PIN.");
            }
            card.setPin(pin);
            card.wrongPinTries = 0;
            JsonObject o = Reply.ok("The PIN of your card ending in " + last4(cardNo) + " has been changed.");
            o.addProperty("refNo", s.nextReferenceNo());
            return o;
        }
    }

    private static CardState.AtmCard linkedCard(CardState c, Account a, String cardNo) {
        CardState.AtmCard card = c.linkedAtmCard(a.accountNo);
        if (card == null || !card.cardNo.equals(cardNo)) {
            throw ApiException.business(CardState.NOT_FOUND, "This card is not linked to your account.");
        }
        return card;
    }

    // ------------------------------------------------------------------ virtual Mastercard

    /**
     * {password, accountNo} -> 0 with {refNo, transactionDate}: issues a virtual Mastercard, valid
     * MC_VALIDITY_YEARS. -1 accountNo is not the customer's; -162 the account already has one, or
     * is not active; -110/-114 password.
     */
    static JsonObject linkMastercard(ApiRequest r) {
        Account a = r.requireAccount();
        requireOwnAccount(a, r.str("accountNo"));
        BankState s = r.state();
        synchronized (s) {
            CardState c = s.cards();
            CardState.Mastercard existing = c.mastercardOf(a.accountNo);
            if (existing != null) {
                return Reply.fail(CardState.NOT_ALLOWED, "You already have a virtual Mastercard ending in "
                        + last4(existing.cardNo) + ".");
            }
            if (!"active".equalsIgnoreCase(a.status)) {
                return Reply.fail(CardState.NOT_ALLOWED,
                        "A virtual Mastercard can be linked once your account is approved.");
            }
            Codes.requirePassword(s, a, r.raw("password"));
            LocalDateTime now = s.localNow();
            CardState.Mastercard m = c.issueMastercard(a, now);
            c.sync(a, now.toLocalDate());
            JsonObject o = Reply.ok("Your virtual Mastercard ending in " + last4(m.cardNo) + " is ready.");
            o.addProperty("refNo", s.nextReferenceNo());
            o.addProperty("transactionDate", now.format(BankState.DATE_TIME));
            return o;
        }
    }

    /**
     * {cardNo (the reference)} -> 0 with {refNo}: blocks (or unblocks) the virtual Mastercard; a
     * block voids the CVV. -161 not the account's card; -162 already in that state, or expired.
     */
    static JsonObject blockMastercard(ApiRequest r, boolean block) {
        Account a = r.requireAccount();
        String reference = Codes.required(r.str("cardNo"), "Choose a card.");
        BankState s = r.state();
        synchronized (s) {
            CardState c = s.cards();
            LocalDate today = s.localNow().toLocalDate();
            CardState.Mastercard m = ownMastercard(c, a, reference);
            if (m.expired(today)) {
                return Reply.fail(CardState.NOT_ALLOWED, "Your virtual Mastercard has expired. Renew it first.");
            }
            if (m.blocked == block) {
                return Reply.fail(CardState.NOT_ALLOWED, block ? "Your virtual Mastercard is already blocked."
                        : "Your virtual Mastercard is not blocked.");
            }
            m.blocked = block;
            if (block) {
                m.cvv = null;
                m.cvvValidUntil = null;
            }
            JsonObject o = Reply.ok(block ? "Your virtual Mastercard has been blocked."
                    : "Your virtual Mastercard has been unblocked.");
            o.addProperty("refNo", s.nextReferenceNo());
            return o;
        }
    }

    /**
     * {acctNo, cardNo (the reference), password} -> 0 with {refNo}: cancels the virtual Mastercard
     * (a new one may be linked later). -1 acctNo is not the customer's; -161 not the account's
     * card; -110/-114 password.
     */
    static JsonObject removeMastercard(ApiRequest r) {
        Account a = r.requireAccount();
        requireOwnAccount(a, r.str("acctNo"));
        String reference = Codes.required(r.str("cardNo"), "Choose a card.");
        BankState s = r.state();
        synchronized (s) {
            CardState c = s.cards();
            CardState.Mastercard m = ownMastercard(c, a, reference);
            Codes.requirePassword(s, a, r.raw("password"));
            m.removed = true;
            m.cvv = null;
            m.cvvValidUntil = null;
            c.sync(a, s.localNow().toLocalDate());
            JsonObject o = Reply.ok("Your virtual Mastercard ending in " + last4(m.cardNo) + " has been cancelled.");
            o.addProperty("refNo", s.nextReferenceNo());
            return o;
        }
    }

    /**
     * {password, accountNo} -> 0 with {refNo, transactionDate}: debits MC_RENEWAL_FEE (a ledger
     * row) and moves the card's validity on by MC_VALIDITY_YEARS from its end (or from today when
     * it has run out). -1 accountNo; -161 no card; -162 not due yet (more than RENEWAL_NOTICE_DAYS
     * left); -110/-114 password; -160 the balance does not cover the fee.
     */
    static JsonObject renewMastercard(ApiRequest r) {
        Account a = r.requireAccount();
        requireOwnAccount(a, r.str("accountNo"));
        BankState s = r.state();
        synchronized (s) {
            CardState c = s.cards();
            LocalDate today = s.localNow().toLocalDate();
            CardState.Mastercard m = c.mastercardOf(a.accountNo);
            if (m == null) {
                return Reply.fail(CardState.NOT_FOUND, "You have no virtual Mastercard to renew.");
            }
            if (m.renewalFlag(today).isEmpty()) {
                return Reply.fail(CardState.NOT_ALLOWED, "Your virtual Mastercard is valid until "
                        + m.validUntil.format(LONG_DATE) + ". You can renew it from "
                        + m.validUntil.minusDays(CardState.RENEWAL_NOTICE_DAYS).format(LONG_DATE) + ".");
            }
            Codes.requirePassword(s, a, r.raw("password"));
            BigDecimal fee = CardState.MC_RENEWAL_FEE;
            if (fee.compareTo(a.availableBalance) > 0) {
                return Reply.fail(CardState.INSUFFICIENT_BALANCE, "Insufficient balance. The renewal fee of PHP "
                        + Reply.money(fee).toPlainString() + " is more than your available balance.");
            }
            LedgerEntry e = new LedgerEntry(a.accountNo, LedgerEntry.Type.DEBIT, fee, BigDecimal.ZERO, "MCRENEW",
                    "Virtual Mastercard Renewal", "Virtual Mastercard", "");
            LocalDate from = m.expired(today) ? today : m.validUntil;
            LocalDate until = from.plusYears(CardState.MC_VALIDITY_YEARS);
            e.details.add(new LedgerEntry.Detail("Card No.", "**** **** **** " + last4(m.cardNo)));
            e.details.add(new LedgerEntry.Detail("Valid Until", until.format(CardState.EXPIRY)));
            s.post(e);
            m.validUntil = until;
            c.sync(a, today);
            JsonObject o = Reply.ok("Your virtual Mastercard is renewed until " + until.format(CardState.EXPIRY)
                    + ". PHP " + Reply.money(fee).toPlainString() + " was debited from your account.");
            o.addProperty("refNo", e.refNo);
            o.addProperty("transactionDate", e.date.format(BankState.DATE_TIME));
            return o;
        }
    }

    /**
     * {accountNo, cardNo (the reference)} -> 0 with {cvv, expiry "yyyy-MM-dd HH:mm:ss"}: a new
     * 3-digit CVV, valid CVV_VALID_SECONDS (the earlier one stops working). -1 accountNo; -161 not
     * the account's card; -162 blocked or expired.
     */
    static JsonObject requestCvv(ApiRequest r) {
        Account a = r.requireAccount();
        requireOwnAccount(a, r.str("accountNo"));
        String reference = Codes.required(r.str("cardNo"), "Choose a card.");
        BankState s = r.state();
        synchronized (s) {
            CardState c = s.cards();
            LocalDate today = s.localNow().toLocalDate();
            CardState.Mastercard m = ownMastercard(c, a, reference);
            if (m.expired(today)) {
                return Reply.fail(CardState.NOT_ALLOWED, "Your virtual Mastercard has expired. Renew it first.");
            }
            if (m.blocked) {
                return Reply.fail(CardState.NOT_ALLOWED, "Unblock your virtual Mastercard to request a CVV.");
            }
            String cvv = c.newCvv(m, s.now());
            JsonObject o = Reply.ok("Your CVV is valid for " + CardState.CVV_VALID_SECONDS / 60 + " minutes.");
            o.addProperty("cvv", cvv);
            o.addProperty("expiry", LocalDateTime.ofInstant(m.cvvValidUntil, BankState.ZONE).format(BankState.DATE_TIME));
            return o;
        }
    }

    private static CardState.Mastercard ownMastercard(CardState c, Account a, String reference) {
        CardState.Mastercard m = c.mastercardOf(a.accountNo);
        if (m == null || !m.reference.equals(reference)) {
            throw ApiException.business(CardState.NOT_FOUND, "This virtual Mastercard is not on your account.");
        }
        return m;
    }

    // ------------------------------------------------------------------ credit-card application

    /** {} -> 0 with {branchList[{branchId, branchName}]}. */
    static JsonObject branches(ApiRequest r) {
        r.requireSession();
        BankState s = r.state();
        synchronized (s) {
            JsonArray list = new JsonArray();
            for (CardState.Branch b : s.cards().branches.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("branchId", b.id);
                o.addProperty("branchName", b.name);
                list.add(o);
            }
            JsonObject o = Reply.ok("Success");
            o.add("branchList", list);
            return o;
        }
    }

    /**
     * The ApplyCreditCardRequest form -> 0 with {refNo}; the application then waits for the two
     * photos of the ID (SOAP upload). -1 a required answer is missing or malformed, or aubBranch is
     * not a branch; -162 an earlier application of the account is already under review.
     */
    static JsonObject applyCreditCard(ApiRequest r) {
        Account a = r.requireAccount();
        Codes.required(r.str("cardName"), "Enter the name to print on the card.");
        Codes.required(r.str("civilStatus"), "Choose your civil status.");
        Codes.required(r.str("placeOfBirth"), "Enter your place of birth.");
        Codes.required(r.str("fatherLastName"), "Enter your father's last name.");
        Codes.required(r.str("fatherFirstName"), "Enter your father's first name.");
        Codes.required(r.str("homeOwnership"), "Choose your home ownership.");
        if (r.str("presentCity").isEmpty() && r.str("presentStreet").isEmpty()) {
            return Reply.fail(Codes.INVALID_REQUEST, "Enter your present address.");
        }
        if (!r.str("noOfDependent").matches("\\d{1,2}")) {
            return Reply.fail(Codes.INVALID_REQUEST, "Enter your number of dependents.");
        }
        BigDecimal income = PaymentsState.amount(r.str("grossMonthlyIncome"));
        if (income == null) {
            return Reply.fail(Codes.INVALID_REQUEST, "Enter your gross monthly income.");
        }
        Codes.required(r.str("employmentType"), "Choose your employment type.");
        Codes.required(r.str("preferredDeliveryAddress"), "Choose where the card is to be delivered.");
        if (r.str("sssGsisNo").isEmpty() && r.str("tinNo").isEmpty()) {
            return Reply.fail(Codes.INVALID_REQUEST, "Enter your SSS/GSIS number or your TIN.");
        }
        String sourceFund = r.str("sourceFund");
        if (!sourceFund.matches("[01]+") || !sourceFund.contains("1")) {
            return Reply.fail(Codes.INVALID_REQUEST, "Choose at least one source of funds.");
        }
        String branch = r.str("aubBranch");
        BankState s = r.state();
        synchronized (s) {
            CardState c = s.cards();
            if (!branch.isEmpty() && !c.branches.containsKey(branch)) {
                return Reply.fail(Codes.INVALID_REQUEST, "Choose a branch from the list.");
            }
            for (CardState.Application earlier : c.applications.values()) {
                if (earlier.accountNo.equals(a.accountNo) && CardState.Application.FOR_REVIEW.equals(earlier.status)) {
                    return Reply.fail(CardState.NOT_ALLOWED, "Your credit card application " + earlier.refNo
                            + " is still under review.");
                }
            }
            CardState.Application app = new CardState.Application();
            app.refNo = s.nextReferenceNo();
            app.accountNo = a.accountNo;
            app.form = r.body().deepCopy();
            app.submitted = s.localNow();
            c.applications.put(app.refNo, app);
            JsonObject o = Reply.ok("Your application was received. Upload both sides of your ID to complete it.");
            o.addProperty("refNo", app.refNo);
            return o;
        }
    }

    // ------------------------------------------------------------------ SOAP document upload

    /**
     * POST soap/card-application-documents: a SOAP 1.1 envelope whose body holds
     * uploadApplicationDocument {appRefNo, idType, files} (the ksoap2 call of
     * ApplyForAUBCardSteps6Activity; it carries no token, the application's reference names it).
     * Always HTTP 200 with uploadApplicationDocumentResponse {errorCode, errorMessage, appRefNo,
     * documentsReceived} in the request's namespace. errorCode 0: stored (the first photo is the
     * front, the second the back; a photo sent again is accepted once); -1 not a SOAP call of this
     * method, or a field is missing or not a Base64 JPEG/PNG, or the two photos name different ID
     * types; -161 no such application; -162 both photos were already received.
     */
    static BankServer.Page uploadDocument(ApiRequest r, String name) {
        if (!name.isEmpty()) return null;
        String namespace = "";
        try {
            Element call = soapCall(r);
            namespace = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
            if (!UPLOAD_METHOD.equals(call.getLocalName())) {
                return soapReply(namespace, "", Codes.INVALID_REQUEST, "Unknown method " + call.getLocalName() + ".", 0);
            }
            String action = r.exchange().getRequestHeaders().getFirst("SOAPAction");
            if (action != null) {
                action = action.replace("\"", "").trim();
                if (!action.isEmpty() && !action.equals(UPLOAD_METHOD) && !action.endsWith("/" + UPLOAD_METHOD)) {
                    return soapReply(namespace, "", Codes.INVALID_REQUEST, "The SOAP action " + action
                            + " does not match the method " + UPLOAD_METHOD + ".", 0);
                }
            }
            String appRefNo = childText(call, "appRefNo");
            String idType = childText(call, "idType");
            String files = childText(call, "files");
            if (appRefNo.isEmpty()) {
                return soapReply(namespace, "", Codes.INVALID_REQUEST, "The application reference is missing.", 0);
            }
            if (idType.isEmpty()) {
                return soapReply(namespace, appRefNo, Codes.INVALID_REQUEST, "Choose the type of your ID.", 0);
            }
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(files.replaceAll("\\s+", ""));
            } catch (IllegalArgumentException e) {
                return soapReply(namespace, appRefNo, Codes.INVALID_REQUEST, "The photo of your ID could not be read.", 0);
            }
            if (bytes.length == 0 || !isImage(bytes)) {
                return soapReply(namespace, appRefNo, Codes.INVALID_REQUEST,
                        "The photo of your ID must be a JPEG or PNG image.", 0);
            }
            if (bytes.length > MAX_DOCUMENT_BYTES) {
                return soapReply(namespace, appRefNo, Codes.INVALID_REQUEST, "The photo of your ID is larger than "
                        + MAX_DOCUMENT_BYTES / (1024 * 1024) + " MB.", 0);
            }
            BankState s = r.state();
            synchronized (s) {
                CardState.Application app = s.cards().applications.get(appRefNo);
                if (app == null) {
                    return soapReply(namespace, appRefNo, CardState.NOT_FOUND,
                            "There is no credit card application with reference " + appRefNo + ".", 0);
                }
                String sha = CardState.sha256(bytes);
                for (CardState.ApplicationDocument d : app.documents) {
                    if (d.sha256.equals(sha)) {
                        return soapReply(namespace, appRefNo, 0, "This photo was already received.",
                                app.documents.size());
                    }
                }
                if (!app.documents.isEmpty() && !app.documents.get(0).idType.equals(idType)) {
                    return soapReply(namespace, appRefNo, Codes.INVALID_REQUEST, "Upload both sides of the same ID ("
                            + app.documents.get(0).idType + ").", app.documents.size());
                }
                if (app.documents.size() >= 2) {
                    return soapReply(namespace, appRefNo, CardState.NOT_ALLOWED,
                            "Both sides of your ID were already received for application " + appRefNo + ".", 2);
                }
                CardState.ApplicationDocument d = new CardState.ApplicationDocument();
                d.idType = idType;
                d.bytes = bytes;
                d.sha256 = sha;
                d.received = s.localNow();
                app.documents.add(d);
                if (app.documents.size() == 2) {
                    app.status = CardState.Application.FOR_REVIEW;
                    return soapReply(namespace, appRefNo, 0,
                            "The back of your ID was received. Your application is now under review.", 2);
                }
                return soapReply(namespace, appRefNo, 0, "The front of your ID was received.", 1);
            }
        } catch (IOException | IllegalArgumentException e) {
            return soapReply(namespace, "", Codes.INVALID_REQUEST, "The request is not a SOAP 1.1 call.", 0);
        }
    }

    /** The first element inside the envelope's Body; IllegalArgumentException when there is none. */
    private static Element soapCall(ApiRequest r) throws IOException {
        byte[] body;
        try (InputStream in = r.exchange().getRequestBody()) {
            body = in.readAllBytes();
        }
        // The JDK's parser through DOM Load and Save (org.w3c.dom), not javax.xml.parsers: under the
        // start command that package comes from android-all, and Android's parser takes none of
        // these settings.
        DOMImplementationLS ls;
        try {
            ls = (DOMImplementationLS) DOMImplementationRegistry.newInstance().getDOMImplementation("LS");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LSParser parser = ls.createLSParser(DOMImplementationLS.MODE_SYNCHRONOUS, null);
        parser.getDomConfig().setParameter("http://apache.org/xml/features/disallow-doctype-decl", true);
        // Parse errors end up in the reply, not on the console.
        parser.getDomConfig().setParameter("error-handler", (DOMErrorHandler) error -> false);
        LSInput input = ls.createLSInput();
        input.setByteStream(new ByteArrayInputStream(body));
        Document doc;
        try {
            doc = parser.parse(input);
        } catch (LSException e) {
            throw new IllegalArgumentException("not well-formed XML", e);
        }
        Element envelope = doc.getDocumentElement();
        if (!SOAP_ENVELOPE_NS.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
            throw new IllegalArgumentException("not a SOAP 1.1 envelope");
        }
        for (Node n = envelope.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && SOAP_ENVELOPE_NS.equals(n.getNamespaceURI()) && "Body".equals(n.getLocalName())) {
                for (Node m = n.getFirstChild(); m != null; m = m.getNextSibling()) {
                    if (m instanceof Element) return (Element) m;
                }
            }
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    /** Trimmed text of the first child element with that local name ("" when none or nil). */
    private static String childText(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                String text = n.getTextContent();
                return text == null ? "" : text.trim();
            }
        }
        return "";
    }

    private static boolean isImage(byte[] b) {
        boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff;
        boolean png = b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        return jpeg || png;
    }

    private static BankServer.Page soapReply(String namespace, String appRefNo, int code, String message, int received) {
        String ns = namespace == null || namespace.isEmpty() ? "" : " xmlns=\"" + xml(namespace) + "\"";
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_ENVELOPE_NS + "\"><soap:Body>"
                + "<" + UPLOAD_METHOD + "Response" + ns + ">"
                + "<errorCode>" + code + "</errorCode>"
                + "<errorMessage>" + xml(message) + "</errorMessage>"
                + "<appRefNo>" + xml(appRefNo) + "</appRefNo>"
                + "<documentsReceived>" + received + "</documentsReceived>"
                + "</" + UPLOAD_METHOD + "Response></soap:Body></soap:Envelope>";
        return new BankServer.Page("text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ field checks

    /** Digits of a card number as typed (spaces and dashes dropped). */
    static String digitsOf(String value) {
        return value == null ? "" : value.replaceAll("[\\s-]", "");
    }

    /** A 16-digit card number that passes the Luhn check, else -1 with the message. */
    private static String cardNumber(String value, String message) {
        String digits = digitsOf(value);
        if (!digits.matches("\\d{16}") || !CardState.luhnValid(digits)) {
            throw ApiException.business(Codes.INVALID_REQUEST, message);
        }
        return digits;
    }

    /** "MM/YY" (or "MM/YYYY") with a month 01-12, else -1. */
    private static YearMonth expiry(String value) {
        Matcher m = EXPIRY.matcher(value == null ? "" : value.trim());
        if (m.matches()) {
            int month = Integer.parseInt(m.group(1));
            int year = Integer.parseInt(m.group(2));
            if (month >= 1 && month <= 12) {
                return YearMonth.of(year < 100 ? 2000 + year : year, month);
            }
        }
        throw ApiException.business(Codes.INVALID_REQUEST, "Enter the card's expiry date as MM/YY.");
    }

    private static String pin(String value, String message) {
        if (value == null || !value.matches("\\d{4}")) {
            throw ApiException.business(Codes.INVALID_REQUEST, message);
        }
        return value;
    }

    /** Four identical digits, or four digits going straight up or down (1234, 9876). */
    static boolean weakPin(String pin) {
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < pin.length(); i++) {
            int d = pin.charAt(i) - pin.charAt(i - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        return same || up || down;
    }

    /** The account number the app sends must be the logged-in customer's, else -1. */
    private static void requireOwnAccount(Account a, String accountNo) {
        if (!a.accountNo.equals(accountNo == null ? "" : accountNo.trim())) {
            throw ApiException.business(Codes.INVALID_REQUEST, "The account number does not match your account. Please log in again.");
        }
    }

    private static String last4(String number) {
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }
}
