/*
 * Reads and writes one saved country name in a private preferences file that is opened afresh on
 * each access, and reports the current network's country code in upper case, so "us" becomes "US".
 */
package carrier

import android.app.Application
import android.telephony.TelephonyManager

/**
 * The saved country name, and the country of the mobile network the device is on.
 */
class CarrierDataSource(private val application: Application, private val telephonyManager: TelephonyManager) {
    private val preferences get() = application.getSharedPreferences("country_subscription", 0)

    var savedCountry: String?
        get() = preferences.getString("country_name", null)
        set(value) = preferences.edit().putString("country_name", value).apply()

    fun networkCountryCode(): String = telephonyManager.networkCountryIso.uppercase()
}
