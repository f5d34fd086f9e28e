/*
 * Drives the wallet app under Robolectric through an AppDriver against a bank server that is
 * renewed before each test, then checks both the screens and the server's state. All tests but the
 * merchant locator log in as the seed account, which starts with 25,000.00 available. The flows
 * covered are a remittance abroad, turning on and paying with a cross-border payment code, and the
 * merchant locator. Balances are read back from the server's seed account and compared with
 * BigDecimal.compareTo, so a value such as 19067.5 still matches 19067.50 where equals would fail
 * on scale. The merchant's side of a code payment is played by a direct HTTP POST to the server.
 */
package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.EnterPasswordActivity;
import com.dorvoria.mobilewallet.activities.MerchantLocatorActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.activities.TransactionBasedActivity;
import com.dorvoria.mobilewallet.activities.alipayqr.bscanc.BScancActivity;
import com.dorvoria.mobilewallet.activities.alipayqr.bscanc.ShowQRActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.ui.DrawerHelper;
import bankserver.Account;
import bankserver.AbroadState;
import bankserver.BankState;

/** Sending money abroad, paying merchants abroad with an Alipay+ payment code, the merchant map. */
@RunWith(RobolectricTestRunner.class)
public class AbroadTest {

    /**
     * Created anew for each test, so its screen stack and its recorded outgoing intents belong to
     * that test alone.
     */
    private AppDriver phone;

    @Before
    public void setUp() {
        // Renewing the server first keeps balances, flags and remittances from an earlier test out
        // of this one; the driver is then built for it.
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    /**
     * Read through the server on each call, so the state is never kept across the server renewal
     * in setUp.
     */
    private static BankState state() {
        return AppDriver.server().state();
    }

    /**
     * The account the driver logs in as; tests read its balance and flags after acting on screen.
     */
    private static Account seed() {
        return state().seedAccount();
    }

    private void logIn() {
        phone.logIn();
        // Login may leave an informational dialog on top. It is closed only when a dialog is
        // showing and offers OK, so either way the caller continues from the home screen.
        if (phone.dialog() != null && phone.shows("OK")) phone.click("OK");
    }

    // ------------------------------------------------------------------ send money abroad

    /**
     * Nothing in the app opens the send-money-abroad screen; it is started here as its missing
     * entry would start it, with the balance the home screen shows.
     */
    private void openSendMoneyAbroad() {
        logIn();
        // The balance is passed as formatted display text, not as a number; the screen title is
        // checked so a wrong start fails here rather than in the form steps.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), TransactionBasedActivity.class)
                .putExtra(DrawerHelper.balanceKey, "25,000.00"));
        assertEquals("Send Money Abroad", phone.text("titleText"));
    }

    /**
     * Fills the fields in screen order and types the amount last, without pressing Next, so a
     * caller can press Next directly or change a field first.
     */
    private void fillTheForm(String amount) {
        phone.click("edittextDestinationBankName").clickRow("Atlantic National Bank");
        phone.type("edittextFirstName", "John").type("edittextLastName", "Smith");
        phone.type("edittextAccountNumber", "1234567890").type("edittextMobileNumber", "+12125550123");
        // The address field opens its own sub-form; buttonSubmit closes it and returns to the main
        // form before the remaining fields are filled.
        phone.click("edittextAddress");
        phone.type("edittextFirstAddressLine", "350 Fifth Avenue").type("edittextCity", "New York")
                .type("edittextState", "NY").type("edittextPostalCode", "10118").click("buttonSubmit");
        phone.type("edittextRecipientBankAccount", "1234567890");
        phone.click("edittextPurpose").clickRow("Family Support");
        phone.click("edittextSource").clickRow("Salary");
        phone.click("edittextRelationship").clickRow("Sibling");
        phone.type("edittextTransactionAmount", amount);
    }

