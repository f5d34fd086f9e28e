/*
 * Drives the app from its first start through login and what can follow it, against a fresh
 * server. Tests change the seed account's fields on the server before logging in to bring up one
 * branch each: terms to accept, update required, device registration, password change, rejected ID
 * and a stored selfie. They cover logout and idle timeout too. The driver's login and waiting
 * helpers stand in for the user and for time passing. One test starts a second server and changes
 * global configuration, and it must restore both in its finally block so later tests reach the
 * default server.
 */
package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.FragmentPlacementActivity;
import com.dorvoria.mobilewallet.activities.LandingActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.activities.PagIBIGVerificationStatusActivity;
import com.dorvoria.mobilewallet.activities.ScanBarcodeActivity;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.AppConfig;
import bankserver.Account;
import bankserver.BankState;
import bankserver.CustomerRequests;

/** The app's start, the landing hub, logging in and its branches, device, password, logout. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    private Account seed() {
        return AppDriver.server().state().seedAccount();
    }

    @Test
    public void firstStartShowsTheTourThenTheLandingHubWhoseLoginLinkOpensLogin() {
        phone.start();
        assertTrue(phone.screen(), phone.shows("skipButton"));

        phone.click("skipButton");
        assertEquals(LandingActivity.class, phone.top().getClass());

        phone.click("loginLink");
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void loggingInOpensHomeWithTheBalance() {
        phone.logIn();

        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.shows("availableLabel"));
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() {
        phone.logIn(BankState.SEED_MOBILE, "Wrong2024x");
        assertEquals("Incorrect Password", phone.text("message"));
        phone.click("OK");

        phone.type("usernameEditText", "").type("passwordEditText", "Wallet2024x").click("loginButton");
        assertEquals(LoginActivity.class, phone.top().getClass());
        // The check passes only while wrongPasswordAttempts is at most 1, so the attempt with an
        // empty username must not count as a second wrong password.
        assertEquals(0, AppDriver.server().state().seedAccount().wrongPasswordAttempts > 1 ? 1 : 0);
    }

    @Test
    public void anOlderAppIsAskedToUpdate() {
        // A higher version reported by the server makes login stop at an "Update Required" alert.
        AppDriver.server().state().setAppVersion("v.99.0.0");

        phone.logIn();

        assertEquals("Update Required", phone.text("alertTitle"));
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void pendingTermsAndPrivacyNoticeAreAcceptedBeforeHome() {
        // With both flags "Y", login shows two acceptance pages, one after the other, before home.
        seed().tcFlag = "Y";
        seed().dpFlag = "Y";

        phone.logIn();
        assertEquals(phone.screen(), FragmentPlacementActivity.class, phone.top().getClass());
        assertFalse(phone.top().findViewById(res.R.id.acceptButton).isEnabled());
        // Each page uses the same tcCheckBox and acceptButton ids, so the pair is clicked once for
        // each flag.
        phone.click("tcCheckBox").click("acceptButton");
        phone.click("tcCheckBox").click("acceptButton");

        assertEquals(phone.screen(), MainActivity.class, phone.top().getClass());
        assertEquals("N", seed().tcFlag);
        assertEquals("N", seed().dpFlag);
    }

    @Test
    public void anUnknownDeviceIsRegisteredWithTheCodeSentByEmail() {
        // A driver with a device id the seed account has not registered, so login offers "Register
        // device".
        phone = new AppDriver("new-phone-0002");
        phone.logIn();
        phone.click("Register device");
        // The device code goes to the seed e-mail, and the test reads it from the server.
        String code = AppDriver.server().state().lastOtp(BankState.SEED_EMAIL);
        phone.type("search_input", code).click("action_button");

        assertTrue(phone.screen(), phone.shows("continueButton"));
        assertTrue(AppDriver.server().state().isDeviceRegistered(BankState.SEED_EMAIL, "new-phone-0002"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSent() {
        phone.start().click("skipButton").click("loginLink").click("forgotPasswordButton");
        // The seed mobile number with birthdate 1990-03-15 identifies the seed account; the reset
        // code is then sent to its e-mail.
        phone.type("usernameInput", BankState.SEED_MOBILE).click("birthdateInput").pickDate(1990, 3, 15);
        phone.click("submitButton");
        String code = AppDriver.server().state().lastOtp(BankState.SEED_EMAIL);
        phone.type("otpEditText", code).type("newPasswordEditText", "Reset2025q")
                .type("confirmPasswordEditText", "Reset2025q").click("submitButton");

        assertTrue(phone.screen(), phone.shows("You can now log in with your new password."));
        // Checks that the server now accepts the new password.
        assertTrue(seed().passwordMatches("Reset2025q"));
    }

    @Test
    public void aDuePasswordChangeCanBePutOff() {
        seed().mustChangePassword = true;

        phone.logIn();
        assertEquals("Change your password", phone.text("alertTitle"));
        // "Change later" clears mustChangePassword on the server, so the prompt is not shown
        // again.
        phone.click("Change later");

        assertFalse(seed().mustChangePassword);
    }

    @Test
    public void aRejectedIdOffersTheReupload() {
        seed().status = "rejected_verify_id";

        phone.logIn();
        phone.click("Re-upload");

        assertEquals(phone.screen(), PagIBIGVerificationStatusActivity.class, phone.top().getClass());
    }

    @Test
    public void theSelfieOnFileIsDownloadedAtLogin() throws Exception {
        // The refNo ties the seed account to the document added next, under the same "SELFIE-REF".
        seed().refNo = "SELFIE-REF";
        CustomerRequests.Document selfie = new CustomerRequests.Document();
        selfie.fields.put("documentType", "SELFIE");
        selfie.contentType = "image/jpeg";
        selfie.bytes = jpeg();
        AppDriver.server().state().customerRequests().addDocument("SELFIE-REF", selfie);

        phone.logIn();

        // The app saves the logged-in mobile number under this key once the selfie is downloaded.
        assertEquals(BankState.SEED_MOBILE, PreferenceUtils.getString(phone.top(),
                "pag_ibig_registration_key_mobile_number_checker_for_profile_picture", ""));
    }

    private static byte[] jpeg() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // ImageIO writes a real 40×40 JPEG of an all-black RGB image, so the app receives bytes it
        // can decode.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void tenIdleMinutesLogOut() {
        phone.logIn();

        // Ten idle minutes pass in simulated time, which brings up the "Session timed out" alert.
        phone.waitFor(Duration.ofMinutes(10));
        assertEquals("Session timed out", phone.text("alertTitle"));
        phone.click("OK");

        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServer() {
        phone.logIn();
        String token = PreferenceUtils.getString(phone.top(), "pref_bearer_token", "");

        // The first "Log Out" asks and the second confirms.
        phone.click("Log Out").click("Log Out");

        assertEquals(LoginActivity.class, phone.top().getClass());
        // The bearer token was read before logout, and the server must no longer hold a session
        // for it.
        assertNull(AppDriver.server().state().session(token));
    }

    @Test
    public void theEnvironmentSwitchSendsTheNextLoginToTheChosenServer() throws java.io.IOException {
        bankserver.BankServer second = new bankserver.BankServer().start(0);
        // Points "wallet.environment4.url" at the second server before the app starts, so choosing
        // an environment in the app reaches that server.
        System.setProperty("wallet.environment4.url", second.baseUrl());
        try {
            phone.start().click("skipButton").click("loginLink").click("environmentButton");
            phone.click("signatureOnlyRadio").click("confirmView");
            // With no dialog left open, the switch took effect without an error.
            assertNull(phone.dialog());

            phone.type("usernameEditText", BankState.SEED_MOBILE).type("passwordEditText", BankState.SEED_PASSWORD)
                    .click("loginButton");
            String token = PreferenceUtils.getString(phone.top(), "pref_bearer_token", "");
            // The session exists only on the second server, so the login went there and not to the
            // default one.
            assertTrue(second.state().session(token) != null);
            assertNull(AppDriver.server().state().session(token));
        } finally {
            System.clearProperty("wallet.environment4.url");
            // The chain assignment resets all three URLs to LOCAL_URL, undoing the switch for the
            // tests that run after this one.
            AppConfig.hostName = api.ServerConfig.BASE_URL = api.ServerConfig.PUBLIC_BASE_URL = api.ServerConfig.LOCAL_URL;
            second.stop();
        }
    }

    /** Logs in, accepts the offer to enable biometric login (the sensor touched), logs out. */
    private void enableBiometricsThenLogOut() {
        phone.start().click("skipButton").click("loginLink").type("usernameEditText", BankState.SEED_MOBILE)
                .type("passwordEditText", BankState.SEED_PASSWORD).click("loginButton");
        // Enabling biometric login needs a sensor touch, then an OK.
        phone.click("Enable").touchFingerprintSensor().click("OK");
        phone.click("Log Out").click("Log Out");
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void biometricLoginUsesThePasswordStoredWhenItWasEnabled() {
        enableBiometricsThenLogOut();

        // The icon on the username field starts biometric login; the sensor touch then logs in
        // with the password stored when it was enabled.
        phone.tapFieldIcon("usernameEditText").touchFingerprintSensor();

        assertEquals(phone.screen(), MainActivity.class, phone.top().getClass());
    }

    @Test
    public void quickScanToPayOpensTheScannerWithoutLoggingIn() {
        enableBiometricsThenLogOut();

        // Only after biometrics are enabled does the logged-out login screen offer scanButton.
        phone.click("scanButton");
        phone.click("skipButton"); // the scan-to-pay tour shown the first time

        assertEquals(phone.screen(), ScanBarcodeActivity.class, phone.top().getClass());
    }
}
