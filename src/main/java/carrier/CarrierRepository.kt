/*
 * Answers country questions from the saved name first and the network's code second, turning
 * either one into a Country of display name and ISO code.
 */
package carrier

import app.model.Country
import app.repository.CountryRepository
import app.topics.SupportedCountryTopics
import java.util.Locale

/**
 * Keeps the last country seen; without one, the country of the mobile network is used.
 */
class CarrierRepository(private val dataSource: CarrierDataSource) : CountryRepository {
    override val previousCountry: String?
        get() = dataSource.savedCountry

    override val previousTopic: String?
        get() = previousCountry?.let { SupportedCountryTopics.topics[it] }

    override fun getLastKnownCountry(): Country {
        val saved = dataSource.savedCountry
        val code = dataSource.networkCountryCode()
        return if (saved != null) {
            // The saved name is mapped back to its code by finding the ISO country whose
            // US-English name equals it, so "Germany" gives "DE"; with no match the network's code
            // is used.
            Country(saved, Locale.getISOCountries().firstOrNull { Locale("", it).getDisplayCountry(Locale.US) == saved } ?: code)
        } else {
            // Without a saved name both parts come from the network code, so "FR" gives
            // Country("France", "FR").
            Country(Locale("", code).getDisplayCountry(Locale.US), code)
        }
    }

    override fun saveCountry(countryName: String) {
        dataSource.savedCountry = countryName
    }

    override fun clearCountry() {
        dataSource.savedCountry = null
    }
}
