/*
 * Works out the device's current country and keeps the device's messaging topic subscriptions in
 * line with it. processCurrentCountry first gets a country, using fresh coordinates
 * reverse-geocoded through the Geocoder and falling back to the stored last known country on any
 * failure. It then looks the country name up in SupportedCountryTopics. Unsupported countries drop
 * every topic. Supported ones subscribe to their topic and drop the others, unless the token and
 * topic are unchanged. The previous country name is read before the new one is saved, so the
 * returned status compares the new country against the old value.
 */
package app.country

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.util.Log
import app.model.Country
import app.model.CountryResult
import app.repository.CountryRepository
import app.topics.SupportedCountryTopics
import com.dorvoria.mobilewallet.data.model.Coordinates
import com.dorvoria.mobilewallet.data.repository.location.LocationRepository
import com.dorvoria.mobilewallet.data.repository.messaging.MessagingRepository
import com.dorvoria.mobilewallet.tools.DebugLog
import com.huawei.hms.common.ApiException
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Repository handling country detection and messaging topic subscriptions.
 */
class CountrySubscriptionRepository(
    private val locationRepository: LocationRepository,
    private val messagingRepository: MessagingRepository,
    private val countryRepository: CountryRepository,
    private val geocoder: Geocoder
) {
    /**
     * Converts coordinates to Country using geocoding.
     */
    private suspend fun getCountryFromCoordinates(coordinates: Coordinates): Country {
        // On API 33 and later the asynchronous listener overload is bridged into a coroutine.
        // Older levels use the blocking overload below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return suspendCancellableCoroutine { continuation ->
                geocoder.getFromLocation(
                    coordinates.latitude,
                    coordinates.longitude,
                    1,
                    object : Geocoder.GeocodeListener {
                        // Only the first address is used, since at most one is requested.
                        override fun onGeocode(addresses: MutableList<Address>) {
                            if (addresses.isNotEmpty()) {
                                continuation.resume(addresses[0].toCountry())
                            } else {
                                // Failure is signalled by throwing, which getCurrentCountry
                                // catches to fall back to the last known country.
                                continuation.resumeWithException(NullPointerException())
                                Log.e("GeocoderHelper", "No address found.")
                            }
                        }

                        // A geocoder error is handled the same way as an empty result.
                        override fun onError(errorMessage: String?) {
                            continuation.resumeWithException(NullPointerException())
                            Log.e("GeocoderHelper", "Geocoding failure: $errorMessage")
                        }
                    })
            }
        } else {
            val address: MutableList<Address>? = geocoder.getFromLocation(
                coordinates.latitude,
                coordinates.longitude,
                1
            )
            // A null or empty result throws, which leads to the same fallback as on newer API
            // levels.
            return address?.firstOrNull()?.toCountry() ?: throw NullPointerException()
        }
    }

    /**
     * When the address has no country code, every ISO country code is scanned for one whose
     * display name equals the address's country name. If none matches, this throws.
     */
    private fun Address.toCountry(): Country {
        val countryName = countryName
        return Country(
            name = countryName,
            code = countryCode ?: Locale.US.language.let { language ->
                Locale.getISOCountries()
                    .firstOrNull { countryCode -> Locale(language, countryCode).displayCountry == countryName }
                    ?: throw NullPointerException()
            }
        )
    }

    /**
     * Gets current country from location or last known.
     */
    private suspend fun getCurrentCountry(): Country = try {
        // Any exception from getting coordinates or from geocoding ends in the catch below.
        locationRepository.getCurrentCoordinates()
            .also { DebugLog.logDebug("current coordinates $it") }
            .let { getCountryFromCoordinates(it) }
            .also { DebugLog.logDebug("current country $it") }
    } catch (e: Exception) {
        countryRepository.getLastKnownCountry()
    }

    /**
     * Compares by country name only. For example, a previous value of null or blank gives
     * SUPPORTED_FIRST_COUNTRY, a previous "A" with a current "B" gives SUPPORTED_NEW_COUNTRY, and
     * a previous "B" with a current "B" gives SUPPORTED_SAME_COUNTRY.
     */
    private fun statusFor(
        previousCountry: String?,
        country: Country
    ): SupportStatus = when {
        previousCountry.isNullOrBlank() -> SupportStatus.SUPPORTED_FIRST_COUNTRY
        country.name != previousCountry -> SupportStatus.SUPPORTED_NEW_COUNTRY
        else -> SupportStatus.SUPPORTED_SAME_COUNTRY
    }

    /**
     * Processes current country detection and updates topic subscriptions.
     */
    @Throws(ApiException::class)
    suspend fun processCurrentCountry(): CountryResult {
        val country = getCurrentCountry()
        // Must be read before any saveCountry call below, because it is what statusFor compares
        // against.
        val previousCountry = countryRepository.previousCountry
        val token = messagingRepository.fetchToken()
        val cachedToken = messagingRepository.getCachedToken()
        val topicName = SupportedCountryTopics.topics[country.name]

        // For a country with no topic, every known topic is unsubscribed, and the stored country
        // is reset to this name.
        if (!SupportedCountryTopics.topics.containsKey(country.name)) {
            messagingRepository.unsubscribeFromTopics(topics = SupportedCountryTopics.topics.values.toList())

            countryRepository.clearCountry()
            countryRepository.saveCountry(countryName = country.name)
            return CountryResult(country, SupportStatus.UNSUPPORTED_COUNTRY)
        }

        val previousTopic = countryRepository.previousTopic
        // Subscription work is skipped when there is no token, or when neither the token nor the
        // topic has changed since the cached values.
        val skipResubscription = token.isBlank() ||
                (token == cachedToken && previousTopic == topicName)

        if (skipResubscription) {
            countryRepository.saveCountry(country.name)
            return CountryResult(country, statusFor(previousCountry, country))
        }

        if (topicName != null) {
            // A failed subscribe is only logged. The method still saves the country and returns a
            // supported status.
            try {
                messagingRepository.subscribeToTopic(topic = topicName, token = token)
            } catch (e: Exception) {
                DebugLog.logDebug("CountryRepository subscribeToTopic $e")
            }
        }

        // Removes every other known topic, but only when some topic had been recorded before.
        if (!previousTopic.isNullOrBlank()) {
            messagingRepository.unsubscribeFromTopics(
                topics = SupportedCountryTopics.topics.values.toList()
                    .filter { it != topicName }
            )
        }

        countryRepository.saveCountry(country.name)
        return CountryResult(country, statusFor(previousCountry, country))
    }
}