    /**
     * Worked example: USD 100 plus the USD 5 fee is USD 105, and 105 × 56.50 = 5,932.50, so
     * 25,000.00 − 5,932.50 leaves 19,067.50.
     */
    @Test
    public void moneySentAbroadIsDebitedInPesosWithTheFee() {
        openSendMoneyAbroad();
        fillTheForm("100");
        phone.click("buttonNext");
        assertEquals("Confirm Send Money Abroad", phone.text("titleText"));
        phone.click("buttonConfirm");

        assertEquals(ResultActivity.class, phone.top().getClass());
        // The recipient name is typed in mixed case but appears here in capitals, so the message
        // is built from the stored recipient rather than the raw input.
        assertEquals("Your USD 100.00 is on its way to JOHN SMITH at Atlantic National Bank.", phone.text("statusNameText"));
        // Takes the first remittance; this test makes exactly one.
        AbroadState.Remittance sent = state().abroad().remittances.values().iterator().next();
        // The stored address is joined with ", " and held in capitals, so the second part is the
        // city as it was typed.
        assertEquals("NEW YORK", sent.recipientAddress.split(", ")[1]);
        // The reference the server gave the remittance must be on the result screen; the screen
        // dump is the failure message.
        assertTrue(phone.screen(), phone.shows(sent.reference));
        // USD 100 and the USD 5 fee at the bank's selling rate of 56.50.
        assertEquals(0, new BigDecimal("19067.50").compareTo(seed().availableBalance));
    }

    @Test
    public void aBlankFormOrAClosedAccountAbroadSendsNothing() {
        openSendMoneyAbroad();
        phone.click("buttonNext");
        // Validation reports only the first empty field, the destination bank, and the flow stops
        // there.
        assertEquals("Please fill out Destination Bank field", phone.text("message"));
        phone.click("OK");

        fillTheForm("100");
        // Only the account number is replaced; the closed-account refusal comes at Next, before
        // the confirm screen is reached.
        phone.type("edittextAccountNumber", "4000000001").click("buttonNext");
        assertEquals("The account 4000000001 at Atlantic National Bank is closed and cannot receive money.",
                phone.text("message"));
        // Neither refusal may leave a remittance on the server or touch the 25,000.00 balance.
        assertTrue(state().abroad().remittances.isEmpty());
        assertEquals(0, new BigDecimal("25000.00").compareTo(seed().availableBalance));
    }

    // ------------------------------------------------------------------ pay merchants abroad

    /** Home, Scan, the slide-up panel, Pay abroad. */
    private void openPayAbroad() {
        logIn();
        phone.click("Scan");
        // The scan intro is skipped only when it is on screen, because it appears the first time
        // only.
        if (phone.shows("skipButton")) phone.click("skipButton");
        // touchPanel opens the slide-up panel and payCard chooses paying abroad from it.
        phone.click("touchPanel").click("payCard");
    }

    @Test
    public void aMerchantAbroadChargesTheShownPaymentCode() throws IOException {
        openPayAbroad();
        // The feature starts off for the seed account, so paying abroad first asks for the
        // password.
        assertEquals(EnterPasswordActivity.class, phone.top().getClass());
        phone.type("passwordInput", BankState.SEED_PASSWORD).click("confirmButton");
        assertEquals("You can now scan and pay an Alipay+ merchant.", phone.text("message"));
        phone.click("OK");
        assertEquals(BScancActivity.class, phone.top().getClass());
        assertEquals("Y", seed().scanToPayAbroadFlag);

        // maskIcon reveals the payment code; the check expects 18 digits: "28" followed by 16
        // more.
        phone.click("maskIcon");
        String code = phone.text("paymentCodeText");
        assertTrue(code, code.matches("28[0-9]{16}"));
        // The QR screen must show the same code, and going up returns to the code screen, which
        // then has to react to the charge.
        phone.click("qrLayout");
        assertEquals(ShowQRActivity.class, phone.top().getClass());
        assertEquals(code, phone.text("qrText"));
        phone.up();
        assertEquals(BScancActivity.class, phone.top().getClass());

        // The merchant's terminal charges 1000 against the shown code; a reply code of 0 is the
        // accepted charge.
        assertEquals(0, merchantCharges(code, "MRC-JP-001", "1000"));
        // The driver's clock is moved on four seconds before the result screen is checked.
        phone.waitFor(Duration.ofSeconds(4));

        assertEquals(ResultActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.shows("Sakura Ramen Shinjuku"));
        // 25,000.00 − 24,621.00 = 379.00, the amount debited in pesos for the charge of 1000.
        assertEquals(0, new BigDecimal("24621.00").compareTo(seed().availableBalance));
    }

