package bankserver;

import com.google.gson.JsonObject;

/**
 * Stand-in for the bank's server: session start and end. The pre-login auth token
 * (service/generate-auth-token, session client), the app version check (get-app-version), login
 * (auth client) and logout (bearer client). Request and reply fields are those of the app's models
 * GenerateAuthTokenRequest/Response, GetAppVersionResponse, LoginRequest/LoginResponse and
 * LogoutRequest/Response, as the callers read them (AuthTokenManager, LoginActivity,
 * LoginResponseCallback, IdleLogoutActivity).
 */
public final class AuthEndpoints {

    private AuthEndpoints() {
    }

    public static void register(BankServer server) {
        server.post("service/generate-auth-token", AuthEndpoints::generateAuthToken);
        server.get("get-app-version", AuthEndpoints::appVersion);
        server.post("login", AuthEndpoints::login);
        server.post("logout", AuthEndpoints::logout);
    }

    /** {deviceInfo, deviceId, tokenValidity (minutes)} -> {authToken}. */
    static JsonObject generateAuthToken(ApiRequest r) {
        r.requireSessionClient();
        String deviceId = Codes.required(r.str("deviceId"), "The device id is required.");
        AuthToken t = r.state().issueAuthToken(deviceId, r.obj("deviceInfo"),
                r.intValue("tokenValidity", BankState.DEFAULT_TOKEN_MINUTES));
        JsonObject reply = Reply.ok("Authentication token generated.");
        reply.addProperty("authToken", t.token);
        return reply;
    }

    /**
     * -> {version_android, version_ios, version_huawei, philsys_everify_flag}. The app compares
     * version_huawei with "v." + its versionName. Any of the app's clients may ask.
     */
    static JsonObject appVersion(ApiRequest r) {
        r.requireAnyClient();
        BankState s = r.state();
        JsonObject reply = Reply.ok("Success");
        reply.addProperty("version_android", s.versionAndroid());
        reply.addProperty("version_ios", s.versionIos());
        reply.addProperty("version_huawei", s.versionHuawei());
        reply.addProperty("philsys_everify_flag", s.philsysEverifyFlag());
        return reply;
    }

    /**
     * {username, password, deviceid, deviceInfo} -> 0 with accessToken, the account's flags,
     * accountDetails and basicAcctInfo; -197 no such username; -110 "Incorrect Password"; -114
     * locked after too many wrong passwords; -151 device not registered to the account (with email
     * and mobileNo, for device registration); -113 password must be changed (with accessToken);
     * -901 app older than the minimum version.
     */
    static JsonObject login(ApiRequest r) {
        AuthToken token = r.requireAuthClient();
        BankState s = r.state();
        String username = Codes.required(r.str("username"), "Enter your e-mail address or mobile number.");
        String password = Codes.requiredRaw(r.raw("password"), "Enter your password.");
        String deviceId = r.str("deviceid");
        if (deviceId.isEmpty()) {
            deviceId = token.deviceId;
        }
        synchronized (s) {
            String minimum = s.minAppVersion();
            if (minimum != null) {
                String version = ApiRequest.text(r.obj("deviceInfo"), "appVersion");
                if (version.isEmpty()) version = r.str("appVersion");
                if (compareVersions(version, minimum) < 0) {
                    return Reply.fail(Codes.UPDATE_REQUIRED,
                            "A newer version of the app is required. Please update the app to continue.");
                }
            }
            Account a = s.account(username);
            if (a == null) {
                return Reply.fail(Codes.UNKNOWN_USER, "Invalid username or password.");
            }
            Codes.requirePassword(s, a, password);
            if (!a.devices.contains(deviceId)) {
                JsonObject reply = Reply.fail(Codes.DEVICE_NOT_REGISTERED,
                        "This device is not registered to your account. Register it to log in.");
                reply.addProperty("email", a.email);
                reply.addProperty("mobileNo", a.mobileNo);
                return reply;
            }
            Session session = s.openSession(a, deviceId);
            if (a.mustChangePassword) {
                JsonObject reply = Reply.fail(Codes.CHANGE_PASSWORD_REQUIRED,
                        "You must change your password before you continue.");
                reply.addProperty("accessToken", session.token);
                reply.addProperty("email", a.email);
                reply.addProperty("mobileNo", a.mobileNo);
                return reply;
            }
            String now = s.localNow().format(BankState.DATE_TIME);
            if (a.lastLogin == null || a.lastLogin.isEmpty()) {
                a.lastLogin = now;
            }
            JsonObject reply = Reply.ok("Login successful.");
            reply.addProperty("accessToken", session.token);
            a.addLoginFields(reply);
            reply.add("loanAcctInfo", LoanEndpoints.loanAcctInfo(s, a));
            a.lastLogin = now;
            return reply;
        }
    }

    /** {} -> {code, message}; ends the session of the access token. */
    static JsonObject logout(ApiRequest r) {
        Session session = r.requireSession();
        r.state().endSession(session.token);
        return Reply.ok("You have been logged out.");
    }

    /**
     * Compares "v.1.2.3"-style versions (leading "v." or "v" optional) part by part as integers;
     * a part that is not a number counts as 0.
     */
    static int compareVersions(String a, String b) {
        String[] pa = strip(a).split("\\.");
        String[] pb = strip(b).split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? number(pa[i]) : 0;
            int y = i < pb.length ? number(pb[i]) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    private static String strip(String v) {
        String s = v == null ? "" : v.trim();
        if (s.startsWith("v.")) return s.substring(2);
        if (s.startsWith("v")) return s.substring(1);
        return s;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
