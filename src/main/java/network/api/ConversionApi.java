/*
 * Each method returns a Retrofit Call that does nothing until executed or enqueued. Linking runs
 * through verifyLinkAccount or linkAccount, register signs up, and the five upload methods post
 * images to one shared path before submit sends them for verification.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.HMConvertRequest;
import com.dorvoria.mobilewallet.network.models.HMConvertResponse;
import com.dorvoria.mobilewallet.network.models.IxleRexATMPinResponse;
import com.dorvoria.mobilewallet.network.models.PagIBIGLinkAccountRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGRegisterRequest;
import com.dorvoria.mobilewallet.network.models.PagIBIGVerifyATMPINRequest;
import com.dorvoria.mobilewallet.network.models.RegisterResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.dorvoria.mobilewallet.network.models.VerifyLinkAccountResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Loyalty-card (Pag-IBIG) account linking, sign-up and card conversion. The uploads share the
 * document path of ClientDocumentApi; documentType tells the server which document it is.
 */
public interface ConversionApi {

    /**
     * Checks the ATM PIN of the card named in the link-account data. A wrong PIN answers -51 with
     * pinAllowedRetries.
     */
    @POST("pagibig/verify-atm-pin")
    Call<IxleRexATMPinResponse> verifyAtmPin(@Body PagIBIGVerifyATMPINRequest request);

    /**
     * Converts an existing card into a wallet account. -730 means a request is already pending,
     * -731 that it was rejected.
     */
    @POST("card/convert-card")
    Call<HMConvertResponse> convert(@Body HMConvertRequest request);

    /**
     * Matches the details with the loyalty account and sends a code to the mobile number.
     */
    @POST("pagibig/link-account")
    Call<VerifyLinkAccountResponse> linkAccount(@Body PagIBIGLinkAccountRegisterRequest request);

    /**
     * Matches the details with the loyalty account. -172, -173 and -174 tell that the mobile
     * number, the e-mail address or both differ from the ones on record.
     */
    @POST("pagibig/verify-link-account")
    Call<VerifyLinkAccountResponse> verifyLinkAccount(@Body PagIBIGLinkAccountRegisterRequest request);

    /**
     * Unlike the uploads, register sends its request as one serialized body.
     */
    @POST("pagibig/register")
    Call<RegisterResponse> register(@Body PagIBIGRegisterRequest request);

    /**
     * The part name carries the file name: Retrofit writes it inside the quotes of name, so the
     * header reads name="file"; filename="loyaltycard.jpg" and the server sees a file upload.
     * encoding sets each part's Content-Transfer-Encoding, binary for the image and 7bit for the
     * text fields.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadLoyaltyCard(
            @Part(value = "file\"; filename=\"loyaltycard.jpg", encoding = "binary") RequestBody file,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "documentType", encoding = "7bit") RequestBody documentType
    );

    /**
     * Same shape as uploadLoyaltyCard; only the file name differs, selfie.jpg, and documentType
     * must still say which document it is.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadSelfie(
            @Part(value = "file\"; filename=\"selfie.jpg", encoding = "binary") RequestBody file,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "documentType", encoding = "7bit") RequestBody documentType
    );

    /**
     * Differs only in the file name, signature.jpg; without the filename in the part name, the
     * image would be sent as a plain field rather than a file.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadSignature(
            @Part(value = "file\"; filename=\"signature.jpg", encoding = "binary") RequestBody file,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "documentType", encoding = "7bit") RequestBody documentType
    );

    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadIdFront(
            @Part(value = "file\"; filename=\"idfront.jpg", encoding = "binary") RequestBody file,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "documentType", encoding = "7bit") RequestBody documentType
    );

    /**
     * Uses idback.jpg; refNo and documentType are RequestBody parts too, so plain strings must be
     * wrapped in a RequestBody before the call.
     */
    @Multipart
    @POST("client/upload-document")
    Call<Response> uploadIdBack(
            @Part(value = "file\"; filename=\"idback.jpg", encoding = "binary") RequestBody file,
            @Part(value = "refNo", encoding = "7bit") RequestBody refNo,
            @Part(value = "documentType", encoding = "7bit") RequestBody documentType
    );

    /**
     * Sends the uploaded documents of the pending account for verification.
     */
    @POST("pagibig/submit-verification")
    Call<Response> submit();
}
