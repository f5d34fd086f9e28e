package network.api;

import com.dorvoria.mobilewallet.network.models.DeleteQRRequest;
import com.dorvoria.mobilewallet.network.models.GenerateQRRequest;
import com.dorvoria.mobilewallet.network.models.GenerateQRResponse;
import com.dorvoria.mobilewallet.network.models.GetPartnerInstitutionResponse;
import com.dorvoria.mobilewallet.network.models.GetQRListResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.UpdateQRDetailsRequest;
import com.dorvoria.mobilewallet.network.models.UpdateQRDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Student QR codes: fixed pay QRs that a parent makes for a child at a partner school, each with
 * its own alias and daily limit (bearer client).
 */
public interface QrApiService {

    /** The partner institutions, each with its QR limit and the daily limits it allows. */
    @GET("student-qr/get-partner-institutions")
    Call<GetPartnerInstitutionResponse> getPartnerInstitutions();

    /** The user's student QRs and the most QRs the user may hold. */
    @GET("student-qr/get-qr-list")
    Call<GetQRListResponse> getQrList();

    /** Registers a new student QR under the payment code built on the device. */
    @POST("student-qr/generate-qr")
    Call<GenerateQRResponse> generateStudentQr(@Body GenerateQRRequest request);

    /** Changes a QR's alias and daily limit, and blocks ("Y") or unblocks ("N") it. */
    @POST("student-qr/update-qr-details")
    Call<UpdateQRDetailsResponse> updateQRDetails(@Body UpdateQRDetailsRequest request);

    /** Deletes a student QR. */
    @POST("student-qr/delete-qr")
    Call<Response> deleteQr(@Body DeleteQRRequest request);
}
