/*
 * View model that only holds three repositories as public properties. It has no logic of its own,
 * so callers use the repositories through it.
 */
package profile

import androidx.lifecycle.ViewModel
import app.country.CountrySubscriptionRepository
import cached.CachedRepository
import com.dorvoria.mobilewallet.data.repository.location.LocationRepository

class ProfileViewModel(
    val cachedRepository: CachedRepository,
    val locationRepository: LocationRepository,
    val countrySubscriptionRepository: CountrySubscriptionRepository
) : ViewModel()
