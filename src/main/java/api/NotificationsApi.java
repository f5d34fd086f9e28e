/*
 * Retrofit service that posts the marketing preference request as the body and returns the
 * server's generic Response. The Call sends nothing until it is executed or enqueued.
 */
package api;

import com.dorvoria.mobilewallet.network.models.PRIVAASRequest;
import com.dorvoria.mobilewallet.network.models.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotificationsApi {

    /**
     * Saves the SMS, e-mail and promos marketing choices, each "Y" or "N".
     */
    @POST("maintenance/update-marketing-preferences")
    Call<Response> updateMarketingPreferences(@Body PRIVAASRequest request);

}
