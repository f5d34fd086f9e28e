/*
 * Retrofit POSTs for email and SMS verification: sending an OTP to each channel, validating an
 * OTP, and generating an auth token. Each call sends one request model and parses its own response
 * model, and the interface fixes no order between them.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.GenerateAuthTokenRequest;
import com.dorvoria.mobilewallet.network.models.GenerateAuthTokenResponse;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendEmailVerificationCodeResponse;
import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendMobileNoVerificationCodeResponse;
import com.dorvoria.mobilewallet.network.models.ValidateEmailRequest;
import com.dorvoria.mobilewallet.network.models.ValidateEmailResponse;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoRequest;
import com.dorvoria.mobilewallet.network.models.ValidateMobileNoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VerificationApi {

    /**
     * The validate calls share the client/ prefix with the resend calls in ClientOtpApi.
     */
    @POST("client/validate-email-otp")
    Call<ValidateEmailResponse> validateEmailOtp(@Body ValidateEmailRequest request);

    @POST("client/validate-sms-otp")
    Call<ValidateMobileNoResponse> validateSmsOtp(@Body ValidateMobileNoRequest request);

    @POST("client/send-email-otp")
    Call<SendEmailVerificationCodeResponse> sendEmailOtp(@Body SendEmailVerificationCodeRequest request);

    @POST("client/send-sms-otp")
    Call<SendMobileNoVerificationCodeResponse> sendSmsOtp(@Body SendMobileNoVerificationCodeRequest request);

    /**
     * Token generation is the only call here outside client/; it lives under service/.
     */
    @POST("service/generate-auth-token")
    Call<GenerateAuthTokenResponse> generateAuthToken(@Body GenerateAuthTokenRequest request);
}
