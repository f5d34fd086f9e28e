/*
 * Retrofit POST that sends a CashInRequest to generate a reference number, which comes back in a
 * CashInResponse.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.CashInRequest;
import com.dorvoria.mobilewallet.network.models.CashInResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CashInApi {
    @POST("cash-in/generate-refno")
    Call<CashInResponse> generateRefNo(@Body CashInRequest request);
}
