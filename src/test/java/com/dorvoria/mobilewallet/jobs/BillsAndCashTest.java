/*
 * Drives the wallet app through a simulated phone (AppDriver) against an in-process bank server,
 * then checks both the screens and the server's records directly. Each test starts from a fresh
 * server, so the seed account holds 25,000.00 and every balance assertion is plain arithmetic on
 * that figure. The private helpers chain the shared navigation: openFromHome logs in and refreshes
 * before picking a menu row, openBillsForm builds on it, and confirmWithPassword finishes any flow
 * that asks for the password. Some tests put records straight into PaymentsState before opening a
 * screen, so the app reads them when that screen loads.
 */
package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.BillsPaymentActivity;
import com.dorvoria.mobilewallet.activities.CashInBarCodeActivity;
import com.dorvoria.mobilewallet.activities.CashPickupListActivity;
import com.dorvoria.mobilewallet.activities.PayBillsActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import bankserver.Account;
import bankserver.BankState;
import bankserver.LedgerEntry;
import bankserver.PaymentsState;

/**
 * Pay a bill, favourite billers, auto-debit enrollment, housing-fund
 * payments and partners, cash in at a store, cash pick-up.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsAndCashTest {

    /**
     * Remade for every test in setUp, after the server reset, so no screen or session carries over
     * between tests.
     */
    private AppDriver phone;

    @Before
    public void setUp() {
        // The reset comes first because the driver and every helper read go through
        // AppDriver.server(), and the balances asserted below assume the freshly seeded state.
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    /**
     * Fetched anew on each call rather than kept in a field, so these helpers always read the
     * server made for the current test.
     */
    private static BankState state() {
        return AppDriver.server().state();
    }

    private static Account seed() {
        // The seed account is the one whose balance the payments below change.
        return state().accountByNo(BankState.SEED_ACCOUNT_NO);
    }

    private static PaymentsState payments() {
        return state().payments();
    }

    /** Home with the balance fetched (pulled down once), then one menu row. */
    private void openFromHome(String menuRow) {
        // The pull-to-refresh loads the balance before any payment. The skip button is pressed
        // only if shown, so the helper works whether or not an intro overlay covers the chosen
        // screen.
        phone.logIn().pullToRefresh().click(menuRow);
        if (phone.shows("skipButton")) phone.click("skipButton");
    }

    /** From Pay Bills, the bills-payment form (its tutorial put away). */
    private void openBillsForm() {
        openFromHome("Pay Bills");
        // addFavoriteButton on Pay Bills opens the blank payment form, and a second intro overlay
        // may sit on that form too.
        phone.click("addFavoriteButton");
        if (phone.shows("skipButton")) phone.click("skipButton");
    }

    private void confirmWithPassword(String password) {
        // The first confirm opens the password prompt, the password goes into its editText, and
        // the second confirm submits. A wrong password leaves the payment undone, as
        // aBillNeedsItsFieldsAndTheRightPassword checks.
        phone.click("confirmButton").type("editText", password).click("confirmButton");
    }

    private void fillElectricBill(String amount) {
        // The biller is picked from a list. The two fields then take the customer account number
        // and the name, and the amount is typed last.
        phone.click("billerInstitutionEditText").clickRow("METRO ELECTRIC COMPANY");
        phone.type("edittextOne", "1234567890").type("edittextTwo", "Ana Reyes").type("amountEditText", amount);
    }

    // ------------------------------------------------------------------ bills and favourite billers

    @Test
    public void payABillAndSaveTheBillerAsAFavourite() {
        openBillsForm();
        fillElectricBill("1500");
        phone.click("payButton");
        confirmWithPassword(BankState.SEED_PASSWORD);

        assertEquals(ResultActivity.class, phone.top().getClass());
        assertEquals("Your payment to METRO ELECTRIC COMPANY was successful.", phone.text("statusNameText"));
        // 25,000.00 less the 1,500 bill less a 15.00 fee gives 23,485.00.
        assertEquals(new BigDecimal("23485.00"), seed().availableBalance);
        List<LedgerEntry> ledger = state().ledgerOf(BankState.SEED_ACCOUNT_NO);
        // The newest entry comes first in the ledger list.
        assertEquals("Bills Payment - METRO ELECTRIC COMPANY", ledger.get(0).description);

        // The favourite is saved from the result screen under a chosen name. OK then returns to
        // Pay Bills, where it is listed under that name.
        phone.click("favoriteButton").type("editText", "Home power").click("confirmButton");
        assertEquals("The biller has been added to your favorites.", phone.text("message"));
        phone.click("OK");

        assertEquals(PayBillsActivity.class, phone.top().getClass());
        assertEquals("Home power", phone.text("txtTemplateName"));
        PaymentsState.Favorite favourite = payments().favoritesOf(BankState.SEED_ACCOUNT_NO).get(0);
        // The favourite keeps the biller code and the typed field values, with data[0] holding the
        // account number.
        assertEquals("ELEC01", favourite.billerCode);
        assertEquals("1234567890", favourite.data[0]);
    }

    @Test
    public void anEarlierPaymentFillsTheFormAgain() {
        // A past payment is put straight into the server. data holds the stored values (the
        // service code BRB) and dataText the labels shown to the user (Home Broadband). Both are
        // filled by copying into the five slots the new object already has.
        PaymentsState.BillPayment earlier = new PaymentsState.BillPayment();
        earlier.accountNo = BankState.SEED_ACCOUNT_NO;
        earlier.billerCode = "TELC01";
        earlier.billerType = "TELCO";
        String[] data = {"987654321", "BRB", "", "", ""};
        String[] texts = {"987654321", "Home Broadband", "", "", ""};
        System.arraycopy(data, 0, earlier.data, 0, 5);
        System.arraycopy(texts, 0, earlier.dataText, 0, 5);
        payments().billPayments.add(earlier);
        openBillsForm();

        phone.click("billerInstitutionEditText").clickRow("TELCO POSTPAID");
        // The previous-transactions picker lists the past payment by its shown texts and, once a
        // row is chosen, fills the form fields from it.
        phone.click("previousTransactionIcon").clickRow("Account Number: 987654321\nService Type: Home Broadband");

        assertEquals("987654321", phone.text("edittextOne"));
        assertEquals("Home Broadband", phone.text("edittextTwo"));
        phone.type("amountEditText", "899").type("edittextThree", "June bill").click("payButton");
        confirmWithPassword(BankState.SEED_PASSWORD);
        // Index 1 is used because the seeded earlier payment sits at index 0. The new payment
        // stores the code BRB behind the shown text.
        PaymentsState.BillPayment paid = payments().billPayments.get(1);
        assertEquals("BRB", paid.data[1]);
        assertEquals(new BigDecimal("899.00"), paid.amount);
    }

    @Test
    public void aBillNeedsItsFieldsAndTheRightPassword() {
        openBillsForm();
        phone.click("billerInstitutionEditText").clickRow("METRO ELECTRIC COMPANY");
        // No account number is typed, so the form stops with a message before asking for a
        // password.
        phone.type("amountEditText", "100").click("payButton");
        assertEquals("Customer Account Number is required", phone.text("message"));
        phone.click("OK");

        fillElectricBill("100");
        phone.click("payButton");
        confirmWithPassword("Wrong2024x");

        // A wrong password keeps the user on the form, takes nothing from the balance and records
        // no payment.
        assertEquals(BillsPaymentActivity.class, phone.top().getClass());
        assertEquals("Incorrect Password", phone.text("message"));
        assertEquals(new BigDecimal("25000.00"), seed().availableBalance);
        assertTrue(payments().billPayments.isEmpty());
    }

    @Test
    public void aFavouriteOpensTheFilledFormAndCanBeDeleted() {
        // Pay Bills is opened first and the favourite is added afterwards, so the pull-to-refresh
        // is what brings it into the list.
        openFromHome("Pay Bills");
        PaymentsState.Favorite favourite = new PaymentsState.Favorite();
        favourite.templateName = "Water at home";
        favourite.billerName = "CITY WATER SERVICES";
        favourite.billerCode = "WATR01";
        favourite.billerType = "UTILITY";
        String[] data = {"12345678", "Ana Reyes", "", "", ""};
        System.arraycopy(data, 0, favourite.data, 0, 5);
        System.arraycopy(data, 0, favourite.dataText, 0, 5);
        payments().favoritesOf(BankState.SEED_ACCOUNT_NO).add(favourite);
        phone.pullToRefresh();

        phone.clickRow("Water at home");
        if (phone.shows("skipButton")) phone.click("skipButton");
        assertEquals(BillsPaymentActivity.class, phone.top().getClass());
        assertEquals("CITY WATER SERVICES", phone.text("billerInstitutionEditText"));
        assertEquals("12345678", phone.text("edittextOne"));
        // Back returns to the favourites list. There the row's action menu deletes the favourite
        // on the server, and the empty text replaces the list.
        phone.back();

        phone.click("btnAction").click("Delete");

        assertTrue(payments().favoritesOf(BankState.SEED_ACCOUNT_NO).isEmpty());
        assertTrue(phone.shows("emptyText"));
    }

    // ------------------------------------------------------------------ auto-debit

    @Test
    public void enrollInAutoDebit() {
        openFromHome("Pay Bills");
        phone.click("enrollAdaButton");
        phone.click("merchantInput").clickRow("STATE LIFE INSURANCE");
        phone.type("field1Input", "1234567890").type("amountInput", "1200"); // the amount last, still focused at submit
        phone.click("field2Input2").clickRow("Every 15th of the month");
        phone.click("submitButton");
        assertTrue(phone.text("termsText").startsWith("The premium you enter is debited"));
        phone.click("acceptButton");
        confirmWithPassword(BankState.SEED_PASSWORD);

        assertEquals(ResultActivity.class, phone.top().getClass());
        PaymentsState.AdaEnrollment enrollment = payments().adaEnrollments.get(0);
        assertEquals("INSR01", enrollment.merchantCode);
        // The chosen schedule "Every 15th of the month" is stored as the value "15" under the
        // Debit Day key.
        assertEquals("15", enrollment.data.get("Debit Day"));
        assertEquals(new BigDecimal("1200.00"), enrollment.amount);
    }

    // ------------------------------------------------------------------ housing-fund services

    @Test
    public void aHousingFundLoanIsPaidWithItsBillerPreset() {
        openFromHome("Pag-IBIG Services");
        phone.click("Pay Savings and Loans").click("Calamity Loan");
        if (phone.shows("skipButton")) phone.click("skipButton");

        assertEquals("HOUSING FUND SAVINGS AND LOANS", phone.text("billerInstitutionEditText"));
        assertEquals("Calamity Loan", phone.text("edittextOne"));
        // The loan type is preset from the menu choice and its field is locked, so the user fills
        // only the amount, the number and the period.
        assertFalse(phone.top().findViewById(res.R.id.edittextOne).isEnabled());
        phone.type("amountEditText", "2500").type("edittextTwo", "121234567890").type("edittextThree", "11/2026");
        phone.click("payButton");
        confirmWithPassword(BankState.SEED_PASSWORD);

        PaymentsState.BillPayment paid = payments().billPayments.get(0);
        assertEquals("356", paid.billerCode);
        assertEquals("Calamity Loan", paid.data[0]);
        // 25,000.00 less 2,500 less a 15.00 fee gives 22,485.00.
        assertEquals(new BigDecimal("22485.00"), seed().availableBalance);
    }

    @Test
    public void housingFundPaymentsWaitForTheAccountsApproval() {
        // While the account awaits approval, housing-fund payments are refused. Logging in without
        // the refresh is enough to reach the menu.
        seed().status = "account_for_approval";
        phone.logIn().click("Pag-IBIG Services");

        phone.click("Pay Savings and Loans");

        assertEquals("This service is available once your account is approved.", phone.text("message"));
        phone.click("OK");
        // The refusal comes before the loan types are listed.
        assertFalse(phone.shows("Calamity Loan"));
    }

    @Test
    public void housingFundPartnersAreListed() {
        openFromHome("Pag-IBIG Services");
        phone.click("Loyalty Card Partners");

        assertTrue(phone.screen(), phone.shows("PARTNER SUPERMARKET"));
    }

    // ------------------------------------------------------------------ cash in

    @Test
    public void cashInGivesAReferenceToPayAtTheStore() {
        openFromHome("Cash In");
        phone.clickRow("7-Eleven");
        phone.type("amountInput", "2000").click("submitButton");

        assertEquals(CashInBarCodeActivity.class, phone.top().getClass());
        // The reference shown on the bar-code screen is the key of the cash-in record on the
        // server.
        String reference = phone.text("referenceText");
        PaymentsState.CashInReference cashIn = payments().cashIns.get(reference);
        assertEquals(new BigDecimal("2000.00"), cashIn.amount);
        assertEquals("ECPAY_7_11", cashIn.partnerCode);
    }

    @Test
    public void cashInRefusesAnAmountOutsideTheLimits() {
        openFromHome("Cash In");
        phone.clickRow("7-Eleven");
        // 50 is below the PHP 100.00 floor named in the message, so no reference is created.
        phone.type("amountInput", "50").click("submitButton");

        assertEquals("You can cash in PHP 100.00 to PHP 10000.00 at a time.", phone.text("message"));
        assertTrue(payments().cashIns.isEmpty());
    }

    // ------------------------------------------------------------------ cash pick-up

    @Test
    public void sendMoneyForPickUpToABeneficiary() {
        openFromHome("Cash Pick-up");
        phone.click("pickUpButton");
        // A notice dialog and an intro overlay may or may not appear, so each is dismissed only if
        // present.
        if (phone.dialog() != null) phone.click("OK");
        if (phone.shows("skipButton")) phone.click("skipButton");
        phone.type("amountInput", "3000").click("pickUpCenterInput").clickRow("PARTNER PAWNSHOP");
        phone.type("purposeInput", "Allowance").type("lastNameInput", "Dela Cruz").type("firstNameInput", "Rosa")
                .type("contactNumberInput", "09189876543");
        // The address picker goes province, then city. Its confirm writes street, city and
        // province, separated by commas, into the field.
        phone.click("addressInput").click("province").clickRow("METRO MANILA").clickRow("CITY OF PASIG");
        phone.type("streetAddress", "5 Rizal St").click("confirm");
        assertEquals("5 Rizal St, CITY OF PASIG, METRO MANILA", phone.text("addressInput"));
        phone.click("submitButton");
        confirmWithPassword(BankState.SEED_PASSWORD);
        phone.click("doneButton");

        assertEquals(CashPickupListActivity.class, phone.top().getClass());
        assertEquals("PROCESSING", phone.text("statusText"));
        PaymentsState.Pickup pickup = payments().pickupsOf(BankState.SEED_ACCOUNT_NO).get(0);
        assertEquals("PWN01", pickup.centerCode);
        assertEquals("Rosa", pickup.beneficiaryFirstName);
        // 25,000.00 less 3,000 less a 50.00 fee gives 21,950.00.
        assertEquals(new BigDecimal("21950.00"), seed().availableBalance);
    }

    /** An outstanding pick-up of the seed account at the remittance center, sent this many minutes ago. */
    private static PaymentsState.Pickup pickUp(String refNo, String amount, long minutesAgo) {
        // The pick-up is put straight into the server's map, keyed by its reference, without
        // debiting the balance. A later refund therefore shows as a rise above 25,000.00.
        PaymentsState.Pickup pickup = new PaymentsState.Pickup();
        pickup.refNo = refNo;
        pickup.accountNo = BankState.SEED_ACCOUNT_NO;
        pickup.centerCode = "RMT01";
        pickup.amount = new BigDecimal(amount);
        pickup.fee = BigDecimal.ZERO;
        pickup.purpose = "Rent";
        pickup.pickupClient = "R";
        // The age is counted on the server's own clock, which is the clock the listed status is
        // judged against.
        pickup.created = state().localNow().minusMinutes(minutesAgo);
        payments().pickups.put(pickup.refNo, pickup);
        return pickup;
    }

    @Test
    public void thePickUpListFiltersByStatus() {
        // Only the age differs between the two pick-ups. The test relies on the 30-minute-old one
        // being listed as READY FOR PICK UP and the one created now not being listed there.
        pickUp("261215009998", "2000.00", 30);
        pickUp("261215009999", "1000.00", 0);
        openFromHome("Cash Pick-up");
        assertTrue(phone.shows("Ref. No. 261215009999"));

        phone.click("filterText").clickRow("READY FOR PICK UP");

        assertEquals("READY FOR PICK UP", phone.text("filterText"));
        assertTrue(phone.shows("Ref. No. 261215009998"));
        assertFalse(phone.shows("Ref. No. 261215009999"));
    }

    @Test
    public void cancellingAPickUpRefundsIt() {
        PaymentsState.Pickup pickup = pickUp("261215009999", "1000.00", 0);
        openFromHome("Cash Pick-up");

        // Cancel, then Continue, then the password prompt. A single confirm submits here, unlike
        // the two confirms in confirmWithPassword.
        phone.click("cancelButton").click("Continue");
        phone.type("editText", BankState.SEED_PASSWORD).click("confirmButton");

        // The record returned by pickUp is checked in place for its closed status.
        assertEquals(PaymentsState.CANCELLED, pickup.closedStatus);
        // The pick-up never took anything from the balance, so the refund of 1,000.00 plus a zero
        // fee turns 25,000.00 into 26,000.00.
        assertEquals(new BigDecimal("26000.00"), seed().availableBalance);
        assertEquals("Your request has been cancelled. The amount and the courier fee are back in your account.",
                phone.text("message"));
    }
}
