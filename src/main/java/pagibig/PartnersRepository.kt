/*
 * Loads the loyalty card partner list by switching to the IO dispatcher, so a caller on the main
 * thread can suspend while the client call runs on an IO thread.
 */
package pagibig

import com.dorvoria.mobilewallet.network.models.PagIbigLoyaltyCardPartnersModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import merchants.NetworkClient

/**
 * The housing-fund loyalty card partners, read through the client off the main thread.
 */
class PartnersRepository(private val networkClient: NetworkClient) {

    /**
     * Any exception the client throws reaches the caller.
     */
    suspend fun getPartners(): List<PagIbigLoyaltyCardPartnersModel> = withContext(Dispatchers.IO) {
        networkClient.getLoyaltyCardPartners()
    }
}
