/*
 * Retrofit service for stored document pictures. The response body is left unparsed, so the caller
 * reads the image bytes itself.
 */
package api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DocumentApi {

    /**
     * Returns the raw bytes of a stored document picture, e.g. {"documentType": "ATMCARD"} for the
     * picture of the account's ATM card.
     */
    @POST("inquiry/get-document")
    Call<ResponseBody> fetchDocument(@Body Map<String, String> body);
}
