/*
 * Checks behaviour every screen depends on, each test with a fresh server and a new driver. Login
 * is refused while developer options are on, a second start after a login lands on the login
 * screen, and each button of a DialogUtils confirm dialog calls its own callback and closes the
 * dialog.
 */
package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.provider.Settings;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.tools.DialogUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bankserver.BankState;

/** The base screens and helpers every job rests on: the developer-options gate, preferences, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    private AppDriver phone;

    @Before
    public void setUp() {
        AppDriver.freshServer();
        phone = new AppDriver();
    }

    @Test
    public void developerOptionsStopTheLoginRequest() {
        phone.start().click("skipButton").click("loginLink");
        // The phone's developer options: a global setting, which reads through Settings.Secure too.
        Settings.Global.putInt(phone.top().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        Settings.Secure.putInt(phone.top().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);

        phone.type("usernameEditText", BankState.SEED_MOBILE).type("passwordEditText", BankState.SEED_PASSWORD)
                .click("loginButton");

        // The phone is still on the login screen and neither token was stored; with the empty
        // default, an absent token reads as "".
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertEquals("", PreferenceUtils.getString(phone.top(), "pref_authentication_token", ""));
        assertEquals("", PreferenceUtils.getString(phone.top(), "pref_bearer_token", ""));
    }

    @Test
    public void aSecondStartAfterALoginGoesStraightToLogin() {
        phone.logIn();

        // A second driver in the same test starts the app again over the state the first login
        // left behind.
        AppDriver again = new AppDriver().start();

        assertEquals(LoginActivity.class, again.top().getClass());
    }

    @Test
    public void dialogButtonsReachTheirCallback() {
        Activity activity = phone.start().top();
        List<String> calls = new ArrayList<>();
        DialogUtils.DialogCallback callback = new DialogUtils.DialogCallback() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };

        DialogUtils.showConfirmDialog(activity, "Title", "Go on?", "Yes", "No", callback);
        // settle lets the dialog appear before its button is clicked, and the second dialog is
        // shown only after the first has closed.
        phone.settle().click("Yes");
        DialogUtils.showConfirmDialog(activity, "Title", "Go on?", "Yes", "No", callback);
        phone.settle().click("No");

        // The list keeps call order, so confirm must come from Yes and cancel from No, with no
        // extra calls.
        assertEquals(List.of("confirm", "cancel"), calls);
        assertNull(phone.dialog());
    }
}
