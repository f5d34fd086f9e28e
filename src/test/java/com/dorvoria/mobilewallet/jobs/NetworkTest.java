/*
 * Calls the app's own Retrofit interfaces directly, without screens, against a fresh server, to
 * check the result codes the server returns for login, an unknown bearer token and e-mail code
 * checks. Most calls first need an auth token: authenticated() starts the app, asks
 * AuthTokenManager for one and runs pending work until the callback has fired. The clients from
 * ApiClient are built from that activity, so each test creates them after authenticating. Calls
 * run synchronously with execute(), so each result can be asserted on the next line.
 */
package com.dorvoria.mobilewallet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvoria.mobilewallet.AppDriver;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.LoginResponse;
import com.dorvoria.mobilewallet.network.models.LogoutRequest;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.ValidateEmailRequest;
import com.dorvoria.mobilewallet.tools.ApiClient;
import com.dorvoria.mobilewallet.tools.AuthTokenManager;
import com.dorvoria.mobilewallet.tools.DeviceUtils;
import com.dorvoria.mobilewallet.tools.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankState;
import network.api.AuthApi;
import network.api.LogoutApi;
import network.api.VerificationApi;

/** The app's own Retrofit interfaces, through ApiClient, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void setUp() {
        AppDriver.freshServer();
    }

    /** An activity of the app with an auth token from service/generate-auth-token, as the app gets one. */
    private static Activity authenticated(AppDriver phone) {
        // The token is stored for this activity, so this same activity must later be passed to
        // ApiClient.
        Activity activity = phone.start().top();
        // A one-element array, because a lambda cannot assign to a local variable but can change
        // an array element.
        boolean[] done = {false};
        AuthTokenManager.authenticate(activity, () -> done[0] = true);
        // The callback fires only after the driver's pending work runs, so without settle()
        // done[0] would still be false.
        phone.settle();
        assertTrue(done[0]);
        return activity;
    }

    private static LoginResponse login(Activity activity, String password) throws Exception {
        return ApiClient.createAuthClient(activity).create(AuthApi.class).login(new LoginRequest(BankState.SEED_MOBILE,
                password, DeviceUtils.getDeviceId(activity), DeviceUtils.getDeviceInfo(activity))).execute().body();
    }

    @Test
    public void loginAnswersPerPasswordAndDevice() throws Exception {
        Activity activity = authenticated(new AppDriver());
        // The same device gets -110 for a wrong password, then 0 and a non-empty access token for
        // the right one.
        assertEquals(-110, (int) login(activity, "Wrong2024x").getCode());
        LoginResponse ok = login(activity, BankState.SEED_PASSWORD);
        assertEquals(0, (int) ok.getCode());
        assertFalse(ok.getAccessToken().isEmpty());

        // A driver made with a different device id, "other-phone-0003", gets -151 even with the
        // correct password.
        Activity otherPhone = authenticated(new AppDriver("other-phone-0003"));
        assertEquals(-151, (int) login(otherPhone, BankState.SEED_PASSWORD).getCode());
    }

    @Test
    public void anUnknownBearerTokenGets401() throws Exception {
        Activity activity = new AppDriver().start().top();
        // The app reads the bearer token from this preference key, so storing a string the server
        // never issued makes the logout call carry an unknown token.
        PreferenceUtils.putString(activity, "pref_bearer_token", "at_not-a-token-the-server-issued-000000000000");

        // code() reads the HTTP status, because a 401 reply may have no body to parse.
        assertEquals(401, ApiClient.createDefaultBearerClient(activity).create(LogoutApi.class)
                .logout(new LogoutRequest()).execute().code());
    }

    @Test
    public void anEmailCodeIsRefusedWhenWrongAndTakenWhenRight() throws Exception {
        Activity activity = authenticated(new AppDriver());
        VerificationApi api = ApiClient.createAuthClient(activity).create(VerificationApi.class);
        String refNo = api.sendEmailOtp(new SendEmailVerificationCodeRequest(activity, "new.user@example.com"))
                .execute().body().getOtpRefNo();
        // The server records the last code sent to each address, so the test reads the real code
        // from it.
        String code = AppDriver.server().state().lastOtp("new.user@example.com");
        // A different code is picked from two fixed values, so "wrong" can never equal the real
        // code.
        String wrong = code.equals("000000") ? "111111" : "000000";

        // -130 is the code for a refused e-mail code; the right code with the same refNo then gets
        // 0.
        assertEquals(-130, (int) api.validateEmailOtp(new ValidateEmailRequest(activity, "new.user@example.com", wrong, refNo))
                .execute().body().getCode());
        assertEquals(0, (int) api.validateEmailOtp(new ValidateEmailRequest(activity, "new.user@example.com", code, refNo))
                .execute().body().getCode());
    }
}
