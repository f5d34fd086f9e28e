/*
 * create hands out a MerchantsViewModel bound to the factory's repository and rejects any other
 * class.
 */
package merchants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pagibig.PartnersRepository

/**
 * Makes MerchantsViewModel with its partners repository.
 */
class MerchantsViewModelFactory(private val repository: PartnersRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so asking for ViewModel itself yields a
        // MerchantsViewModel.
        if (modelClass.isAssignableFrom(MerchantsViewModel::class.java)) {
            return MerchantsViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
