/*
 * Exercises the cards screens end to end: the ATM card's PIN change, block switch and linking; the
 * virtual Mastercard's CVV, blocking, cancelling, re-issue and renewal; the conversion of an older
 * card; and the multi-step credit-card application. Each test resets the server, logs in through
 * the private logIn helper and drives the screens. It then checks CardState through helpers that
 * hold the BankState monitor while they read. Some tests change card records before logging in so
 * the app sees them on load. Robolectric runs with native graphics so the bitmaps built in idPhoto
 * hold real pixels.
 */
package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.LinkATMCardActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.activities.cards.CardsActivity;
import com.dorvoria.mobilewallet.activities.registerexistingaccount.ConversionIxlerexCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;

import bankserver.Account;
import bankserver.BankState;
import bankserver.CardState;
import bankserver.SignUpState;

/**
 * The cards screen with the ATM card, the virtual Mastercard, converting an older card
 * after its ATM PIN is checked, and the credit-card application with its ID photos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsTest {

    /**
     * Made after the reset in setUp, so each test starts logged out against the seeded cards.
     */
    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    /** Logs in to home; the reminder that the virtual Mastercard runs out soon is put off. */
    private void logIn() {
        phone.logIn();
        // The expiry reminder is recognised by its "Go to Cards" text and dismissed with OK. Other
        // dialogs are left alone, and nothing is clicked when no dialog is open.
        if (phone.dialog() != null && phone.shows("Go to Cards")) phone.click("OK");
    }

    // ------------------------------------------------------------------ ATM card

    @Test
    public void changingTheAtmCardPinNeedsMatchingPinsAndThePassword() {
        logIn();
        phone.click("cardsLabel");
        assertEquals(CardsActivity.class, phone.top().getClass());
        // Only the characters from index 12 on are shown and the rest are masked. For a
        // sixteen-digit number that is the last four.
        assertEquals("**** **** **** " + CardState.SEED_ATM_CARD.substring(12), phone.text("cardNumberText"));

        // secondDetailText opens the PIN change. The new PIN is typed twice, and the password is
        // asked for after confirm.
        phone.click("secondDetailText");
        phone.type("newPinInput", "4826");
        phone.type("confirmPinInput", "4826");
        phone.click("confirmButton");
        phone.type("editText", BankState.SEED_PASSWORD);
        phone.click("OK");
        assertTrue(phone.screen(), phone.shows("Your PIN has been changed."));
        phone.click("OK");

        // The second attempt swaps the last two digits, so the PINs differ and the change stops
        // before the password. The card keeps the PIN set by the first change.
        phone.click("secondDetailText");
        phone.type("newPinInput", "1397");
        phone.type("confirmPinInput", "1379");
        phone.click("confirmButton");
        assertTrue(phone.screen(), phone.shows("The PINs do not match."));
        assertTrue(atmCard(CardState.SEED_ATM_CARD).pinMatches("4826"));
    }

    @Test
    public void theBlockSwitchBlocksAndUnblocksTheAtmCard() {
        logIn();
        phone.click("cardsLabel");

        // The switch acts at once with no password, and the status text follows the server's
        // blocked flag.
        phone.click("blockSwitch");
        assertTrue(phone.screen(), phone.shows("Your card has been blocked."));
        phone.click("OK");
        assertEquals("BLOCKED", phone.text("statusText"));
        assertTrue(atmCard(CardState.SEED_ATM_CARD).blocked);
        // The switch leaves the card number off the clipboard.
        assertFalse(phone.top().getSystemService(ClipboardManager.class).hasPrimaryClip());

        // A second tap reverses the block.
        phone.click("blockSwitch");
        assertTrue(phone.screen(), phone.shows("Your card has been unblocked."));
        assertFalse(atmCard(CardState.SEED_ATM_CARD).blocked);
    }

    @Test
    public void aCustomerWithoutALinkedCardLinksOneWithItsPin() {
        // This customer has not linked an ATM card yet.
        atmCard(CardState.SEED_ATM_CARD).linked = false;
        // The card is unlinked before login, so the cards screen offers the link button instead of
        // showing the card.
        logIn();
        phone.click("cardsLabel");
        phone.click("linkCardButton");
        if (phone.shows("skipButton")) phone.click("skipButton");
        assertEquals(LinkATMCardActivity.class, phone.top().getClass());

        phone.type("cardNumberEditText", CardState.SEED_SPARE_CARD);
        // The stored expiry is cut in two: its first two characters go to the month box and
        // everything after index 2 goes to the year box. The expiry is therefore held as month,
        // one separator, then year.
        phone.type("cardExpiryEditTextMM", CardState.SEED_SPARE_EXPIRY.substring(0, 2));
        phone.type("cardExpiryEditTextYY", CardState.SEED_SPARE_EXPIRY.substring(3));
        // A wrong PIN comes first. One failure leaves two attempts, and the form stays filled, so
        // only the PIN is retyped.
        phone.type("cardPinEditText", "9999");
        linkWithPassword();
        assertTrue(phone.screen(), phone.shows("Incorrect card PIN. You have 2 attempts left."));
        phone.click("OK");

        phone.type("cardPinEditText", CardState.SEED_SPARE_PIN);
        linkWithPassword();
        assertEquals(ResultActivity.class, phone.top().getClass());
        phone.click("doneButton");

        assertEquals(CardsActivity.class, phone.top().getClass());
        assertEquals("**** **** **** " + CardState.SEED_SPARE_CARD.substring(12), phone.text("cardNumberText"));
        // The spare card, not the seed ATM card, becomes the linked one and is shown masked the
        // same way.
        assertTrue(atmCard(CardState.SEED_SPARE_CARD).linked);
    }

    @Test
    public void aCardThatRunsOutLaterThisYearIsLinked() {
        // The spare card is reissued to expire in December of the current year, with the same
        // owner and PIN. This checks that linking accepts an expiry still in this year. The write
        // holds the state's monitor, like the reads.
        atmCard(CardState.SEED_ATM_CARD).linked = false;
        int year = LocalDate.now().getYear();
        BankState s = AppDriver.server().state();
        synchronized (s) {
            s.cards().issueAtmCard(CardState.SEED_SPARE_CARD, atmCard(CardState.SEED_SPARE_CARD).ownerAccountNo,
                    YearMonth.of(year, 12), CardState.SEED_SPARE_PIN);
        }
        logIn();
        phone.click("cardsLabel");
        phone.click("linkCardButton");
        if (phone.shows("skipButton")) phone.click("skipButton");

        phone.type("cardNumberEditText", CardState.SEED_SPARE_CARD);
        phone.type("cardExpiryEditTextMM", "12");
        // Only the last two digits of the year go in the YY box.
        phone.type("cardExpiryEditTextYY", String.valueOf(year % 100));
        phone.type("cardPinEditText", CardState.SEED_SPARE_PIN);
        linkWithPassword();
        assertEquals(phone.screen(), ResultActivity.class, phone.top().getClass());
    }

    private void linkWithPassword() {
        // Link, accept the terms, then the password prompt, which OK submits.
        phone.click("linkButton");
        phone.click("I Agree");
        phone.type("editText", BankState.SEED_PASSWORD);
        phone.click("OK");
    }

    // ------------------------------------------------------------------ virtual Mastercard

    @Test
    public void theCvvIsShownWithItsCountdown() {
        logIn();
        phone.click("cardsLabel");
        phone.click("VIRTUAL MASTERCARD");
        assertEquals("ACTIVE", phone.text("statusText"));

        phone.click("cvvLayout");
        // button1 is the positive button of the dialog that the CVV tap opens.
        phone.click("button1");

        assertEquals(mastercard().cvv, phone.text("cvvText"));
        // The countdown starts just under five minutes. After waitFor lets sixty seconds pass, it
        // reads one minute less.
        assertTrue(phone.text("countdownText"), phone.text("countdownText").startsWith("04:5"));
        phone.waitFor(Duration.ofSeconds(60));
        assertTrue(phone.text("countdownText"), phone.text("countdownText").startsWith("03:5"));
    }

    @Test
    public void theMastercardIsBlockedCancelledAndLinkedAgain() {
        logIn();
        phone.click("cardsLabel");
        phone.click("VIRTUAL MASTERCARD");

        // Blocking here is immediate, while cancelling needs a Yes and the password.
        phone.click("blockSwitch");
        assertTrue(phone.screen(), phone.shows("Your card has been blocked."));
        assertTrue(mastercard().blocked);
        phone.click("OK");

        phone.click("Cancel card");
        phone.click("Yes");
        phone.type("editText", BankState.SEED_PASSWORD);
        phone.click("OK");
        // A follow-up dialog may appear after cancelling, and it is accepted only if open.
        if (phone.dialog() != null) phone.click("button1");
        assertTrue(phone.screen(), phone.shows("You have no virtual Mastercard yet. Tap the card to get one."));
        // Cancelling removes the card on the server, so mastercardOf returns null and the screen
        // offers a new card.
        assertNull(mastercard());

        // Tapping the card image asks for a new card. The request needs a confirm, the terms, the
        // password and a final acknowledgement.
        phone.click("cardImage");
        phone.click("button1");
        phone.click("I Agree");
        phone.type("editText", BankState.SEED_PASSWORD);
        phone.click("OK");
        phone.click("button1");

        assertNotNull(mastercard());
        // The new card has a number of its own, so the expected mask is built from whatever the
        // server issued.
        assertEquals("**** **** **** " + mastercard().cardNo.substring(12), phone.text("cardNumberText"));
        assertEquals("ACTIVE", phone.text("statusText"));
    }

    @Test
    public void renewingTheMastercardChargesTheFeeAndExtendsIt() {
        // The end date is read before login, because renewal moves the date the final assertion
        // compares against.
        LocalDate before = mastercardValidUntil();
        logIn();
        phone.click("cardsLabel");
        phone.click("VIRTUAL MASTERCARD");

        phone.click("renewalText");
        // Submitting with nothing filled first shows the terms error. A password error may follow
        // it, and it is dismissed only if shown.
        phone.click("submitButton");
        assertTrue(phone.screen(), phone.shows("Please accept and agree with the Terms & Conditions."));
        phone.click("OK");
        if (phone.shows("Password is required.")) phone.click("OK");

        phone.type("passwordInput", BankState.SEED_PASSWORD);
        phone.click("termsCheckBox");
        phone.click("submitButton");
        phone.click("button1");
        assertTrue(phone.screen(), phone.shows("Your virtual Mastercard has been renewed."));
        phone.click("button1");

        assertEquals(CardsActivity.class, phone.top().getClass());
        // Renewal adds MC_VALIDITY_YEARS to the earlier end date.
        assertEquals(before.plusYears(CardState.MC_VALIDITY_YEARS), mastercardValidUntil());
        // 25,000.00 less a 150.00 fee leaves 24,850.00.
        assertEquals(new BigDecimal("24850.00"), seedAccount().availableBalance);
    }

    // ------------------------------------------------------------------ card conversion

    /**
     * Nothing on the home screens opens the conversion screen (the profile's card-conversion row
     * is hidden by AccountFragment): it is opened here as that row does.
     */
    @Test
    public void anOlderCardIsConvertedOnceItsAtmPinIsChecked() {
        logIn();
        // The screen is started with an Intent whose from_home_flag_key extra is true, as the
        // profile row would start it.
        phone.start(new Intent(phone.top(), ConversionIxlerexCardActivity.class).putExtra("from_home_flag_key", true));

        // Only the characters from index 6 on are typed, yet the stored conversion below is
        // matched against the full number.
        phone.type("etCardNo", SignUpState.SEED_ACCOUNT_OLD_CARD.substring(6));
        // A wrong PIN comes first. One failure leaves two attempts, and the count is shown on
        // screen.
        phone.type("etATMPIN", "0000");
        phone.click("chbTermsAndConditions");
        phone.click("btnConfirm");
        phone.click("button1");
        assertTrue(phone.screen(), phone.shows("You have entered the incorrect ATM PIN. Please retry again with the correct PIN."));
        phone.click("OK");
        assertEquals("2 attempts remaining", phone.text("tvRemainingAttempts"));

        phone.type("etATMPIN", SignUpState.SEED_ACCOUNT_OLD_PIN);
        phone.click("btnConfirm");
        phone.click("button1");

        assertEquals(ResultActivity.class, phone.top().getClass());
        BankState s = AppDriver.server().state();
        // Exactly one conversion for the card shows that the failed try was not recorded and the
        // retry was recorded once.
        synchronized (s) {
            assertEquals(1, s.signUp().conversions.values().stream()
                    .filter(c -> c.cardNo.equals(SignUpState.SEED_ACCOUNT_OLD_CARD)).count());
        }
    }

    // ------------------------------------------------------------------ credit-card application

    @Test
    public void aCreditCardApplicationIsSentWithBothIdPhotos() {
        logIn();
        phone.click("Apply for a Card");
        if (phone.dialog() != null) phone.click("closeButton");

        // Step 1: the card.
        phone.click("optionTitle2");
        phone.click("nextButton");
        // Step 2: the payment plan.
        phone.click("frequencyInput").clickRow("MONTHLY");
        // A monthly payment of 5,000.00 gives an estimated limit of 50,000.00, ten times the
        // payment. The estimate appears in a dialog that OK closes.
        phone.click("amountInput").clickRow("5,000.00");
        assertTrue(phone.screen(), phone.screen().contains("Your estimated credit limit is 50,000.00."));
        phone.click("OK");
        phone.click("paymentDayInput").clickRow("15");
        phone.click("nextButton");
        // Step 3: the applicant.
        phone.type("cardNameInput", "ANA L REYES");
        phone.click("civilStatusInput").clickRow("SINGLE");
        phone.type("placeOfBirthInput", "Pasig");
        phone.type("tinNoInput", "123-456-789-000");
        phone.type("fatherLastNameInput", "Reyes");
        phone.type("fatherFirstNameInput", "Jose");
        phone.type("fatherMiddleNameInput", "Cruz");
        phone.click("homeOwnershipInput").clickRow("OWNED");
        phone.click("presentAddressInput");
        // The address picker chains province, city and a third level of rows.
        // sameAsPresentAddressCheck then fills the other address from this one.
        phone.click("provinceInput").clickRow("METRO MANILA").clickRow("CITY OF PASIG").clickRow("KAPITOLYO");
        phone.type("streetInput", "5 Rizal St");
        phone.type("buildingInput", "Unit 3");
        phone.click("confirmButton");
        phone.click("sameAsPresentAddressCheck");
        phone.type("noOfDependentsInput", "0");
        phone.click("breadwinnerNoRadio");
        phone.type("grossMonthlyIncomeInput", "60000");
        phone.click("employmentTypeInput").clickRow("RETIRED");
        phone.click("sourceFund3Check");
        phone.click("aubClientNoRadio");
        phone.click("existingCardNoRadio");
        phone.click("deliveryAddressInput").clickRow("PRESENT ADDRESS");
        phone.click("nextButton");
        // Step 4: photos of the ID, front and back.
        phone.click("documentTypeInput").clickRow("Passport");
        // Each side gets a photo in its own colour, so the two uploads differ, and the application
        // keeps both.
        phone.click("frontCardLayout").takePhoto(idPhoto(Color.rgb(200, 180, 150))).click("buttonConfirm");
        phone.click("backCardLayout").takePhoto(idPhoto(Color.rgb(150, 170, 200))).click("buttonConfirm");
        phone.click("nextButton");
        // Step 6: the declarations.
        phone.click("acknowledgementCheckBox");
        phone.click("dataPrivacyCheckBox");
        phone.click("termsCheckBox");
        phone.click("nextButton");

        assertEquals(SuccessActivity.class, phone.top().getClass());
        BankState s = AppDriver.server().state();
        synchronized (s) {
            // The application is found by the reference shown on the success screen. It must be
            // left for review with two documents.
            CardState.Application application = s.cards().applications.get(phone.text("extraFieldValueText"));
            assertEquals(CardState.Application.FOR_REVIEW, application.status);
            assertEquals(2, application.documents.size());
        }
    }

    @Test
    public void theApplicationStopsOnMissingAnswers() {
        logIn();
        phone.click("Apply for a Card");
        if (phone.dialog() != null) phone.click("closeButton");
        // The first card option is chosen, then the payment-plan step is submitted empty. That
        // shows a dialog and keeps the user on step 2.
        phone.click("optionTitle1");
        phone.click("nextButton");

        phone.click("nextButton");
        assertTrue(phone.screen(), phone.dialog() != null);
        assertEquals(com.dorvoria.mobilewallet.activities.applyforaubcard.ApplyForAUBCardSteps2Activity.class,
                phone.top().getClass());
    }

    /** A picture of one side of an ID card, in this colour. */
    private static Bitmap idPhoto(int color) {
        // A 640 by 400 ARGB_8888 bitmap filled with a single colour, handed to takePhoto as the
        // captured image.
        Bitmap b = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void theFeesShownAreThoseOfTheChosenCard() {
        logIn();
        phone.click("Apply for a Card");
        if (phone.dialog() != null) phone.click("closeButton");
        // The third option is chosen, and the fee list must name that card.
        phone.click("optionTitle3");

        phone.click("feesButton");

        assertEquals("Gold Mastercard", phone.text("feeText1"));
    }

    // ------------------------------------------------------------------ server state

    private static CardState.AtmCard atmCard(String cardNo) {
        // The read holds the BankState monitor so it does not interleave with other code
        // synchronized on the same object. The returned card is the map's own record, so changes
        // made through it, such as setting linked, reach the server.
        BankState s = AppDriver.server().state();
        synchronized (s) {
            return s.cards().atmCards.get(cardNo);
        }
    }

    private static CardState.Mastercard mastercard() {
        // Returns null once the card is cancelled, as the cancel flow checks.
        BankState s = AppDriver.server().state();
        synchronized (s) {
            return s.cards().mastercardOf(BankState.SEED_ACCOUNT_NO);
        }
    }

    private static LocalDate mastercardValidUntil() {
        // Only the end date is copied out. LocalDate is immutable, so the value taken before
        // renewal stays fixed for the comparison.
        BankState s = AppDriver.server().state();
        synchronized (s) {
            return s.cards().mastercardOf(BankState.SEED_ACCOUNT_NO).validUntil;
        }
    }

    private static Account seedAccount() {
        // Looked up by mobile number rather than account number. Its balance is the one that
        // carries the renewal fee.
        BankState s = AppDriver.server().state();
        synchronized (s) {
            return s.account(BankState.SEED_MOBILE);
        }
    }
}
