/*
 * Retrofit GET for basic account info; each options entry is URL-encoded into a query parameter
 * when the returned Call runs.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.BasicAccountInfoResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface AccountInfoApi {

    @GET("inquiry/get-basic-acct-info")
    Call<BasicAccountInfoResponse> getBasicAccountInfo(@QueryMap Map<String, String> options);
}
