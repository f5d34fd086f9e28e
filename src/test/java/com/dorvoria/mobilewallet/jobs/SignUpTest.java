/*
 * Walks the phone through the sign-up and account-recovery flows against a fresh server, then
 * checks what the server recorded. The helpers build on each other in screen order: openSignUp
 * reaches the card photo, photographCardAndFace reaches the personal details, enterMemberDetails
 * submits them, and verifyContacts types in the codes the server last sent. recordSelfieVideo
 * serves the registration and recovery screens alike. documentTypes reads back which documents the
 * server stored under a reference number, in order. Each test relies on setUp for a new server
 * holding only the seed member and seed account.
 */
package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.SuccessActivity;
import com.dorvoria.mobilewallet.activities.hellopagibigsignup.EnterATMPINActivity;
import com.dorvoria.mobilewallet.activities.hellopagibigsignup.LoyaltyCardPhotoCaptureActivity;
import com.dorvoria.mobilewallet.activities.hellopagibigsignup.PersonalInformationActivity;
import com.dorvoria.mobilewallet.activities.hellopagibigsignup.SignatureTakingActivity;
import com.dorvoria.mobilewallet.activities.signup.BeforeSignUpActivity;
import com.dorvoria.mobilewallet.activities.signup.PrivacyAndConsentDeclarationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bankserver.Account;
import bankserver.BankState;
import bankserver.CustomerRequests;
import bankserver.SignUpState;

