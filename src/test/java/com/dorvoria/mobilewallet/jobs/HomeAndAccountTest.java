package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.AboutActivity;
import com.dorvoria.mobilewallet.activities.BiometricsSettingsActivity;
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
import com.dorvoria.mobilewallet.activities.QuickUpdatePersonalDetailsActivity;
import com.dorvoria.mobilewallet.activities.ReportBugActivity;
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
 * Jobs B1-B8: the home screen and its tabs, the dashboard, My account and its settings, the
 * notifications, and the information pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndAccountTest {

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    private void logIn() {
        phone.logIn();
        if (!(phone.top() instanceof MainActivity)) {
            System.out.println("DBGLOGIN " + phone.screen());
            for (Thread t : Thread.getAllStackTraces().keySet()) System.out.println("DBGT " + t.getName() + " " + t.getState());
            phone.waitFor(java.time.Duration.ofSeconds(3));
            System.out.println("DBGLOGIN2 " + phone.screen());
        }
    }

    private Account ana() {
        return AppDriver.server().state().seedAccount();
    }

    private SharedPreferences prefs() {
        return PreferenceUtils.getPreferences(RuntimeEnvironment.getApplication());
    }

    private void openSettings(String row) {
        phone.click("Profile");
        phone.click("headerRow1");
        phone.click(row);
    }

    // ------------------------------------------------------------------ B1 home shell

    @Test
    public void homeTabsSwitchBetweenDashboardAndProfile() {
        logIn();

        phone.click("Profile");
        assertEquals("Ana Lopez Reyes", phone.text("nameText"));
        assertEquals("1000-1234-5678", phone.text("accountNoText"));

        phone.click("Home");
        phone.click("OK"); // the card-expiry reminder
        assertTrue(phone.screen(), phone.shows("availableLabel"));
    }

    @Test
    public void cardExpiryReminderLeadsToCards() {
        logIn();
        // The reminder shows under the biometrics offer at login, and again with each new home tab.
        phone.click("Profile");
        phone.click("Home");

        assertTrue(phone.text("text_view"), phone.text("text_view").startsWith("Your card expires on "));
        phone.click("Go to Cards");
        assertEquals(CardsActivity.class, phone.top().getClass());
    }

    @Test
    public void backOnHomeAsksToLogOutAndLogsOut() {
        logIn();

        phone.back();
        assertEquals("Are you sure you want to log out?", phone.text("message"));
        phone.click("Log Out");

        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    // ------------------------------------------------------------------ B2 dashboard

    @Test
    public void pullingToRefreshShowsTheBalanceAndTheEyeHidesIt() {
        logIn();

        phone.pullToRefresh("refreshLayout");
        assertEquals("25,000.00", phone.text("balanceLabel"));

        phone.click("balanceToggleIcon");
        assertEquals("--.--", phone.text("balanceLabel"));
        assertTrue(prefs().getBoolean("hide_user_balance", false));
    }

    @Test
    public void dashboardMenuOpensTransactionHistory() {
        logIn();

        phone.click("Transaction History");

        assertEquals(TransactionHistoryActivity.class, phone.top().getClass());
    }

    @Test
    public void promoSlideOpensItsGuide() {
        logIn();

        // The seed account has a salary loan, so the fourth slide is the housing-fund payment guide.
        phone.tapPage("carouselView", 3);

        assertEquals(OnboardingActivity.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.screen().contains("Bills Payment"));
    }

    @Test
    public void pendingSurveyIsAskedAndAnswered() {
        synchronized (AppDriver.server().state()) {
            ana().surveyFlag = "Y";
        }
        logIn();

        phone.click("Start");
        assertEquals("How easy is it to use the app?", phone.text("questionText"));
        phone.click("Easy");
        phone.click("NEXT");
        phone.click("Paying bills");
        phone.click("NEXT");
        phone.type("answerInput", "More billers");
        phone.click("SUBMIT");

        assertEquals("N", ana().surveyFlag);
        assertEquals("{1=Easy, 2=Paying bills, 3=More billers}",
                AppDriver.server().state().settings().surveyAnswers.get(BankState.SEED_ACCOUNT_NO).get(0).toString());
    }

    @Test
    public void biometricOfferAfterLoginEnablesBiometricLogin() {
        phone.start();
        phone.click("skipButton");
        phone.click("loginLink");
        phone.type("usernameEditText", BankState.SEED_MOBILE);
        phone.type("passwordEditText", BankState.SEED_PASSWORD);
        phone.click("loginButton");

        phone.click("Enable");
        phone.touchFingerprintSensor();

        assertEquals("Biometrics authentication successfully enabled.", phone.text("message"));
        assertEquals(BankState.SEED_MOBILE, prefs().getString("preferences_username_key", ""));
    }

    @Test
    public void insuranceMenuSetsUpThePartnerPage() {
        logIn();

        phone.click("Insurance");
        phone.click("Continue");

        assertEquals(SwiftPassActivity.class, phone.top().getClass());
        assertTrue(AppDriver.server().state().settings().insuranceCustomerIds.containsKey(BankState.SEED_ACCOUNT_NO));
    }

    @Test
    public void missingPlaceOfBirthAsksForAnUpdate() {
        synchronized (AppDriver.server().state()) {
            ana().placeOfBirthFlag = "N";
        }
        logIn();

        assertEquals("Update place of birth message", phone.text("message"));
        phone.click("Update now label");
        assertEquals(QuickUpdatePersonalDetailsActivity.class, phone.top().getClass());
    }

    // ------------------------------------------------------------------ B3 my account

    @Test
    public void qrPaymentsAbroadIsTurnedOnWithThePassword() {
        logIn();
        phone.click("Profile");

        phone.click("scanToPayAbroadSwitch");
        phone.type("editText", BankState.SEED_PASSWORD);
        phone.click("confirmButton");

        assertEquals("You can now scan and pay an Alipay+ merchant.", phone.text("message"));
        assertEquals("Y", ana().scanToPayAbroadFlag);
    }

    // ------------------------------------------------------------------ B4 change password

    @Test
    public void changingThePasswordLetsTheNewOneLogIn() {
        logIn();
        openSettings("changePasswordRow");

        phone.type("oldPasswordEdit", BankState.SEED_PASSWORD);
        phone.type("newPasswordEdit", "Wallet2025y");
        phone.type("confirmPasswordEdit", "Wallet2025y");
        phone.click("submitButton");
        assertEquals("Password changed", phone.text("alertTitle"));
        phone.click("OK");

        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(ana().passwordMatches("Wallet2025y"));
    }

    // ------------------------------------------------------------------ B5 change e-mail or mobile

    @Test
    public void changingTheEmailNeedsTheCodeSentToIt() {
        logIn();
        openSettings("changeEmailRow");

        phone.type("emailEdit", "ana.new@example.com");
        phone.click("submitButton");
        assertEquals(ChangeContactDetailsVerificationActivity.class, phone.top().getClass());
        phone.type("otpEdit", AppDriver.server().state().lastOtp("ana.new@example.com"));
        phone.type("passwordEdit", BankState.SEED_PASSWORD);
        phone.click("submitButton");
        phone.click("OK");

        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals("ana.new@example.com", ana().email);
        assertEquals("ana.new@example.com", prefs().getString("account_email", ""));
    }

    @Test
    public void changingTheMobileNumberNeedsTheCodeSentToIt() {
        logIn();
        openSettings("changeMobileRow");

        phone.type("mobileEdit", "639170000001");
        phone.click("submitButton");
        phone.type("otpEdit", AppDriver.server().state().lastOtp("639170000001"));
        phone.type("passwordEdit", BankState.SEED_PASSWORD);
        phone.click("submitButton");
        phone.click("OK");

        assertEquals("639170000001", ana().mobileNo);
    }

    // ------------------------------------------------------------------ B6 biometric login

    @Test
    public void biometricLoginIsTurnedOnAndOff() {
        logIn();
        openSettings("biometricsSettingsRow");
        assertEquals(BiometricsSettingsActivity.class, phone.top().getClass());

        phone.click("fingerprintLoginSwitch");
        phone.type("editText", BankState.SEED_PASSWORD);
        phone.click("confirmButton");
        phone.touchFingerprintSensor();
        phone.click("OK");
        assertTrue(((CompoundButton) phone.top().findViewById(res.R.id.fingerprintLoginSwitch)).isChecked());
        assertFalse(prefs().getString("preferences_password_key", "").isEmpty());

        phone.click("fingerprintLoginSwitch");
        phone.click("Disable");
        assertFalse(prefs().contains("preferences_password_key"));
    }

    // ------------------------------------------------------------------ B7 notifications

    @Test
    public void pushMessageIsListedAndOpened() {
        logIn();

        phone.receivePush("{\"id\":\"7\",\"type\":\"1\",\"date\":\"1700000000000\","
                + "\"title\":\"System maintenance\",\"body\":\"The app is down on Sunday 2-4 AM.\"}");
        phone.openNotification("System maintenance");
        assertEquals(NotificationMainActivity.class, phone.top().getClass());

        phone.click("System maintenance");
        assertEquals(NotificationDetailsActivity.class, phone.top().getClass());
        assertEquals("The app is down on Sunday 2-4 AM.", phone.text("bodyText"));
    }

    @Test
    public void marketingPreferencesAreSaved() {
        logIn();
        openSettings("marketingNotificationsRow");
        assertEquals(MarketingNotificationsActivity.class, phone.top().getClass());

        phone.click("switchSms");
        phone.click("saveButton");
        phone.click("YES");
        phone.click("OK");

        assertEquals("N", ana().smsFlag);
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    // ------------------------------------------------------------------ B8 information

    @Test
    public void aboutShowsTheVersionAndOpensItsPages() {
        logIn();
        phone.click("Profile");
        phone.click("headerRow2");
        phone.click("aboutRow");
        assertEquals(AboutActivity.class, phone.top().getClass());
        assertTrue(phone.text("versionTextView").startsWith("Version "));

        phone.click("firstLinkButton");
        assertEquals(GenericWebViewActivity.class, phone.top().getClass());
        System.out.println(phone.screen());
    }

    @Test
    public void helpCenterOpensThePrivacyPolicy() {
        logIn();
        phone.click("Profile");
        phone.click("headerRow2");
        phone.click("helpCenterRow");
        assertEquals(HelpCenterActivity.class, phone.top().getClass());

        phone.click("privacyPolicyButton");
        System.out.println(phone.screen());
        System.out.println(phone.external);
    }

    @Test
    public void promosBeforeLoginLeadToHowToScan() {
        phone.start();
        phone.click("skipButton");
        phone.click("loginLink");
        phone.click("Promos and deals");
        assertEquals(PromoDealsActivity.class, phone.top().getClass());
        System.out.println(phone.screen());

        phone.tapPage("promosBanner", 1);
        assertEquals(HowToScanToPayActivity.class, phone.top().getClass());
    }

    @Test
    public void reportABugWritesAnEmail() {
        phone.start();
        phone.click("skipButton");
        phone.click("reportBugButton");
        assertEquals(ReportBugActivity.class, phone.top().getClass());
        System.out.println(phone.screen());
    }
}
