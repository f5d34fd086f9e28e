/*
 * Retrofit service for the account selfie. The raw body is returned unparsed, for the caller to
 * decode.
 */
package api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SelfieApi {

    /**
     * Returns the raw bytes of the account's selfie, asked for with {"documentType": "SELFIE"}.
     */
    @POST("inquiry/get-document")
    Call<ResponseBody> getSelfie(@Body Map<String, String> body);
}
