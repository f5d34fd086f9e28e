/*
 * One Retrofit call that files a limit-increase request; the returned Call sends nothing until
 * executed or enqueued.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.IncreaseLimitRequest;
import com.dorvoria.mobilewallet.network.models.IncreaseLimitResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The path is relative to the base URL of the client that creates this service.
 */
public interface IncreaseLimitApi {

    /**
     * Files a request to raise the account's limit; requestType is the chosen eligibility and
     * idType the ID number that proves it. The reply carries the request's refNo.
     */
    @POST("maintenance/increase-limit-request")
    Call<IncreaseLimitResponse> submitIncreaseLimit(@Body IncreaseLimitRequest request);
}
