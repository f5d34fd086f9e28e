/*
 * Retrofit POST that sends a CheckPasswordRequest and returns the result as a
 * CheckPasswordResponse.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.CheckPasswordRequest;
import com.dorvoria.mobilewallet.network.models.CheckPasswordResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PasswordApi {

    @POST("check-password")
    Call<CheckPasswordResponse> checkPassword(@Body CheckPasswordRequest request);
}
