/*
 * Retrofit endpoints that check a user against the national ID record, one by typed personal
 * details and one by the saved ID number. Both post a JSON body and answer with the same response
 * type.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.PhilSysVerifyQRRequest;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyRequest;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each method only builds a Call; nothing is sent until the caller enqueues or executes it.
 */
public interface PhilSysService {
    /**
     * Checks the typed names, sex and birthday against the national ID record of the SwiftPass
     * session.
     */
    @POST("philsys-verify/philsys-verify")
    Call<PhilSysVerifyResponse> verifyPhilsys(@Body PhilSysVerifyRequest request);

    /**
     * Checks the saved national ID number (PCN) against the SwiftPass session.
     */
    @POST("philsys-verify/philsys-verify-qr")
    Call<PhilSysVerifyResponse> verifyQr(@Body PhilSysVerifyQRRequest request);
}
