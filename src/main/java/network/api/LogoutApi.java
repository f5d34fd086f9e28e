/*
 * Retrofit POST that sends a LogoutRequest body to the logout path and returns a LogoutResponse.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.LogoutRequest;
import com.dorvoria.mobilewallet.network.models.LogoutResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogoutApi {

    @POST("logout")
    Call<LogoutResponse> logout(@Body LogoutRequest request);
}
