/*
 * Retrofit calls for linking, replacing, blocking, unblocking, unlinking and re-pinning a card.
 * All of these are POSTs under card/ with one body each, and there is also a GET for card details.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.AccountDetails;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockATMCardRequest;
import com.dorvoria.mobilewallet.network.models.BlockAndUnblockATMCardResponse;
import com.dorvoria.mobilewallet.network.models.ChangePinATMCardRequest;
import com.dorvoria.mobilewallet.network.models.ChangePinATMCardResponse;
import com.dorvoria.mobilewallet.network.models.LinkATMCardRequest;
import com.dorvoria.mobilewallet.network.models.LinkATMCardResponse;
import com.dorvoria.mobilewallet.network.models.RemoveATMCardRequest;
import com.dorvoria.mobilewallet.network.models.RemoveATMCardResponse;
import com.dorvoria.mobilewallet.network.models.ReplaceATMCardRequest;
import com.dorvoria.mobilewallet.network.models.ReplaceATMCardResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CardApi {

    @POST("card/link-card")
    Call<LinkATMCardResponse> linkCard(@Body LinkATMCardRequest request);

    /**
     * Unlike the rest, this reads from the inquiry/ path, takes no parameters and returns
     * AccountDetails rather than a card-specific type.
     */
    @GET("inquiry/get-card-details")
    Call<AccountDetails> getCardDetails();

    @POST("card/replace-card")
    Call<ReplaceATMCardResponse> replaceCard(@Body ReplaceATMCardRequest request);

    /**
     * Block and unblock share the same request and response classes; only the path tells them
     * apart.
     */
    @POST("card/block-card")
    Call<BlockAndUnblockATMCardResponse> blockCard(@Body BlockAndUnblockATMCardRequest request);

    @POST("card/unblock-card")
    Call<BlockAndUnblockATMCardResponse> unblockCard(@Body BlockAndUnblockATMCardRequest request);

    /**
     * Unlinking uses the RemoveATMCard request and response models.
     */
    @POST("card/unlink-card")
    Call<RemoveATMCardResponse> unlinkCard(@Body RemoveATMCardRequest request);

    @POST("card/change-pin")
    Call<ChangePinATMCardResponse> changePin(@Body ChangePinATMCardRequest request);

}
