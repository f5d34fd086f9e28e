/*
 * Exposes the stored country and topic as nullable values, so callers must handle nothing being
 * stored.
 */
package app.repository

import app.model.Country

/**
 * The country the device was last seen in, and the topic that goes with it.
 */
interface CountryRepository {
    val previousCountry: String?

    val previousTopic: String?

    fun getLastKnownCountry(): Country

    fun saveCountry(countryName: String)

    fun clearCountry()
}
