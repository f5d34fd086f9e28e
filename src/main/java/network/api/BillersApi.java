/*
 * Retrofit calls for bill payment: a plain GET for the biller list, a GET whose options map
 * becomes query parameters, and a POST that submits a payment.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.BillerPreviousTransactionRequest;
import com.dorvoria.mobilewallet.network.models.BillerSendRequest;
import com.dorvoria.mobilewallet.network.models.Billers;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface BillersApi {

    @GET("bills-payment/get-billers")
    Call<Billers> getBillers();

    @GET("bills-payment/get-previous-transaction")
    Call<BillerPreviousTransactionRequest> getBillPreviousTransaction(@QueryMap Map<String, String> options);

    /**
     * The reply is parsed into BillerSendRequest, the same class as the body that is sent.
     */
    @POST("bills-payment/submit-transaction")
    Call<BillerSendRequest> submitBillPayment(@Body BillerSendRequest request);
}
