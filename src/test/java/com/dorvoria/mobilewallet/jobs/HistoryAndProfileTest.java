/*
 * Checks transaction history, statements, problem reports, limit increases, re-submitted documents
 * and personal-detail requests by driving the app and then reading the bank server's records.
 * Ledger entries are posted straight into the server state before login, dated by the server's own
 * clock, so the app finds them when history loads. Requests made on screen are afterwards looked
 * up in the server's customer-request store and matched to the reference number shown to the user.
 * Each test gets a renewed server and a new driver from setUp.
 */
package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.DocumentUploadActivity;
import com.dorvoria.mobilewallet.activities.PagIBIGVerificationStatusActivity;
import com.dorvoria.mobilewallet.activities.PdfGenerationActivity;
import com.dorvoria.mobilewallet.activities.RejectedForApprovalActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.activities.TransactionHistoryDetailsActivity;
import com.dorvoria.mobilewallet.activities.reportproblem.ReportProblemFormActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

import app.selfie.StepFragment;

import bankserver.Account;
import bankserver.BankState;
import bankserver.CustomerRequests;
import bankserver.LedgerEntry;

/**
 * Transaction history, its details, statement and problem reports; account
 * limits and the limit increase; re-submitted documents and verification status; personal details.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndProfileTest {

    /**
     * Used both as the entry's description and as the row text the driver clicks or swipes, so the
     * two always agree.
     */
    private static final String WATER_BILL = "Bills Payment - CITY WATER SERVICES";

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    private static BankState state() {
        return AppDriver.server().state();
    }

    private static Account seed() {
        // Looked up by account number on each call, so the account of the current server is read
        // and changed.
        return state().accountByNo(BankState.SEED_ACCOUNT_NO);
    }

    /** A paid water bill on the seed account, this many days ago. */
    private static LedgerEntry waterBill(int daysAgo) {
        // A debit of 500.00 with a 15.00 fee; history shows the two together as 515.00.
        LedgerEntry e = new LedgerEntry(BankState.SEED_ACCOUNT_NO, LedgerEntry.Type.DEBIT, new BigDecimal("500.00"),
                new BigDecimal("15.00"), "BILLPAY", WATER_BILL, "CITY WATER SERVICES", "June bill");
        // Set before posting and counted back from the server's local now, so the date filters
        // judge the entry against the same clock the server uses.
        e.date = state().localNow().minusDays(daysAgo);
        // Returns the posted entry, whose refNo the tests look for on screen and in the server.
        return state().post(e);
    }

    private void openHistory() {
        // Refreshes the dashboard after login, then opens history from its menu.
        phone.logIn().pullToRefresh().click("Transaction History");
    }

    private void openAccountSettings(String row) {
        phone.logIn().click("Profile").click("Account Settings").click(row);
    }

    // ------------------------------------------------------------------ transaction history

    @Test
    public void historyListsTheTransactionsAndShowsTheirDetails() {
        LedgerEntry bill = waterBill(0);
        openHistory();

        // 500.00 + 15.00 = 515.00 shown as a debit, and 25,000.00 − 515.00 = 24,485.00 as the
        // balance after it.
        assertEquals("- 515.00", phone.text("amountView"));
        assertEquals("24,485.00", phone.text("balanceView"));
        phone.clickRow(WATER_BILL);

        assertEquals(TransactionHistoryDetailsActivity.class, phone.top().getClass());
        // The details screen must carry the entry's reference number; the dispute button leads to
        // the report form.
        assertTrue(phone.shows(bill.refNo));
        phone.click("disputeButton");
        assertEquals(ReportProblemFormActivity.class, phone.top().getClass());
    }

    @Test
    public void theFilterWidensTheDates() {
        // Twenty days old: outside the period shown by default, inside the last 30 days.
        waterBill(20);
        openHistory();
        assertTrue(phone.shows("No transactions found for this period."));

        phone.click("Change").clickRow("Last 30 days");

        assertEquals("Last 30 days", phone.text("textViewFilterDate"));
        assertEquals(WATER_BILL, phone.text("descriptionView"));
    }

    @Test
    public void theStatementHoldsTheListedTransactions() {
        LedgerEntry bill = waterBill(1);
        openHistory();

        phone.click("buttonGeneratePdf");

        assertEquals(PdfGenerationActivity.class, phone.top().getClass());
        // The private webView field of the statement screen is read by reflection to reach the
        // HTML it was given.
        WebView statement = ReflectionHelpers.getField(phone.top(), "webView");
        // The HTML handed to the web view by loadDataWithBaseURL is the statement; it must list
        // the entry's reference and description.
        String html = shadowOf(statement).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(bill.refNo));
        assertTrue(html, html.contains(WATER_BILL));
        // The page, once rendered, goes to the print service (none here); the screen stays.
        shadowOf(statement).performSuccessfulPageLoadClientCallbacks();
        // Lets the page-load callbacks and anything they post run before the screen is checked.
        phone.settle();
        assertEquals(PdfGenerationActivity.class, phone.top().getClass());
    }

    // ------------------------------------------------------------------ report a problem

    @Test
    public void swipingATransactionReportsAProblem() {
        LedgerEntry bill = waterBill(0);
        openHistory();

        // Swiping a debit row left opens the report form, which asks for a complaint type.
        phone.swipeRowLeft(WATER_BILL);
        phone.click("complaintTypeInput").clickRow("Payment not posted by the biller");
        // The two extra fields shown for this complaint type are filled before submitting.
        phone.type("field1Input", "12345678").type("field2Input", "06/30/2026").click("submitButton");
        // The report is only sent after the password is confirmed.
        phone.type("editText", BankState.SEED_PASSWORD).click("confirmButton");

        assertTrue(phone.text("message").startsWith("Your report (Payment not posted by the biller) on transaction " + bill.refNo));
        // The dispute is stored under the account and the entry's reference; this complaint type
        // is recorded as C02.
        CustomerRequests.Dispute dispute = state().customerRequests().openDispute(BankState.SEED_ACCOUNT_NO, bill.refNo);
        assertEquals("C02", dispute.complaintCode);
    }

    @Test
    public void aCreditIsReportedWithoutAComplaintType() {
        LedgerEntry credit = new LedgerEntry(BankState.SEED_ACCOUNT_NO, LedgerEntry.Type.CREDIT, new BigDecimal("750.00"),
                BigDecimal.ZERO, "FUNDTRANSFER", "Received from Rosa Dela Cruz", "Rosa Dela Cruz", "");
        // Posted directly as a credit with no fee.
        state().post(credit);
        openHistory();

        // Swiping a credit sends the report at once, with no form to fill.
        phone.swipeRowLeft("Received from Rosa Dela Cruz");

        assertTrue(phone.text("message").startsWith("Your report on transaction " + credit.refNo));

        CustomerRequests.Dispute report = state().customerRequests().openDispute(BankState.SEED_ACCOUNT_NO, credit.refNo);
        // Credits carry an empty complaint code rather than none.
        assertEquals("", report.complaintCode);
    }

    // ------------------------------------------------------------------ account limits

    @Test
    public void aLimitIncreaseIsRequested() {
        openAccountSettings("Account Limits");
        // No spending yet: 0.00 of the 100,000.00 limit, 0%.
        assertEquals("PHP 0.00 out of PHP 100,000.00 (0%)", phone.text("usageText"));

        phone.click("upgradeButton").click("eligibilityEditText").clickRow("Employed with payslip");
        phone.type("idNoEditText", "EMP-00123").click("submitButton");

        assertEquals(ResultActivity.class, phone.top().getClass());
        // The pending request keeps the typed ID number, and its reference is on the result
        // screen.
        CustomerRequests.LimitRequest request = state().customerRequests().pendingLimitRequest(BankState.SEED_ACCOUNT_NO);
        assertEquals("EMP-00123", request.idNo);
        assertTrue(phone.shows(request.refNo));
    }

    @Test
    public void aLimitIncreaseNeedsTheIdNumber() {
        openAccountSettings("Account Limits");
        phone.click("upgradeButton").click("eligibilityEditText").clickRow("Employed with payslip");
        // Submitting with the ID number left blank.
        phone.click("submitButton");

        assertEquals("Please enter ID No.", phone.text("message"));
        // Null means the refusal happened before any request reached the server.
        assertNull(state().customerRequests().pendingLimitRequest(BankState.SEED_ACCOUNT_NO));
    }

    // ------------------------------------------------------------------ documents and verification status

    @Test
    public void aRejectedIdIsSubmittedAgain() {
        // Set before login so the app opens on the re-upload prompt.
        seed().status = "rejected_verify_id";
        phone.logIn();
        phone.click("Re-upload");

        assertEquals(PagIBIGVerificationStatusActivity.class, phone.top().getClass());
        phone.click("idTypeInput").clickRow("Driver's License");
        // Each side of the ID is photographed and confirmed before the next.
        phone.click("frontImageContainer").takePhoto().click("buttonConfirm");
        phone.click("backImageContainer").takePhoto().click("buttonConfirm");
        phone.click("submitButton");

        assertEquals("Your documents have been submitted.", phone.text("message"));
        // A re-submission moves the account to awaiting approval.
        assertEquals("account_for_approval", seed().status);
    }

    @Test
    public void aRejectedAccountShowsWhy() {
        // Both are set before login; the app shows them on its rejection screen.
        seed().status = "account_rejected";
        seed().remarks = "The ID photo is blurred.";
        phone.logIn();

        assertEquals(RejectedForApprovalActivity.class, phone.top().getClass());
        // The message names the account's reference number, and the remarks are shown as stored.
        assertTrue(phone.text("messageView").contains(seed().refNo));
        assertEquals("The ID photo is blurred.", phone.text("remarksView"));
    }

    // ------------------------------------------------------------------ personal details

    @Test
    public void theMissingPlaceOfBirthIsAddedAfterLogin() {
        // "N" marks the place of birth as missing, which makes the app ask for it after login;
        // button1 is the dialog's positive button.
        seed().placeOfBirthFlag = "N";
        phone.logIn();
        phone.click("button1");

        // The place is chosen by cascading pickers: country, then province, then city.
        phone.click("editTextCountry").clickRow("PHILIPPINES").clickRow("METRO MANILA").clickRow("CITY OF PASIG");
        // Submitting asks for the password in a dialog before the request is sent.
        phone.click("submitButton").type("dialog_utils_password_input", BankState.SEED_PASSWORD).click("OK");

        assertEquals(ResultActivity.class, phone.top().getClass());
        CustomerRequests.UpdateRequest request =
                state().customerRequests().updateRequestsOf(BankState.SEED_ACCOUNT_NO).get(0);
        assertEquals(CustomerRequests.PLACE_OF_BIRTH, request.requestType);
        assertTrue(phone.shows(request.refNo));
    }

    @Test
    public void aChangeOfAddressIsRequested() {
        openAccountSettings("Update Personal Details");
        phone.click("requestTypeEditText").clickRow("Change of Present Address");
        phone.click("addressProvinceEditText").clickRow("METRO MANILA").clickRow("CITY OF PASIG").clickRow("KAPITOLYO");
        phone.type("addressNoStreetVillageEditText", "8 Rizal Street").type("addressZipCodeEditText", "1603");
        // The address form is followed by a photo step before the request is completed.
        phone.click("submitButton");
        phone.click("takePhotoButton").click("Proceed").takePhoto().click("buttonConfirm");
        phone.click("nextButton");

        assertEquals(SuccessActivity.class, phone.top().getClass());
        CustomerRequests.UpdateRequest request =
                state().customerRequests().updateRequestsOf(BankState.SEED_ACCOUNT_NO).get(0);
        assertEquals(CustomerRequests.CHANGE_PRESENT_ADDRESS, request.requestType);
        // The reference shown on the success screen is the stored request's.
        assertEquals(request.refNo, phone.text("extraFieldValueText"));
        assertTrue(request.details.toString(), request.details.toString().contains("KAPITOLYO"));
        // The one photo taken is filed under the request's reference.
        assertEquals(1, state().customerRequests().documents(request.refNo).size());
    }

    @Test
    public void anUpgradeSendsTheIdPhotos() {
        openUpgrade();

        assertEquals(DocumentUploadActivity.class, phone.top().getClass());
        takeGovernmentIdPhotos();
        phone.click("actionButton");

        assertEquals("Your documents have been updated.", phone.text("message"));
        // Front and back are filed under the account's reference, and the pending upgrade is
        // cleared to 0.
        assertEquals(2, state().customerRequests().documents(seed().refNo).size());
        assertEquals(0, seed().upgradeTo);
    }

    /** The seed account may upgrade by documents; its upgrade is opened from Account Limits. */
    private void openUpgrade() {
        // A non-zero upgradeTo makes the upgrade by documents available; it is set before login so
        // the app sees it.
        seed().upgradeTo = 1;
        phone.logIn().pullToRefresh();
        phone.click("Profile").click("Account Settings").click("Account Limits").click("upgradeButton");
    }

    private void takeGovernmentIdPhotos() {
        // Government ID needs only front and back photos.
        phone.click("idNumberInput").clickRow("Government ID");
        phone.click("frontContainer").takePhoto().click("buttonConfirm");
        phone.click("backContainer").takePhoto().click("buttonConfirm");
    }

    @Test
    public void anUpgradeTurnedDuringTheUploadStartsAgainWithOneIdStep() {
        openUpgrade();
        takeGovernmentIdPhotos();
        // The screen is rotated during the upload, which recreates the activity before the result
        // arrives.
        phone.clickAndRotate("actionButton");

        // After recreation exactly one ID step fragment must exist; the photos are taken again and
        // the upload then finishes normally.
        assertEquals(1, ((FragmentActivity) phone.top()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StepFragment).count());
        takeGovernmentIdPhotos();
        phone.click("actionButton");
        assertEquals("Your documents have been updated.", phone.text("message"));
    }

    @Test
    public void anUpgradeWithASupportingDocumentSendsThreePhotosAndFinishesOnce() {
        openUpgrade();

        // This choice adds a third, supporting-document photo to front and back.
        phone.click("idNumberInput").clickRow("Other ID with a supporting document");
        phone.click("frontContainer").takePhoto().click("buttonConfirm");
        phone.click("backContainer").takePhoto().click("buttonConfirm");
        phone.click("supportContainer").takePhoto().click("buttonConfirm");
        phone.click("actionButton");

        assertEquals("Your documents have been updated.", phone.text("message"));
        // The three photos are filed under the account's reference.
        assertEquals(3, state().customerRequests().documents(seed().refNo).size());
        // Exactly one showing dialog may carry the finished message; a second would mean the
        // finish ran twice.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(android.R.id.message) instanceof TextView message
                && message.getText().toString().startsWith("Your documents")).count());
    }
}
