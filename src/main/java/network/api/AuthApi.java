/*
 * Retrofit POST calls for login, password changes and resets, terms acceptance, account
 * registration and recovery. Each one sends a single request object as the body and parses the
 * reply into its own response type. Paths have no leading slash, so Retrofit resolves them under
 * the base URL's path, which must end in "/". Nothing is sent until the returned Call is executed
 * or enqueued, and a Call runs only once, so a retry needs clone().
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.AcceptTCDPRequest;
import com.dorvoria.mobilewallet.network.models.AcceptTCDPResponse;
import com.dorvoria.mobilewallet.network.models.ChangePasswordRequest;
import com.dorvoria.mobilewallet.network.models.ChangePasswordResponse;
import com.dorvoria.mobilewallet.network.models.ForgotPasswordRequest;
import com.dorvoria.mobilewallet.network.models.ForgotPasswordResponse;
import com.dorvoria.mobilewallet.network.models.LoginRequest;
import com.dorvoria.mobilewallet.network.models.LoginResponse;
import com.dorvoria.mobilewallet.network.models.RecoverAccountRequest;
import com.dorvoria.mobilewallet.network.models.RecoverAccountResponse;
import com.dorvoria.mobilewallet.network.models.RegisterExistingAccountRequest;
import com.dorvoria.mobilewallet.network.models.RegisterExistingAccountResponse;
import com.dorvoria.mobilewallet.network.models.ResetPasswordRequest;
import com.dorvoria.mobilewallet.network.models.ResetPasswordResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthApi {

    @POST("login")
    Call<LoginResponse> login(@Body LoginRequest request);

    @POST("change-password")
    Call<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest request);

    @POST("accept-tc-dp")
    Call<AcceptTCDPResponse> acceptTcdp(@Body AcceptTCDPRequest request);

    @POST("reset-password")
    Call<ResetPasswordResponse> resetPassword(@Body ResetPasswordRequest request);

    @POST("register-existing-account")
    Call<RegisterExistingAccountResponse> registerExistingAccount(@Body RegisterExistingAccountRequest request);

    /**
     * The OTP request uses the ForgotPassword request and response models rather than types named
     * after the reset step.
     */
    @POST("send-reset-password-otp")
    Call<ForgotPasswordResponse> sendResetPasswordOtp(@Body ForgotPasswordRequest request);

    @POST("recover-account")
    Call<RecoverAccountResponse> recoverAccount(@Body RecoverAccountRequest request);
}