    @Test
    public void payingAbroadIsTurnedOnWithThePasswordAndOffFromTheProfile() {
        openPayAbroad();
        // A wrong password must leave the flag at "N", proving that the password, not the switch
        // alone, turns the feature on.
        phone.type("passwordInput", "Wrong2024x").click("confirmButton");
        assertEquals("Incorrect Password", phone.text("message"));
        assertEquals("N", seed().scanToPayAbroadFlag);
        // The dialog is closed and the driver backs out of the pay-abroad path before the Profile
        // tab is used.
        phone.click("OK").back().back();

        // The Profile switch asks for the same password in a dialog of its own and sets the same
        // server flag.
        phone.click("Profile").click("scanToPayAbroadSwitch");
        phone.type("editText", BankState.SEED_PASSWORD).click("confirmButton");
        assertEquals("You can now scan and pay an Alipay+ merchant.", phone.text("message"));
        assertEquals("Y", seed().scanToPayAbroadFlag);
        phone.click("OK");

        // Turning the feature off needs only a DISABLE confirmation, no password.
        phone.click("scanToPayAbroadSwitch").click("DISABLE");
        assertEquals("QR Payments Abroad is now disabled.", phone.text("message"));
        assertEquals("N", seed().scanToPayAbroadFlag);
    }

    // ------------------------------------------------------------------ merchant locator

    @Test
    public void theMerchantLocatorFindsMerchantsBySearchAndCategoryAndGivesDirections() {
        // Not logged in: the merchant map is reached from the login screen.
        phone.start();
        if (phone.shows("skipButton")) phone.click("skipButton");
        phone.click("loginLink").click("Merchants");
        assertEquals(MerchantLocatorActivity.class, phone.top().getClass());

        // The search "pawn" matches upper-case "PAWNSHOP" names, so the filter ignores case, and
        // non-matching stores leave the list.
        phone.click("chooseMerchantButton").type("searchEdittext", "pawn");
        assertTrue(phone.screen(), phone.shows("PARTNER PAWNSHOP - LAHUG"));
        assertFalse(phone.screen(), phone.shows("PARTNER STORE - AYALA AVENUE"));
        phone.clickRow("PARTNER PAWNSHOP - CUBAO");
        assertEquals("PARTNER PAWNSHOP - CUBAO", phone.text("textViewMarkerTitle"));
        assertEquals("(02) 8911-1003", phone.text("textViewMarkerNumber"));
        phone.click("textViewGetDirection");
        // Get Direction fires an outward intent; the newest one recorded carries the merchant's
        // latitude and longitude with the comma between them URL-encoded.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=14.6191%2C121.0537",
                phone.external.get(phone.external.size() - 1).getDataString());

        // Choosing the Services category replaces the text search in the list.
        phone.click("chooseMerchantButton").click("categoryButton").clickRow("Services");
        // The list under the closed category picker is not seen by the driver: opened again, it
        // keeps the category.
        phone.click("chooseMerchantButton");
        // Reopened, the picker still shows the chosen category in capitals, and the list keeps to
        // it.
        assertEquals("SERVICES", phone.text("category"));
        assertTrue(phone.screen(), phone.shows("PARTNER PAWNSHOP - CUBAO"));
        assertFalse(phone.screen(), phone.shows("PARTNER STORE - AYALA AVENUE"));
    }

    /** The merchant's terminal charges a payment code: the code of the stand-in's reply. */
    private static int merchantCharges(String code, String merchantId, String amount) throws IOException {
        // The server's merchant-charge endpoint sits under its base URL; values go into the JSON
        // text as given. getInputStream throws IOException on an HTTP error status, so a refused
        // request fails the test with an exception instead of returning a code.
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + "__alipay/merchant-charge").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"paymentCode\":\"" + code + "\",\"merchantId\":\"" + merchantId + "\",\"amount\":\"" + amount + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only the "code" field of the JSON reply is read and returned as an int.
            return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt();
        }
    }
}
