package bankserver;

import com.google.gson.JsonObject;

/**
 * Stand-in for the bank's server: registering a new device to an account. send-register-device-otp
 * checks the password and e-mails a code; register-device takes the code and binds new_deviceid to
 * the account (both with the auth client). Fields as in the app's SendRegisterDeviceCodeRequest/
 * Response and RegisterDeviceIDRequest/Response (RegisterDeviceActivity).
 */
public final class DeviceEndpoints {

    private DeviceEndpoints() {
    }

    public static void register(BankServer server) {
        server.post("send-register-device-otp", DeviceEndpoints::sendRegisterDeviceOtp);
        server.post("register-device", DeviceEndpoints::registerDevice);
    }

    /**
     * {email, password} -> 0 with {otpRefNo} and a code e-mailed to the account; -197 no such
     * account; -110 "Incorrect Password"; -114 locked.
     */
    static JsonObject sendRegisterDeviceOtp(ApiRequest r) {
        r.requireAuthClient();
        BankState s = r.state();
        String email = Codes.required(r.str("email"), "The e-mail address is required.");
        String password = Codes.requiredRaw(r.raw("password"), "Enter your password.");
        synchronized (s) {
            Account a = s.account(email);
            if (a == null) {
                return Reply.fail(Codes.UNKNOWN_USER, "Invalid username or password.");
            }
            Codes.requirePassword(s, a, password);
            Otp otp = s.sendOtp(Otp.Channel.EMAIL, a.email, Otp.Purpose.REGISTER_DEVICE, a.accountNo);
            JsonObject reply = Reply.ok("We sent a verification code to " + Reply.maskTarget(a.email) + ".");
            reply.addProperty("otpRefNo", otp.refNo);
            return reply;
        }
    }

    /**
     * {username (e-mail), otp, new_deviceid, otpRefNo, deviceInfoDto} -> 0 when the code is right;
     * the device is then registered to the account (and to no other). OTP failures -130..-134.
     */
    static JsonObject registerDevice(ApiRequest r) {
        r.requireAuthClient();
        BankState s = r.state();
        String username = Codes.required(r.str("username"), "The e-mail address is required.");
        String deviceId = Codes.required(r.str("new_deviceid"), "The device id is required.");
        String otp = Codes.required(r.str("otp"), "Enter the verification code.");
        String otpRefNo = Codes.required(r.str("otpRefNo"), "Request a verification code first.");
        synchronized (s) {
            Account a = s.account(username);
            if (a == null) {
                return Reply.fail(Codes.UNKNOWN_USER, "We could not find an account with that e-mail address.");
            }
            Codes.requireOtp(s, otpRefNo, Otp.Channel.EMAIL, a.email, Otp.Purpose.REGISTER_DEVICE, otp);
            s.registerDevice(a.email, deviceId);
            return Reply.ok("Your device is registered. You can now log in on it.");
        }
    }
}
