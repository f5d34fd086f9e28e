/*
 * Merchant payment calls, each returning a Retrofit Call that sends nothing until executed or
 * enqueued. A scanned QR Ph code is paid in one step through payMerchant, while an order is paid
 * through pay when the user is logged in or through quickPayment when not; both of these reply
 * with the plain Response type.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.PayMayaCreatePaymentRequest;
import com.dorvoria.mobilewallet.network.models.PayMayaCreatePaymentResponse;
import com.dorvoria.mobilewallet.network.models.PayMerchantResponse;
import com.dorvoria.mobilewallet.network.models.PayMerchantSendRequest;
import com.dorvoria.mobilewallet.network.models.PayRequest;
import com.dorvoria.mobilewallet.network.models.QuickPaymentRequest;
import com.dorvoria.mobilewallet.network.models.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The paths are relative, so this interface serves any client whose base URL carries the API root.
 */
public interface PayMayaApi {

    /** Pays a merchant from a scanned QR Ph code (logged in, bearer client). */
    @POST("merchant-payment/pay-merchant")
    Call<PayMerchantResponse> payMerchant(@Body PayMerchantSendRequest request);

    /** Opens an order for a merchant whose code came from the merchant's own QR. */
    @POST("merchant-payment/create-payment")
    Call<PayMayaCreatePaymentResponse> createPayment(@Body PayMayaCreatePaymentRequest request);

    /** Pays an order opened on a merchant's payment page (logged in). */
    @POST("merchant-payment/pay")
    Call<Response> pay(@Body PayRequest request);

    /**
     * Same as pay for a user who is not logged in; the credentials travel in the body. Lives
     * under "service/" like the quick transfer.
     */
    @POST("service/quick-payment")
    Call<Response> quickPayment(@Body QuickPaymentRequest request);
}
