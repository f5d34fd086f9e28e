/*
 * Declares the Retrofit calls for client registration, application reconsideration and multipart
 * uploads of the client's video and documents. Uploads come in two styles. MultipartBody.Part
 * parameters must already carry their own part headers, while for named RequestBody parameters
 * Retrofit writes the Content-Disposition and Content-Transfer-Encoding headers from the
 * annotation. Several methods post to the same two upload paths and differ only in which parts and
 * which fixed file name they send; every upload includes a refNo part.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.ReconsiderApplicationRequest;
import com.dorvoria.mobilewallet.network.models.ReconsiderApplicationResponse;
import com.dorvoria.mobilewallet.network.models.RegisterRequest;
import com.dorvoria.mobilewallet.network.models.RegisterResponse;
import com.dorvoria.mobilewallet.network.models.Response;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ClientDocumentApi {

    /**
     * Registration sends one RegisterRequest as the body rather than a multipart form.
     */
    @POST("client/register")
    Call<RegisterResponse> register(@Body RegisterRequest request);

    @POST("reconsider-application")
    Call<ReconsiderApplicationResponse> submitReconsideration(@Body ReconsiderApplicationRequest request);

    @Multipart
    @POST("client/upload-video")
    Call<Response> uploadVideoFields(
            @Part MultipartBody.Part currentDeviceDatetime,
            @Part MultipartBody.Part deviceId,
            @Part MultipartBody.Part currentLocationLatitude,
            @Part MultipartBody.Part currentLocationLongtitude,
            @Part MultipartBody.Part refNo,
            @Part MultipartBody.Part file
    );

    /**
     * Sends the same metadata fields as uploadVideoFields, but to the document path and with no
     * file part.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadDocumentFields(
            @Part MultipartBody.Part currentDeviceDatetime,
            @Part MultipartBody.Part deviceId,
            @Part MultipartBody.Part currentLocationLatitude,
            @Part MultipartBody.Part currentLocationLongtitude,
            @Part MultipartBody.Part refNo);

    /**
     * Same path as uploadIdFront and the other document uploads, but the caller builds all three
     * parts, including the file name.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadDocument(
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part refNo,
            @Part MultipartBody.Part documentType);


    /**
     * Retrofit wraps each value as form-data; name="<value>". The value file";
     * filename="selfvideo.mp4 therefore closes the name quote early and yields form-data;
     * name="file"; filename="selfvideo.mp4", which gives the part a file name. That name is fixed,
     * whatever bytes the body holds.
     */
    @Multipart
    @POST("client/upload-video")
    Call<Response> uploadSelfVideo(
            @Part(value = "currentLocationLatitude", encoding = "7bit") RequestBody currentLocationLatitude,
            @Part(value = "currentLocationLongtitude", encoding = "7bit") RequestBody currentLocationLongtitude,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "deviceId", encoding = "7bit") RequestBody deviceId,
            @Part(value = "currentDeviceDatetime", encoding = "7bit") RequestBody currentDeviceDatetime,
            @Part(value = "file\"; filename=\"selfvideo.mp4", encoding = "binary") RequestBody file
    );


    /**
     * The three-part document uploads differ only in the file name embedded in the part name,
     * idfront.jpg here; the documentType part is sent separately, exactly as the caller supplies
     * it.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadIdFront(
            @Part(value = "file\"; filename=\"idfront.jpg", encoding = "binary") RequestBody file,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "documentType", encoding = "7bit") RequestBody documentType
    );

    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadIdBack(
            @Part(value = "file\"; filename=\"idback.jpg", encoding = "binary") RequestBody file,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "documentType", encoding = "7bit") RequestBody documentType
    );

    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadSelfie(
            @Part(value = "file\"; filename=\"selfie.jpg", encoding = "binary") RequestBody file,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "documentType", encoding = "7bit") RequestBody documentType
    );

    /**
     * Same as uploadSelfie, plus a fourth part named data1 that carries selfieData.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadSelfieWithData(
            @Part(value = "file\"; filename=\"selfie.jpg", encoding = "binary") RequestBody file,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "documentType", encoding = "7bit") RequestBody documentType,
            @Part(value = "data1", encoding = "7bit") RequestBody selfieData
    );

    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadIdSupp(
            @Part(value = "file\"; filename=\"idsupp.jpg", encoding = "binary") RequestBody file,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "documentType", encoding = "7bit") RequestBody documentType
    );

    /**
     * The file part is named with signature.jpg by the same quote trick, so the server sees that
     * file name for any image passed.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadSignature(
            @Part(value = "file\"; filename=\"signature.jpg", encoding = "binary") RequestBody file,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "documentType", encoding = "7bit") RequestBody documentType
    );

    /**
     * Posts to the same path as submitReconsideration but declares no body, so the request carries
     * no ReconsiderApplicationRequest payload.
     */
    @POST("reconsider-application")
    Call<ReconsiderApplicationResponse> reconsiderApplication();
}
