/*
 * Robolectric tests that drive the phone app from its home screen through buying mobile load,
 * taking a salary advance and managing student QR codes. Each test then checks both the screens
 * and the bank server's stored state. Before every test, setUp resets the server and creates a new
 * AppDriver, so the seed account's balance of 25000.00 is the baseline the assertions compare
 * against. The private helpers navigate in a fixed order (log in, show the balance, open a menu,
 * fill a form, confirm with a password), and each test calls them in that order.
 */
package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.ConfirmationActivity;
import com.dorvoria.mobilewallet.activities.PayQRGenerateQRCodeActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.activities.jaldetia.JaldeTiaActivity;
import com.dorvoria.mobilewallet.activities.managestudentqr.GenerateStudentQRActivity;
import com.dorvoria.mobilewallet.activities.managestudentqr.ManageStudentQrActivity;
import com.dorvoria.mobilewallet.activities.paydayloans.PaydayLoanApplicationDisclosureActivity;
import com.dorvoria.mobilewallet.activities.paydayloans.PaydayLoanLandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import bankserver.Account;
import bankserver.BankState;
import bankserver.LedgerEntry;
import bankserver.LoadLoanQrState;

/** Buying load, the salary advance and student QR codes, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadLoansAndQrTest {

    private AppDriver phone;

    /**
     * Runs before each test so that ledger rows, favourites, loans and QR codes from one test
     * never leak into the next.
     */
    @Before
    public void setUp() {
        // The server is reset before the driver is built, so the new driver starts out against the
        // clean state.
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    /**
     * Reads through the current server on every call instead of caching it, so assertions always
     * see the latest values.
     */
    private static BankState state() {
        return AppDriver.server().state();
    }

    private static Account seed() {
        return state().seedAccount();
    }

    /** Home with the balance shown, as the home's menu rows pass it on, and no notice over it. */
    private void logInAndShowBalance() {
        phone.logIn();
        // A notice may or may not appear after login, so it is dismissed only if present; the menu
        // taps that follow would otherwise hit the dialog.
        if (phone.dialog() != null && phone.shows("OK")) phone.click("OK");
        // "--.--" means the balance has not been loaded yet, and a pull to refresh fetches it.
        if (phone.text("balanceLabel").equals("--.--")) phone.pullToRefresh("refreshLayout");
    }

    // ------------------------------------------------------------------ buy load

    private void openBuyLoad() {
        logInAndShowBalance();
        phone.click("jaldeTiaMenu");
        // An intro screen may appear before the buy-load screen, so it is skipped only when shown.
        if (phone.shows("skipButton")) phone.click("skipButton");
        assertEquals(JaldeTiaActivity.class, phone.top().getClass());
    }

    private void chooseTalaLoad50For(String mobile) {
        phone.click("Tala Mobile").click("Tala Load 50");
        phone.type("editTextMobileNumber", mobile).click("buttonJaldeTia");
    }

    private void confirmWithPassword(String password) {
        assertEquals(ConfirmationActivity.class, phone.top().getClass());
        // The first tap on confirmButton opens the password prompt, which reuses the same button
        // id; the second tap submits the typed password.
        phone.click("confirmButton").type("editText", password).click("confirmButton");
    }

    @Test
    public void buyingLoadDebitsPriceAndFeeAndShowsTheReceipt() {
        openBuyLoad();
        chooseTalaLoad50For("09171112222");
        // The local number 09171112222 is shown with the +63 country code in place of its leading
        // 0.
        assertTrue(phone.screen(), phone.shows("+639171112222"));
        confirmWithPassword(BankState.SEED_PASSWORD);

        assertEquals(ResultActivity.class, phone.top().getClass());
        assertEquals("Load Purchase Successful", phone.text("statusNameText"));
        // 25000.00 minus 24948.00 is 52.00, the load price and fee together. compareTo is used so
        // that the scale of the stored BigDecimal does not matter.
        assertEquals(0, new BigDecimal("24948.00").compareTo(seed().availableBalance));
        LedgerEntry row = last(state().ledgerOf(seed().accountNo));
        assertEquals("ELOAD", row.txnCode);
        // The receipt must show the same reference number the server wrote on the newest ledger
        // row.
        assertTrue(phone.screen(), phone.shows(row.refNo));
    }

    @Test
    public void aBoughtLoadSavedAsFavouriteIsOfferedAgainAndCanBeRemoved() {
        openBuyLoad();
        chooseTalaLoad50For("09171112222");
        confirmWithPassword(BankState.SEED_PASSWORD);
        phone.click("favoriteText").type("editText", "Mom").click("confirmButton");
        assertEquals("Successfully added to favorite load products", phone.text("message"));
        phone.click("OK");

        phone.click("jaldeTiaMenu");
        // The saved favourite's number is shown without the plus sign, as 639171112222.
        assertEquals("639171112222", phone.text("celnoText"));
        // Tapping the favourite fills the buy form with the saved number and product.
        phone.click("amountText");
        assertEquals("+639171112222", phone.text("editTextMobileNumber"));
        assertEquals("Tala Load 50", phone.text("editTextLoadType"));

        // Goes back from the prefilled form to the list, then swipes the "Mom" row to reveal its
        // delete prompt.
        phone.back().swipeRowLeft("Mom");
        phone.click("Yes");
        assertTrue(state().loadLoanQr().favoriteLoadsOf(seed().accountNo).isEmpty());
        assertTrue(phone.screen(), !phone.shows("Mom"));
    }

    @Test
    public void aMissingNumberOrAWrongPasswordBuysNothing() {
        openBuyLoad();
        // An empty number is rejected on the client before any confirmation screen appears.
        chooseTalaLoad50For("");
        assertEquals("Mobile number is required.", phone.text("message"));
        phone.click("OK");

        phone.type("editTextMobileNumber", "09171112222").click("buttonJaldeTia");
        confirmWithPassword("Wrong2024x");
        assertEquals("Incorrect Password", phone.text("message"));
        // The balance is still the untouched seed value, so a rejected password debited nothing.
        assertEquals(0, new BigDecimal("25000.00").compareTo(seed().availableBalance));
    }

    // ------------------------------------------------------------------ salary advance

    private void openSalaryAdvanceApplication() {
        logInAndShowBalance();
        phone.click("paydayLoanMenu");
        assertEquals(PaydayLoanLandingActivity.class, phone.top().getClass());
        assertEquals("10,000.00", phone.text("textViewAmount"));
        phone.click("buttonApply");
    }

    @Test
    public void aSalaryAdvanceCreditsTheNetProceedsAndThenShowsAsOutstanding() {
        openSalaryAdvanceApplication();
        // One tap raises the requested net proceeds to PHP 1,000.00.
        phone.click("increaseButton");
        assertEquals("PHP 1,000.00", phone.text("textViewNetProceeds"));

        phone.click("checkBoxDisclosure");
        assertEquals(PaydayLoanApplicationDisclosureActivity.class, phone.top().getClass());
        assertEquals("PHP 1,100.00", phone.text("editTextLoanAmount"));
        // 9.09 matches the 100.00 fee as a percentage of the 1,100.00 loan amount: 100 / 1100 =
        // 0.0909.
        assertEquals("9.09", phone.text("editTextInterest"));
        phone.back();
        // Ticking the terms box opens a dialog that must be accepted with "Ok" before the box
        // counts as agreed.
        phone.click("checkBoxTnc").click("Ok");
        phone.click("confirmButton");
        confirmWithPassword(BankState.SEED_PASSWORD);

        assertEquals("Loan Approved", phone.text("statusNameText"));
        // The account is credited with the net 1,000.00 (25000 to 26000), while the loan records
        // the full 1,100.00 as owed.
        assertEquals(0, new BigDecimal("26000.00").compareTo(seed().availableBalance));
        LoadLoanQrState.Loan loan = state().loadLoanQr().loanOf(seed().accountNo);
        assertEquals(0, new BigDecimal("1100.00").compareTo(loan.outstandingBalance));

        phone.click("doneButton");
        assertEquals(PaydayLoanLandingActivity.class, phone.top().getClass());
        assertEquals("Outstanding salary advance", phone.text("textViewOutstandingLoan"));
        // After a loan exists, the landing screen's amount field shows the outstanding balance in
        // place of the 10,000.00 shown before.
        assertEquals("1,100.00", phone.text("textViewAmount"));
        assertEquals("100.00", phone.text("textViewFee"));
    }

    @Test
    public void theAdvanceNeedsBothAgreementsAndTheRightPassword() {
        openSalaryAdvanceApplication();
        phone.click("confirmButton");
        assertEquals("Please make sure to agree to the Disclosure Statement.", phone.text("message"));
        phone.click("OK");

        // Ticking the disclosure box opens the disclosure screen, and back returns to the form
        // with the box ticked.
        phone.click("checkBoxDisclosure").back();
        phone.click("checkBoxTnc").click("Ok");
        phone.click("confirmButton");
        confirmWithPassword("Wrong2024x");

        assertEquals("Incorrect Password", phone.text("message"));
        // loanOf still returns a loan record for an account that never borrowed, and its
        // outstanding balance is zero.
        assertEquals(0, state().loadLoanQr().loanOf(seed().accountNo).outstandingBalance.signum());
        assertEquals(0, new BigDecimal("25000.00").compareTo(seed().availableBalance));
    }

    // ------------------------------------------------------------------ student QR

    /** Home, Scan, the slide-up panel, Generate QR, Student QR. */
    private void openStudentQrs() {
        logInAndShowBalance();
        phone.click("Scan");
        if (phone.shows("skipButton")) phone.click("skipButton");
        // touchPanel opens the slide-up panel, and its Generate QR card leads to the student QR
        // button.
        phone.click("touchPanel").click("generateQrCard").click("studentQrButton");
        assertEquals(ManageStudentQrActivity.class, phone.top().getClass());
    }

    private void generate(String alias, String school) {
        phone.click("generateButton");
        assertEquals(GenerateStudentQRActivity.class, phone.top().getClass());
        phone.type("aliasEditText", alias).click("partnerInstitutionEditText").clickRow(school);
        phone.click("generateButton");
    }

    @Test
    public void aGeneratedStudentQrIsListedAndItsLimitAndBlockCanBeChanged() {
        openStudentQrs();
        generate("Juan", "Mabini Science High School");
        assertEquals(PayQRGenerateQRCodeActivity.class, phone.top().getClass());
        // The alias is shown uppercased, as JUAN.
        assertEquals("JUAN", phone.text("aliasText"));
        // The list is fetched once, and its first entry is checked again after the edit. The final
        // assertions therefore depend on the server updating that same object in place.
        List<LoadLoanQrState.StudentQr> qrs = state().loadLoanQr().studentQrsOf(seed().accountNo);
        assertEquals(1, qrs.size());
        assertTrue(qrs.get(0).paymentCode.startsWith("28"));

        phone.back();
        assertEquals("ACTIVE", phone.text("txtStatus"));
        phone.click("btnAction").click("dailyLimitInput").clickRow("PHP 300.00");
        // Saving asks for confirmation, and only "Yes" sends both the limit and the block change.
        phone.click("blockSwitch").click("saveButton").click("Yes");
        assertEquals("Student QR Updated!", phone.text("message"));
        phone.click("Okay");

        assertEquals("BLOCKED", phone.text("txtStatus"));
        assertEquals("PHP 300.00", phone.text("txtLimit"));
        assertEquals("Y", qrs.get(0).blockedFlag);
        // compareTo lets 300 match a stored 300.00 regardless of scale.
        assertEquals(0, new BigDecimal("300").compareTo(qrs.get(0).dailyLimit));
    }

    @Test
    public void aStudentQrNeedsAnAliasOfItsOwn() throws InterruptedException {
        openStudentQrs();
        generate("", "Mabini Science High School");
        assertEquals(GenerateStudentQRActivity.class, phone.top().getClass());
        assertEquals("Please enter Alias", phone.text("message"));
        // Closing the error and going back returns to the student QR list, so the next generate
        // starts from its generateButton.
        phone.click("OK").back();

        generate("Juan", "Mabini Science High School");
        phone.back();
        // The payment code is made from the time to the second: the user takes a moment.
        Thread.sleep(1100);
        // The same alias with a different school must still be rejected, which shows that alias
        // uniqueness is checked on its own.
        generate("Juan", "Dorvoria State University");

        assertEquals(GenerateStudentQRActivity.class, phone.top().getClass());
        assertEquals("You already have a student QR named JUAN.", phone.text("message"));
        // Only the first Juan QR was stored, so the duplicate created nothing.
        assertEquals(1, state().loadLoanQr().studentQrsOf(seed().accountNo).size());
    }

    private static LedgerEntry last(List<LedgerEntry> rows) {
        // Expects a non-empty list; an empty ledger makes get(-1) throw.
        return rows.get(rows.size() - 1);
    }
}
