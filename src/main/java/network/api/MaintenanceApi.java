/*
 * Retrofit calls that update contact details and file an update-info request, both as POSTs with a
 * body, plus a parameterless GET on verify-update-info-request.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsRequest;
import com.dorvoria.mobilewallet.network.models.UpdateContactDetailsResponse;
import com.dorvoria.mobilewallet.network.models.UpdateInfoRequest;
import com.dorvoria.mobilewallet.network.models.UpdateInfoResponse;
import com.dorvoria.mobilewallet.network.models.VerifyUpdateInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MaintenanceApi {

    @POST("maintenance/update-contact-details")
    Call<UpdateContactDetailsResponse> updateContactDetails(@Body UpdateContactDetailsRequest request);

    @POST("maintenance/update-info-request")
    Call<UpdateInfoResponse> updateInfoRequest(@Body UpdateInfoRequest request);

    /**
     * Sends no query parameters or body; the reply is parsed into VerifyUpdateInfoResponse.
     */
    @GET("maintenance/verify-update-info-request")
    Call<VerifyUpdateInfoResponse> verifyUpdateInfoRequest();

}