/**
 * The sign-up entry, the loyalty-card sign-up, registering an existing bank client,
 * recovering an account by selfie video, and the capture screens they go through.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Kept with the "63" country prefix as the key for the server's codes, while substring(2)
     * gives the number as typed in the form.
     */
    private static final String MARIA_MOBILE = "639181112222";
    private static final String MARIA_EMAIL = "maria.santos@example.com";

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    private BankState state() {
        return AppDriver.server().state();
    }

    /** From the app's start through the consent and the sign-up landing to the card photo. */
    private void openSignUp() {
        // Dismisses the tour only when it is shown, then opens the consent screen from the landing
        // hub.
        phone.start();
        if (phone.shows("skipButton")) phone.click("skipButton");
        phone.click("signUpButton");
        // Ticking the consent box opens the privacy notice page; back returns to the consent
        // screen with the box ticked, which enables continueButton.
        phone.click("consentCheckBox").back();
        phone.click("continueButton");
        // A notice may come up between the two continue steps, and it must be closed before the
        // second click.
        if (phone.dialog() != null) phone.click("OK");
        phone.click("continueButton");
    }

    /** The card photo and the selfie taken, up to the personal details of the loyalty sign-up. */
    private void photographCardAndFace() {
        // Card photo first, then the selfie. Each is taken by the driver and then confirmed with
        // buttonConfirm.
        phone.click("captureButton").click("proceedButton").takePhoto().click("buttonConfirm");
        phone.click("takePhotoButton").click("confirmButton").takePhoto().click("buttonConfirm");
        phone.click("nextButton");
    }

    /** Maria's loyalty-card details, with this e-mail address, sent. */
    private void enterMemberDetails(String email, String mid) {
        phone.type("lastNameField", "Santos");
        // Drops the first two characters, "63", so the field gets 9181112222.
        phone.type("mobileNumberField", MARIA_MOBILE.substring(2));
        phone.type("emailField", email);
        // Opening the province picker and choosing a province then a city needs its own
        // submitButton, which is not the form's submit at the end.
        phone.click("birthdayField").pickDate(1988, 7, 21);
        phone.click("editTextAddressProvince").clickRow("CEBU").clickRow("CEBU CITY").click("submitButton");
        phone.type("midNumberField", mid);
        // Strips SignUpState.LOYALTY_PREFIX from the seed card number, so the card field gets only
        // the rest of it.
        phone.type("atmCardField", SignUpState.SEED_MEMBER_CARD.substring(SignUpState.LOYALTY_PREFIX.length()));
        phone.type("passwordField", "Maria2024x");
        phone.type("confirmPasswordField", "Maria2024x");
        phone.click("submitButton");
    }

    /** The two codes (SMS, then e-mail) entered as sent. */
    private void verifyContacts(String email) {
        // The SMS code is read using the full MARIA_MOBILE, with "63", as the server files it.
        phone.type("mobileNumberInput", state().lastOtp(MARIA_MOBILE)).click("verifyButton");
        phone.type("codeInput", state().lastOtp(email)).click("actionButton");
    }

    /** The selfie video screen of the shown recovery or registration screen: recorded and kept. */
    private void recordSelfieVideo() {
        phone.click("recordButton").click("confirmButton");
        // The driver gives a GPS fix before recording.
        phone.click("locateButton").gpsFix(14.5547, 121.0244);
        // Waits five seconds, then films for eight seconds of simulated time before the clip is
        // kept.
        phone.waitFor(Duration.ofSeconds(5)).film(Duration.ofSeconds(8));
        phone.click("placeholderImage").click("saveButton");
    }

    private List<String> documentTypes(String refNo) {
        List<String> types = new ArrayList<>();
        // Holds the BankState's monitor while walking the documents, and copies each documentType
        // into a new list so the result can be compared outside the lock.
        synchronized (state()) {
            for (CustomerRequests.Document d : state().customerRequests().documents(refNo)) {
                types.add(d.field("documentType"));
            }
        }
        return types;
    }

    // ------------------------------------------------------------------ sign-up entry

    @Test
    public void signUpStartsWithConsentThenTheCardPhoto() {
        phone.start();
        phone.click("skipButton").click("signUpButton");
        // Before consent is given, continueButton is disabled.
        assertFalse(phone.top().findViewById(res.ViewIds.continueButton).isEnabled());

        phone.click("consentCheckBox");
        assertTrue(phone.screen(), phone.screen().contains("pages/privacy-notice"));
        phone.back().click("continueButton");
        assertEquals(BeforeSignUpActivity.class, phone.top().getClass());
        phone.click("OK").click("continueButton");

        assertEquals(LoyaltyCardPhotoCaptureActivity.class, phone.top().getClass());
    }

    @Test
    public void anOutdatedAppMustBeUpdatedBeforeSigningUp() {
        // The server now reports a version of "v.99.0.0", which the app treats as requiring an
        // update.
        state().setAppVersion("v.99.0.0");
        phone.start();
        phone.click("skipButton").click("signUpButton").click("consentCheckBox").back();
        phone.click("continueButton").click("OK").click("continueButton");

        // The app stays on BeforeSignUpActivity and shows "Update Required", so the card-photo
        // screen is never reached.
        assertEquals(BeforeSignUpActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.shows("Update Required"));
    }

    // ------------------------------------------------------------------ loyalty-card sign-up

    @Test
    public void loyaltyCardSignUpOpensAnAccountForApproval() {
        openSignUp();
        photographCardAndFace();
        enterMemberDetails(MARIA_EMAIL, SignUpState.SEED_MEMBER_MID);
        verifyContacts(MARIA_EMAIL);
        // The signature is drawn on signature_pad and accepted with secondary_button.
        phone.click("signaturePlaceholder").draw("signature_pad").click("secondary_button");
        phone.click("termsAndConditionsCheckBox");
        phone.click("publicitySurveyEditText").clickRow("Facebook");
        phone.click("submitButton");

        assertEquals(phone.screen(), SuccessActivity.class, phone.top().getClass());
        Account a = state().account(MARIA_EMAIL);
        assertEquals("account_for_approval", a.status);
        assertEquals(a.refNo, phone.text("extraFieldValueText"));
        // The documents are kept in upload order: card photo, selfie, then signature.
        assertEquals(List.of("ATMCard", "SELFIE", "Signature"), documentTypes(a.refNo));
        // Checks that the signed-up e-mail is tied to the driver's default device id.
        assertTrue(state().isDeviceRegistered(MARIA_EMAIL, BankState.SEED_DEVICE_ID));
    }

    @Test
    public void aNewEmailAddressIsConfirmedWithTheCardsAtmPin() {
        openSignUp();
        photographCardAndFace();
        enterMemberDetails("maria.new@example.com", SignUpState.SEED_MEMBER_MID);
        // A new e-mail address brings up a dialog; button1 is the positive button of an Android
        // AlertDialog.
        phone.click("button1");
        verifyContacts("maria.new@example.com");
        // The changed e-mail leads to an ATM PIN check once both codes are verified.
        assertEquals(phone.screen(), EnterATMPINActivity.class, phone.top().getClass());

        phone.type("atmPinInput", "000000").click("submitButton");
        // One wrong PIN leaves two attempts, and the seed PIN then moves on to the signature
        // screen.
        assertTrue(phone.screen(), phone.shows("Incorrect ATM PIN. You have 2 attempts left."));
        phone.click("OK");
        phone.type("atmPinInput", SignUpState.SEED_MEMBER_PIN).click("submitButton");

        assertEquals(phone.screen(), SignatureTakingActivity.class, phone.top().getClass());
    }

    @Test
    public void detailsThatAreNotAMembersAreRefused() {
        openSignUp();
        photographCardAndFace();
        // The MID is not SignUpState.SEED_MEMBER_MID, so the server finds no member with these
        // details and the form stays open.
        enterMemberDetails(MARIA_EMAIL, "121200000000");

        assertEquals(PersonalInformationActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.shows("The details you entered do not match the records of this loyalty card."));
        phone.click("OK");

        // The form kept its other fields, so changing only the confirmation makes the passwords
        // differ and brings up the app's mismatch message.
        phone.type("confirmPasswordField", "Other2024x").click("submitButton");
        assertTrue(phone.screen(), phone.shows(phone.top().getString(app.res.StringResourceIds.passwordMismatchMessage)));
    }

    // ------------------------------------------------------------------ existing client, recovery

    @Test
    public void anExistingBankClientRegistersWithASelfieVideo() {
        phone.start();
        phone.click("skipButton").click("registerExistingButton");
        phone.type("firstNameInput", "Ramon").type("middleNameInput", "Aquino").type("lastNameInput", "Cruz");
        phone.click("birthdayInput").pickDate(1985, 1, 30);
        phone.type("emailInput", "ramon.cruz@example.com").click("submitButton");
        // Both the recording and the final record click are needed before the request is
        // submitted.
        recordSelfieVideo();
        phone.click("recordButton");

        assertEquals(phone.screen(), SuccessActivity.class, phone.top().getClass());
        // The reference number shown on the success screen is the key of the server's record, so
        // it is read from the screen, not guessed.
        String refNo = phone.text("extraFieldValueText");
        SignUpState.ClientRegistration reg = state().signUp().clientRegistrations.get(refNo);
        assertEquals("ramon.cruz@example.com", reg.email);
        assertEquals(SignUpState.Status.PENDING, reg.status);
        assertEquals(List.of("VIDEO"), documentTypes(refNo));
    }

    @Test
    public void someoneWithAWalletAccountIsSentToSignUpInstead() {
        phone.start();
        phone.click("skipButton").click("registerExistingButton");
        // These names and birthdate are the seed account's: the recovery test below finds
        // BankState.SEED_ACCOUNT_NO with them.
        phone.type("firstNameInput", "Ana").type("middleNameInput", "Lopez").type("lastNameInput", "Reyes");
        phone.click("birthdayInput").pickDate(1990, 3, 15);
        phone.type("emailInput", "ana.other@example.com").click("submitButton");
        recordSelfieVideo();
        phone.click("recordButton");
        assertTrue(phone.screen(), phone.shows("You already have a wallet account. Log in to it, or sign up "
                + "for a new account with other details."));

        // Accepting the dialog goes to the privacy and consent step of sign-up, and no
        // registration is kept.
        phone.click("button1");

        assertEquals(PrivacyAndConsentDeclarationActivity.class, phone.top().getClass());
        assertTrue(state().signUp().clientRegistrations.isEmpty());
    }

    @Test
    public void aLostAccountIsRecoveredBySelfieVideo() {
        phone.start();
        phone.click("skipButton").click("loginLink").click("forgotPasswordButton");
        phone.type("usernameInput", "ana.new@example.com");
        phone.click("birthdateInput").pickDate(1990, 3, 15);
        // button1 accepts the dialog shown after the username and birthdate are sent, which leads
        // to the name form.
        phone.click("submitButton").click("button1");
        phone.type("firstNameInput", "Ana").type("middleNameInput", "Lopez").type("lastNameInput", "Reyes");
        phone.click("submitButton");
        recordSelfieVideo();
        phone.click("recordButton");

        assertEquals(phone.screen(), SuccessActivity.class, phone.top().getClass());
        String refNo = phone.text("extraFieldValueText");
        SignUpState.Recovery rec = state().signUp().recoveries.get(refNo);
        // The recovery is linked to the seed account, found from the names and birthdate, while
        // the username keeps the e-mail that was typed.
        assertEquals(BankState.SEED_ACCOUNT_NO, rec.accountNo);
        assertEquals("ana.new@example.com", rec.username);
        assertEquals(List.of("VIDEO"), documentTypes(refNo));
    }

    // ------------------------------------------------------------------ capture screens

    @Test
    public void theCardPhotoIsRequiredAndCanBeRetaken() {
        openSignUp();
        // With no photo taken, the app shows its photo-required message instead of moving on.
        phone.click("continueButton");
        assertTrue(phone.screen(), phone.shows(phone.top().getString(app.res.StringResourceIds.loyaltyCardPhotoRequired)));
        phone.click("OK");

        // buttonRetake discards the photo and brings buttonCapture back, so a second takePhoto is
        // needed before confirming.
        phone.click("captureButton").click("proceedButton").takePhoto().click("buttonRetake");
        assertTrue(phone.screen(), phone.shows("buttonCapture"));
        phone.takePhoto().click("buttonConfirm");

        // Compared by simple name, because SelfieCaptureActivity is not imported here.
        assertEquals(phone.screen(), "SelfieCaptureActivity", phone.top().getClass().getSimpleName());
    }
}
