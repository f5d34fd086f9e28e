/*
 * Covers the signed-in home shell, the dashboard, profile settings, notifications and information
 * pages, plus screens reached before login. The app is driven through AppDriver; the tests then
 * check the screen, the app's shared preferences and the seed account on a bank server renewed
 * before each test. Account flags that change what appears at login are set before logIn, holding
 * the server state's monitor. Settings and help screens sit in collapsible Profile sections,
 * opened by their header row before a row inside is clicked. Intents sent to other apps are read
 * from the driver's external list, newest last.
 */
package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.AboutActivity;
import com.dorvoria.mobilewallet.activities.BiometricsSettingsActivity;
import com.dorvoria.mobilewallet.activities.ChangeContactDetailsActivity;
import com.dorvoria.mobilewallet.activities.ChangeContactDetailsVerificationActivity;
import com.dorvoria.mobilewallet.activities.ChangePasswordActivity;
import com.dorvoria.mobilewallet.activities.GenericWebViewActivity;
import com.dorvoria.mobilewallet.activities.HelpCenterActivity;
import com.dorvoria.mobilewallet.activities.HowToScanToPayActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.activities.MarketingNotificationsActivity;
import com.dorvoria.mobilewallet.activities.NotificationDetailsActivity;
import com.dorvoria.mobilewallet.activities.OnboardingActivity;
import com.dorvoria.mobilewallet.activities.PromoDealsActivity;
import com.dorvoria.mobilewallet.activities.PromoWebView;
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.activities.ReportBugActivity;
import com.dorvoria.mobilewallet.activities.ScanBarcodeActivity;
import com.dorvoria.mobilewallet.activities.TransactionHistoryActivity;
import com.dorvoria.mobilewallet.activities.cards.CardsActivity;
import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankserver.Account;
import bankserver.BankState;

