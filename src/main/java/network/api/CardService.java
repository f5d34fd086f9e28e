/*
 * Retrofit builds the implementation. Each method returns a Call that sends nothing until it is
 * executed or enqueued, and a Call runs only once, so a retry needs clone. Paths are relative to
 * the base URL of the client that creates the service.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.AccountDetails;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.LinkMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.LinkMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.RemoveMasterCardRequest;
import com.dorvoria.mobilewallet.network.models.RemoveMasterCardResponse;
import com.dorvoria.mobilewallet.network.models.RenewMastercardRequest;
import com.dorvoria.mobilewallet.network.models.RenewMastercardResponse;
import com.dorvoria.mobilewallet.network.models.RequestCVVRequest;
import com.dorvoria.mobilewallet.network.models.RequestCVVResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The virtual Mastercard. Cards are named by their encrypted number (cardno_encrypted of the
 * account details), never by the number shown on screen.
 */
public interface CardService {

    /**
     * The same card inquiry as CardApi.getCardDetails; the Mastercard is in masterCardDetails.
     */
    @GET("inquiry/get-card-details")
    Call<AccountDetails> getAccountDetails();

    @POST("card/request-cvv")
    Call<RequestCVVResponse> requestCvv(@Body RequestCVVRequest request);

    /**
     * Blocking and unblocking share one request type and one reply type; only the path decides
     * which action runs, so calling the wrong method does the opposite.
     */
    @POST("card/block-mastercard")
    Call<BlockAndUnblockMasterCardResponse> blockCard(@Body BlockAndUnblockMasterCardRequest request);

    @POST("card/unblock-mastercard")
    Call<BlockAndUnblockMasterCardResponse> unblockCard(@Body BlockAndUnblockMasterCardRequest request);

    @POST("card/link-mastercard")
    Call<LinkMasterCardResponse> linkMasterCard(@Body LinkMasterCardRequest request);

    @POST("card/remove-mastercard")
    Call<RemoveMasterCardResponse> removeMasterCard(@Body RemoveMasterCardRequest request);

    @POST("card/renew-mastercard")
    Call<RenewMastercardResponse> renewMastercard(@Body RenewMastercardRequest request);
}
