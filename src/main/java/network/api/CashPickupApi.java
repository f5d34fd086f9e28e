/*
 * Retrofit calls for cash pickup. Three GETs take an options map as query parameters (centers,
 * previous transaction, outstanding transactions), and two POSTs transmit or refund a transaction.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.PickUpMoneyCenterList;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyPreviousTransactionResponse;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyRequest;
import com.dorvoria.mobilewallet.network.models.PickUpMoneyRequestList;
import com.dorvoria.mobilewallet.network.models.RefundTransactionRequest;
import com.dorvoria.mobilewallet.network.models.RefundTransactionResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface CashPickupApi {

    /**
     * Retrofit rejects a null map, key or value with IllegalArgumentException when it builds the
     * request, so callers must leave out absent options rather than pass null.
     */
    @GET("cash-pickup/get-pickup-centers")
    Call<PickUpMoneyCenterList> getPickupCenters(@QueryMap Map<String, String> options);

    @GET("cash-pickup/get-previous-transaction")
    Call<PickUpMoneyPreviousTransactionResponse> getPickupPreviousTransaction(@QueryMap Map<String, String> options);

    @GET("cash-pickup/get-outstanding-transactions")
    Call<PickUpMoneyRequestList> getOutstandingTransactions(@QueryMap Map<String, String> options);

    /**
     * The reply is parsed into PickUpMoneyRequest, the same class as the body.
     */
    @POST("cash-pickup/transmit-transaction")
    Call<PickUpMoneyRequest> transmitTransaction(@Body PickUpMoneyRequest request);

    @POST("cash-pickup/refund-transaction")
    Call<RefundTransactionResponse> refundTransaction(@Body RefundTransactionRequest request);

}
