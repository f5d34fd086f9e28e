/*
 * Retrofit POSTs for payment details, an auth code and the scan-to-pay-abroad setting, each
 * sending one request object as the body.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.GetAuthCodeRequest;
import com.dorvoria.mobilewallet.network.models.GetAuthCodeResponse;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsRequest;
import com.dorvoria.mobilewallet.network.models.GetPaymentDetailsResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.SetScanToPayAbroadRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentApi {

    @POST("get-payment-details")
    Call<GetPaymentDetailsResponse> getPaymentDetails(@Body GetPaymentDetailsRequest request);

    @POST("auth/get-authcode")
    Call<GetAuthCodeResponse> getAuthCode(@Body GetAuthCodeRequest request);

    /**
     * Replies with the generic Response model rather than a dedicated type, and its path sits at
     * the top level, unlike auth/get-authcode.
     */
    @POST("set-scan-to-pay-abroad")
    Call<Response> setScanToPayAbroad(@Body SetScanToPayAbroadRequest request);

}
