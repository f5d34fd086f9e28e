/*
 * Retrofit POSTs that ask for an SMS or email OTP to be sent again, each with its own request and
 * response model and both under the client/ path.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.ResendEmailOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendEmailOTPResponse;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPRequest;
import com.dorvoria.mobilewallet.network.models.ResendSMSOTPResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ClientOtpApi {

    @POST("client/resend-sms-otp")
    Call<ResendSMSOTPResponse> resendSmsOtp(@Body ResendSMSOTPRequest request);
    @POST("client/resend-email-otp")
    Call<ResendEmailOTPResponse> resendEmailOtp(@Body ResendEmailOTPRequest request);

}
