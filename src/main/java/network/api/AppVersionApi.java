/*
 * Retrofit GET with no parameters that fetches the app version as a GetAppVersionResponse.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.GetAppVersionResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AppVersionApi {
    @GET("get-app-version")
    Call<GetAppVersionResponse> getAppVersion();
}
