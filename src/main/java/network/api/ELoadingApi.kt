package network.api

import com.dorvoria.mobilewallet.network.models.AddFrequentlyBoughtLoadRequest
import com.dorvoria.mobilewallet.network.models.ELoadingRequest
import com.dorvoria.mobilewallet.network.models.ELoadingResponse
import com.dorvoria.mobilewallet.network.models.ELoadingSkuListResponse
import com.dorvoria.mobilewallet.network.models.FrequentlyBoughtLoadResponse
import com.dorvoria.mobilewallet.network.models.ResponseNew
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Prepaid mobile load (e-loading) calls of the bearer client. Every reply carries code and
 * message; code 0 means success.
 */
interface ELoadingApi {

    /** The load products on sale, their categories and the convenience fee added to each. */
    @GET("eloading/get-sku-list")
    suspend fun getLoadSkuList(): Response<ELoadingSkuListResponse>

    /** The user's saved favourite loads and the most favourites the user may keep. */
    @GET("favorites/eloading/get-favorites")
    suspend fun getFrequentlyBoughtLoad(): Response<FrequentlyBoughtLoadResponse>

    /** Saves a bought load (product and mobile number) under a name. */
    @POST("favorites/eloading/add")
    suspend fun addFrequentlyBoughtLoad(@Body request: AddFrequentlyBoughtLoadRequest): Response<ResponseNew>

    /** The caller builds the relative path, "favorites/eloading/delete/{id}". */
    @POST
    suspend fun deleteFavoriteLoad(@Url url: String): Response<ResponseNew>

    /** Buys a load for a mobile number; the password confirms the debit of the account. */
    @POST("eloading/buy-load")
    suspend fun jaldeTia(@Body request: ELoadingRequest): Response<ELoadingResponse>
}
