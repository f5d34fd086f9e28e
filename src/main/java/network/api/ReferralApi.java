/*
 * Retrofit POST that updates the referral code and parses the reply into the generic Response
 * model.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.UpdateReferralCodeRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReferralApi {

    @POST("maintenance/update-referral-code")
    Call<Response> updateReferralCode(@Body UpdateReferralCodeRequest request);

}
