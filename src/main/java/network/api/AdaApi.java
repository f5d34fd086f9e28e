/*
 * Retrofit calls for the ADA feature: a parameterless GET for merchants and a POST that sends an
 * EnrollADARequest as the body.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.EnrollADARequest;
import com.dorvoria.mobilewallet.network.models.EnrollADAResponse;
import com.dorvoria.mobilewallet.network.models.GetMerchantsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AdaApi {

    @GET("ada/get-ada-merchants")
    Call<GetMerchantsResponse> getAdaMerchants();

    @POST("ada/enroll-ada")
    Call<EnrollADAResponse> enrollAda(@Body EnrollADARequest request);
}
