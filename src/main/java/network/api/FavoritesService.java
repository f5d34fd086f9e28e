/*
 * Retrofit declarations only; each returns a Call that sends nothing until executed or enqueued.
 * Adding and deleting both reply with the shared Response type, while listing has its own
 * GetFavoritesResponse that carries the list and its limit.
 */
package network.api;

import com.dorvoria.mobilewallet.network.models.AddFavoritesRequest;
import com.dorvoria.mobilewallet.network.models.DeleteFavoriteRequest;
import com.dorvoria.mobilewallet.network.models.GetFavoritesResponse;
import com.dorvoria.mobilewallet.network.models.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The user's favorite billers: saved billers with their field values, listed on the pay-bills
 * screen and filled back into the bills-payment form.
 */
public interface FavoritesService {

    /**
     * Code 0 carries the favorites and maxCount, the most the user may keep.
     */
    @GET("favorites/get-favorite-billers")
    Call<GetFavoritesResponse> getFavorites();

    /**
     * Adds one biller with its saved field values; the maxCount limit from getFavorites is not
     * checked here.
     */
    @POST("favorites/add-favorite-biller")
    Call<Response> addFavorite(@Body AddFavoritesRequest request);

    /**
     * Removes the favorite saved for the given biller code.
     */
    @POST("favorites/delete-favorite-biller")
    Call<Response> deleteFavorite(@Body DeleteFavoriteRequest request);
}
