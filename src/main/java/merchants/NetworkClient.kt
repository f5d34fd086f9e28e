/*
 * Each call builds a new LocationDatabaseHelper from the stored context, prepares its database,
 * then reads the partners; nothing is cached between calls.
 */
package merchants

import android.content.Context
import app.location.LocationDatabaseHelper
import com.dorvoria.mobilewallet.network.models.PagIbigLoyaltyCardPartnersModel

/**
 * Source of the partner merchants list. The partners ship with the app in the bundled code tables
 * (LocationDatabaseHelper), so no request leaves the device. Blocking: call it off the main
 * thread.
 */
class NetworkClient(private val context: Context) {

    fun getLoyaltyCardPartners(): List<PagIbigLoyaltyCardPartnersModel> {
        val databaseHelper = LocationDatabaseHelper(context)
        // Preparation comes first on every call, ahead of the read.
        databaseHelper.prepareDatabase()
        return databaseHelper.getLoyaltyCardPartners()
    }
}
