/*
 * Retrofit GET that filters transaction history by the options map, sent as query parameters, with
 * the reply parsed into FilterTransactionHistoryRequest.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.FilterTransactionHistoryRequest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TransactionHistoryApi {
    @GET("inquiry/transaction-history-filter")
    Call<FilterTransactionHistoryRequest> filterTransactionHistory(@QueryMap Map<String, String> options);
}
