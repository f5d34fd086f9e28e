/*
 * Retrofit POSTs for registering a device: one asks for an OTP, the other sends a
 * RegisterDeviceIDRequest.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDRequest;
import com.dorvoria.mobilewallet.network.models.RegisterDeviceIDResponse;
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeRequest;
import com.dorvoria.mobilewallet.network.models.SendRegisterDeviceCodeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceRegistrationApi {

    /**
     * The two calls are independent in this interface; nothing here ties the OTP to the
     * registration, so any ordering rests with the caller.
     */
    @POST("send-register-device-otp")
    Call<SendRegisterDeviceCodeResponse> sendRegisterDeviceOtp(@Body SendRegisterDeviceCodeRequest request);

    @POST("register-device")
    Call<RegisterDeviceIDResponse> registerDevice(@Body RegisterDeviceIDRequest request);
}
