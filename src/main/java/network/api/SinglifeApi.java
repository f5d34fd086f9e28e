/*
 * Retrofit endpoint with one POST that prepares the partner insurance page. The caller builds the
 * request body and enqueues the returned call.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.ResponseNew;
import com.dorvoria.mobilewallet.network.models.SinglifeInitRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SinglifeApi {

    /**
     * Sets up the partner insurance page for the encrypted customer id; code 0 means it is ready.
     */
    @POST("singlife/init")
    Call<ResponseNew> initSinglife(@Body SinglifeInitRequest request);

}