/**
 * The home screen and its tabs, the dashboard, My account and its settings, the
 * notifications, and the information pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndAccountTest {

    /**
     * A new driver per test, against the server renewed just before it.
     */
    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    /**
     * The seed account on the current server; tests set its flags before login and read them
     * after.
     */
    private static Account ana() {
        return AppDriver.server().state().seedAccount();
    }

    /**
     * The same preferences the app writes through PreferenceUtils, so tests can check what the app
     * saved.
     */
    private static SharedPreferences prefs() {
        return PreferenceUtils.getPreferences(RuntimeEnvironment.getApplication());
    }

    /** Profile tab, the "Account Settings" section opened, then one of its rows. */
    private void openSettings(String row) {
        phone.click("Profile");
        // headerRow1 expands the Account Settings section so that its rows can be clicked.
        phone.click("headerRow1");
        phone.click(row);
    }

    /** Profile tab, the "Help and Information" section opened, then one of its rows. */
    private void openHelp(String row) {
        phone.click("Profile");
        // headerRow2 expands the Help and Information section.
        phone.click("headerRow2");
        phone.click(row);
    }

    private void goToLogin() {
        phone.start();
        // A fresh start shows the intro first, so it is skipped before taking the login link.
        phone.click("skipButton");
        phone.click("loginLink");
    }

    // ------------------------------------------------------------------ home shell

    @Test
    public void homeTabsShowDashboardProfileAndScanner() {
        phone.logIn();

        phone.click("Profile");
        assertEquals("Ana Lopez Reyes", phone.text("nameText"));
        // The account number is shown grouped with dashes.
        assertEquals("1000-1234-5678", phone.text("accountNoText"));

        phone.click("Home");
        phone.click("OK"); // the card-expiry reminder comes with each new home tab
        assertTrue(phone.screen(), phone.shows("availableLabel"));

        phone.click("Scan");
        // The scan guide opens the first time only; DONE leads on to the scanner.
        assertEquals(OnboardingActivity.class, phone.top().getClass()); // how to scan, the first time
        phone.click("DONE");
        assertEquals(ScanBarcodeActivity.class, phone.top().getClass());
    }

    @Test
    public void backOnHomeAsksToLogOutAndLogsOut() {
        phone.logIn();

        phone.back();
        // Back on the home screen does not leave the app; it asks first and logs out only on
        // confirmation.
        assertEquals("Are you sure you want to log out?", phone.text("message"));
        phone.click("Log Out");

        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    // ------------------------------------------------------------------ dashboard

    @Test
    public void theBalanceIsShownAtLoginToACustomerWhoChoseMarketingEmails() {
        // The flag is changed while the server state's monitor is held, so any code that locks the
        // same object never sees the change half made.
        synchronized (AppDriver.server().state()) {
            ana().emailFlag = "Y";
        }
        phone.logIn();

        // With the marketing e-mail flag set the balance is already shown after login, without a
        // refresh.
        assertEquals("25,000.00", phone.text("balanceLabel"));
    }

    @Test
    public void pullingToRefreshShowsTheBalanceAndTheEyeHidesIt() {
        phone.logIn();

        // A pull to refresh loads the balance into the label.
        phone.pullToRefresh("refreshLayout");
        assertEquals("25,000.00", phone.text("balanceLabel"));

        phone.click("balanceToggleIcon");
        // The eye hides the balance as "--.--" and saves the choice under hide_user_balance; a
        // second tap shows it again.
        assertEquals("--.--", phone.text("balanceLabel"));
        assertTrue(prefs().getBoolean("hide_user_balance", false));
        phone.click("balanceToggleIcon");
        assertEquals("25,000.00", phone.text("balanceLabel"));
    }

    @Test
    public void refreshAfterTheSessionEndedLogsOut() {
        phone.logIn();
        // Resetting the password, even to the same value, ends the server session, so the next
        // refresh is refused.
        AppDriver.server().state().resetPassword(ana(), BankState.SEED_PASSWORD); // ends the session

        phone.pullToRefresh("refreshLayout");
        assertEquals("Your session has expired. Please log in again.", phone.text("message"));
        phone.click("OK");

        // Confirming the expiry message returns to the login screen.
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void dashboardMenuOpensTransactionHistory() {
        phone.logIn();

        phone.click("Transaction History");

        assertEquals(TransactionHistoryActivity.class, phone.top().getClass());
    }

    @Test
    public void cardExpiryReminderLeadsToCards() {
        phone.logIn();
        // At login the reminder lies under the biometrics offer; a new home tab shows it again.
        phone.click("Profile");
        phone.click("Home");

        // The reminder text is the failure message; its date part is not checked.
        assertTrue(phone.text("text_view"), phone.text("text_view").startsWith("Your card expires on "));
        phone.click("Go to Cards");
        assertEquals(CardsActivity.class, phone.top().getClass());
    }

    @Test
    public void promoSlideOpensItsGuide() {
        phone.logIn();

        // The seed account has a salary loan, so the fourth slide is the housing-fund payment guide.
        phone.tapPage("carouselView", 3);

        // tapPage takes a zero-based index, so 3 opens the fourth slide; the guide text must show
        // no literal "<b>", so its markup is rendered, not printed.
        assertEquals(OnboardingActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.screen().contains("Select Bills Payment"));
        assertFalse(phone.screen(), phone.screen().contains("<b>"));
    }

    @Test
    public void pendingSurveyIsAskedAndAnswered() {
        synchronized (AppDriver.server().state()) {
            ana().surveyFlag = "Y";
        }
        phone.logIn();

        // Three questions: a choice, another choice, then free text, each moved past with NEXT or
        // SUBMIT.
        phone.click("Start");
        assertEquals("How easy is it to use the app?", phone.text("questionText"));
        phone.click("Easy");
        phone.click("NEXT");
        phone.click("Paying bills");
        phone.click("NEXT");
        phone.type("answerInput", "More billers");
        phone.click("SUBMIT");

        // The card-expiry reminder held back by the survey follows it.
        assertTrue(phone.text("text_view"), phone.text("text_view").startsWith("Your card expires on "));
        // Answering clears the survey flag, and the answers are stored by question number from 1.
        assertEquals("N", ana().surveyFlag);
        assertEquals("{1=Easy, 2=Paying bills, 3=More billers}", AppDriver.server().state().settings()
                .surveyAnswers.get(BankState.SEED_ACCOUNT_NO).get(0).toString());
    }

    @Test
    public void biometricOfferAfterLoginEnablesBiometricLogin() {
        goToLogin();
        phone.type("usernameEditText", BankState.SEED_MOBILE);
        phone.type("passwordEditText", BankState.SEED_PASSWORD);
        phone.click("loginButton");

        // The biometric offer follows a login typed by hand; enabling it needs a fingerprint
        // touch.
        phone.click("Enable");
        phone.touchFingerprintSensor();

        assertEquals("Biometrics authentication successfully enabled.", phone.text("message"));
        // The user name is kept for later biometric logins.
        assertEquals(BankState.SEED_MOBILE, prefs().getString("preferences_username_key", ""));
    }

    @Test
    public void insuranceMenuSetsUpThePartnerPage() throws java.io.IOException {
        phone.logIn();

        phone.click("Insurance");
        phone.click("Continue");

        assertEquals(SwiftPassActivity.class, phone.top().getClass());
        // Continue registers an insurance customer id on the server for the seed account.
        assertTrue(AppDriver.server().state().settings().insuranceCustomerIds.containsKey(BankState.SEED_ACCOUNT_NO));
        String url = shadowOf(((SwiftPassActivity) phone.top()).webView).getLastLoadedUrl();
        // The URL loaded in the partner page is fetched directly; its content must name the
        // account holder and account number.
        try (java.io.InputStream page = new java.net.URL(url).openStream()) {
            assertTrue(url, new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                    .contains("Insurance for Ana Lopez Reyes, account " + BankState.SEED_ACCOUNT_NO));
        }
    }

    @Test
    public void missingPlaceOfBirthAsksForAnUpdate() {
        synchronized (AppDriver.server().state()) {
            ana().placeOfBirthFlag = "N";
        }
        phone.logIn();

        // With the place of birth missing, login ends on this prompt; button1 opens the quick
        // update screen.
        assertEquals("Please update your place of birth.", phone.text("message"));
        phone.click("button1");
        assertEquals(QuickUpdatePersonalDetailsActivity.class, phone.top().getClass());
    }

    // ------------------------------------------------------------------ my account

    @Test
    public void aLongPressOnTheAccountNumberCopiesItAndSaysSo() {
        phone.logIn();
        phone.click("Profile");

        // Long-clicked through the view itself, because the driver's click is a plain tap.
        phone.top().findViewById(res.R.id.accountNoText).performLongClick();

        // settle runs pending work first; exactly one new toast must appear.
        assertEquals(java.util.List.of("Account No copied successfully"), phone.settle().newToasts());
        android.content.ClipboardManager clipboard = phone.top().getSystemService(android.content.ClipboardManager.class);
        // The copied number has the dashes of the displayed form removed.
        assertEquals("100012345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void qrPaymentsAbroadIsTurnedOnWithThePassword() {
        phone.logIn();
        phone.click("Profile");

        phone.click("scanToPayAbroadSwitch");
        phone.type("editText", BankState.SEED_PASSWORD);
        phone.click("confirmButton");

        assertEquals("You can now scan and pay an Alipay+ merchant.", phone.text("message"));
        assertEquals("Y", ana().scanToPayAbroadFlag);
        // After success the switch on the profile is shown as on.
        assertTrue(((CompoundButton) phone.top().findViewById(res.R.id.scanToPayAbroadSwitch)).isChecked());
    }

    @Test
    public void qrPaymentsAbroadStaysOffWithAWrongPassword() {
        phone.logIn();
        phone.click("Profile");

        phone.click("scanToPayAbroadSwitch");
        phone.type("editText", "Wrong2024x");
        phone.click("confirmButton");

        assertEquals("Incorrect Password", phone.text("message"));
        assertEquals("N", ana().scanToPayAbroadFlag);
        // Besides the server flag, the app's saved flag stays "N" and the switch stays off.
        assertEquals("N", prefs().getString("scan_to_pay_abroad_enabled", "N"));
        assertFalse(((CompoundButton) phone.top().findViewById(res.R.id.scanToPayAbroadSwitch)).isChecked());
    }

    // ------------------------------------------------------------------ change password

    @Test
    public void changingThePasswordLetsTheNewOneLogIn() {
        phone.logIn();
        openSettings("changePasswordRow");

        phone.type("oldPasswordEdit", BankState.SEED_PASSWORD);
        phone.type("newPasswordEdit", "Wallet2025y");
        phone.type("confirmPasswordEdit", "Wallet2025y");
        phone.click("submitButton");
        // The success dialog closes back to the home screen, and the server accepts the new
        // password.
        assertEquals("Password changed", phone.text("alertTitle"));
        phone.click("OK");

        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(ana().passwordMatches("Wallet2025y"));
    }

    @Test
    public void passwordChangeIsRefusedForAWrongCurrentPasswordOrAMismatch() {
        phone.logIn();
        openSettings("changePasswordRow");

        // A wrong current password is refused before the new one is compared with its
        // confirmation.
        phone.type("oldPasswordEdit", "Wrong2024x");
        phone.type("newPasswordEdit", "Wallet2025y");
        phone.type("confirmPasswordEdit", "Wallet2025y");
        phone.click("submitButton");
        assertEquals("Incorrect Password", phone.text("message"));
        phone.click("OK");

        // Only the current password and the confirmation are typed again; the new password keeps
        // its earlier text, so the two differ.
        phone.type("oldPasswordEdit", BankState.SEED_PASSWORD);
        phone.type("confirmPasswordEdit", "Wallet2025z");
        phone.click("submitButton");
        assertEquals("The passwords do not match. Please try again.", phone.text("message"));

        assertEquals(ChangePasswordActivity.class, phone.top().getClass());
        // Neither refusal may change the stored password.
        assertTrue(ana().passwordMatches(BankState.SEED_PASSWORD));
    }

    // ------------------------------------------------------------------ change e-mail or mobile

    @Test
    public void changingTheEmailNeedsTheCodeSentToIt() {
        phone.logIn();
        openSettings("changeEmailRow");

        phone.type("emailEdit", "ana.new@example.com");
        phone.click("submitButton");
        assertEquals(ChangeContactDetailsVerificationActivity.class, phone.top().getClass());
        // The code the server last sent to the new address; without it the change cannot go
        // through.
        phone.type("otpEdit", AppDriver.server().state().lastOtp("ana.new@example.com"));
        phone.type("passwordEdit", BankState.SEED_PASSWORD);
        phone.click("submitButton");
        phone.click("OK");

        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("ana.new@example.com", ana().email);
        // The app's saved e-mail is updated as well as the server's.
        assertEquals("ana.new@example.com", prefs().getString("account_email", ""));
    }

    @Test
    public void changingTheMobileNumberNeedsTheCodeSentToIt() {
        phone.logIn();
        openSettings("changeMobileRow");

        phone.type("mobileEdit", "639170000001");
        phone.click("submitButton");
        // Same flow as the e-mail change, with the code sent to the new number.
        phone.type("otpEdit", AppDriver.server().state().lastOtp("639170000001"));
        phone.type("passwordEdit", BankState.SEED_PASSWORD);
        phone.click("submitButton");
        phone.click("OK");

        assertEquals("639170000001", ana().mobileNo);
        assertEquals("639170000001", prefs().getString("account_mobile_number", ""));
    }

    @Test
    public void contactChangeRefusesTheSameAddressAndAWrongCode() {
        phone.logIn();
        openSettings("changeEmailRow");

        // Reusing the current address is refused before any code is sent.
        phone.type("emailEdit", BankState.SEED_EMAIL);
        phone.click("submitButton");
        assertEquals("The new email address is the same as your current one.", phone.text("message"));
        phone.click("OK");
        assertEquals(ChangeContactDetailsActivity.class, phone.top().getClass());

        phone.type("emailEdit", "ana.new@example.com");
        phone.click("submitButton");
        String code = AppDriver.server().state().lastOtp("ana.new@example.com");
        // Picks a code sure to differ from the real one: "111111" when the real code is "000000",
        // otherwise "000000".
        phone.type("otpEdit", code.equals("000000") ? "111111" : "000000");
        phone.type("passwordEdit", BankState.SEED_PASSWORD);
        phone.click("submitButton");

        // A wrong code keeps the verification screen open and the e-mail unchanged.
        assertEquals(ChangeContactDetailsVerificationActivity.class, phone.top().getClass());
        assertEquals(BankState.SEED_EMAIL, ana().email);
    }

    // ------------------------------------------------------------------ biometric login

    @Test
    public void biometricLoginIsTurnedOnAndOff() {
        phone.logIn();
        openSettings("biometricsSettingsRow");
        assertEquals(BiometricsSettingsActivity.class, phone.top().getClass());

        // Turning biometric login on needs the password and then a fingerprint touch.
        phone.click("fingerprintLoginSwitch");
        phone.type("editText", BankState.SEED_PASSWORD);
        phone.click("confirmButton");
        phone.touchFingerprintSensor();
        phone.click("OK");
        assertTrue(((CompoundButton) phone.top().findViewById(res.R.id.fingerprintLoginSwitch)).isChecked());
        // Enabling saves a non-empty password entry for biometric login.
        assertFalse(prefs().getString("preferences_password_key", "").isEmpty());

        phone.click("fingerprintLoginSwitch");
        phone.click("Disable");
        // Disabling removes the entry entirely, not just empties it.
        assertFalse(prefs().contains("preferences_password_key"));
    }

    @Test
    public void biometricLoginStaysOffWithAWrongPassword() {
        phone.logIn();
        openSettings("biometricsSettingsRow");

        phone.click("fingerprintLoginSwitch");
        phone.type("editText", "Wrong2024x");
        phone.click("confirmButton");

        assertEquals("Incorrect Password", phone.text("message"));
        assertFalse(((CompoundButton) phone.top().findViewById(res.R.id.fingerprintLoginSwitch)).isChecked());
        // A wrong password leaves the switch off and saves nothing.
        assertFalse(prefs().contains("preferences_password_key"));
    }

    // ------------------------------------------------------------------ notifications

    @Test
    public void pushMessageIsListedAndOpened() {
        phone.logIn();

        // The payload is the JSON the push handler reads: id, type, date in milliseconds, title
        // and body.
        phone.receivePush("{\"id\":\"7\",\"type\":\"1\",\"date\":\"1700000000000\","
                + "\"title\":\"System maintenance\",\"body\":\"The app is down on Sunday 2-4 AM.\"}");
        // The posted notification is opened by its title and leads to the notification list.
        phone.openNotification("System maintenance");
        assertEquals(NotificationMainActivity.class, phone.top().getClass());

        phone.click("System maintenance");
        assertEquals(NotificationDetailsActivity.class, phone.top().getClass());
        assertEquals("The app is down on Sunday 2-4 AM.", phone.text("bodyText"));
    }

    @Test
    public void advisoriesAndPromosArePostedToChannelsTheAppCreated() {
        phone.logIn();

        // Two pushes of different types, each expected to become a notification.
        phone.receivePush("{\"id\":\"8\",\"type\":\"1\",\"date\":\"1700000000000\",\"title\":\"Advisory\",\"body\":\"a\"}");
        phone.receivePush("{\"id\":\"9\",\"type\":\"2\",\"date\":\"1700000000000\",\"title\":\"Promo\",\"body\":\"b\"}");

        android.app.NotificationManager manager = phone.top().getSystemService(android.app.NotificationManager.class);
        // Posting may take time: polls up to 100 times, 50 ms apart, about 5 seconds, until both
        // are posted.
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().size() < 2; i++) {
            phone.waitFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        for (android.app.Notification n : shadowOf(manager).getAllNotifications()) {
            // Each notification's channel must exist in the manager, so none were posted to a
            // channel the app never created.
            assertNotNull(n.getChannelId(), manager.getNotificationChannel(n.getChannelId()));
        }
    }

    @Test
    public void marketingPreferencesAreSaved() {
        phone.logIn();
        openSettings("marketingNotificationsRow");
        assertEquals(MarketingNotificationsActivity.class, phone.top().getClass());

        // Only the SMS switch is flipped; saving asks YES to confirm, then OK.
        phone.click("switchSms");
        phone.click("saveButton");
        phone.click("YES");
        phone.click("OK");

        assertEquals("N", ana().smsFlag);
        assertEquals("N", ana().emailFlag); // unchanged
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void promosTurnedOffStayOffWhenTheProfileShowsAgain() {
        phone.logIn();
        openSettings("marketingNotificationsRow");

        // Turning promos off must survive the profile tab being shown again.
        phone.click("switchPromos");
        phone.click("saveButton");
        phone.click("YES");
        phone.click("OK");
        phone.click("Profile");

        // The default is true, so false here means the app saved the opt-out.
        assertFalse(PreferenceUtils.getBoolean(phone.top(), "allow_promos", true));
        // The push library's messaging instance keeps its subscribed topics in a private field,
        // read here by reflection.
        java.util.Set<String> topics = org.robolectric.util.ReflectionHelpers.getField(
                com.huawei.hms.push.HmsMessaging.getInstance(phone.top()), "topics");
        assertFalse(topics.toString(), topics.contains("promos"));
    }

    // ------------------------------------------------------------------ information

    @Test
    public void aboutShowsTheVersionAndOpensItsPage() {
        phone.logIn();
        openHelp("aboutRow");
        assertEquals(AboutActivity.class, phone.top().getClass());
        // Only the "Version " prefix is checked, not the version itself.
        assertTrue(phone.text("versionTextView").startsWith("Version "));

        phone.click("firstLinkButton");

        assertEquals(GenericWebViewActivity.class, phone.top().getClass());
        WebView page = phone.top().findViewById(res.R.id.webView);
        // The first link opens the terms page in the generic web view.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("pages/terms-and-conditions"));
    }

    @Test
    public void questionsRowOpensTheFaqPage() {
        phone.logIn();
        openHelp("webPageRow");

        assertEquals(GenericWebViewActivity.class, phone.top().getClass());
        WebView page = phone.top().findViewById(res.R.id.webView);
        // The questions row opens the FAQ page in the same web view screen.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("pages/faq"));
    }

    @Test
    public void helpCenterOpensThePrivacyPolicyPdf() {
        phone.logIn();
        openHelp("helpCenterRow");
        assertEquals(HelpCenterActivity.class, phone.top().getClass());

        phone.click("privacyPolicyButton");

        // The PDF is not opened in-app: the newest outward intent is a chooser wrapping a view
        // intent of PDF type.
        Intent chooser = phone.external.get(phone.external.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void promosBeforeLoginOpenDealsAndHowToScan() {
        goToLogin();
        phone.click("Promos and deals");
        assertEquals(PromoDealsActivity.class, phone.top().getClass());

        phone.click("RED PLANET");
        assertEquals(PromoWebView.class, phone.top().getClass());
        // The promo web page must come with an action bar.
        assertNotNull(((AppCompatActivity) phone.top()).getSupportActionBar());
        phone.back();

        // Index 1 is the second banner page, which opens the scan-to-pay guide.
        phone.tapPage("promosBanner", 1);
        assertEquals(HowToScanToPayActivity.class, phone.top().getClass());
    }

    @Test
    public void reportABugWritesAnEmail() {
        // A mail app is registered for the mailto intent so the package manager resolves it to an
        // activity.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        phone.start();
        phone.click("skipButton");
        phone.click("reportBugButton");
        assertEquals(ReportBugActivity.class, phone.top().getClass());

        phone.click("emailView");

        // The newest outward intent is the composed e-mail, with its recipient and a subject
        // beginning "Feedback [".
        Intent sent = phone.external.get(phone.external.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("feedback@bank.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(sent.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback ["));
    }
}
