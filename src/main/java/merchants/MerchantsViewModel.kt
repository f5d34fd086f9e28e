/*
 * Two state flows, partners and searchQuery, are written only inside the class and exposed
 * read-only.
 */
package merchants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvoria.mobilewallet.network.models.PagIbigLoyaltyCardPartnersModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pagibig.PartnersRepository

/**
 * Holds the partner merchants, loaded once when the view model is made, and the search text, so
 * both survive a configuration change.
 */
class MerchantsViewModel(private val repository: PartnersRepository) : ViewModel() {

    /**
     * Empty until the load in init finishes, so observers first see no partners.
     */
    private val _partners = MutableStateFlow<List<PagIbigLoyaltyCardPartnersModel>>(emptyList())
    val partners: StateFlow<List<PagIbigLoyaltyCardPartnersModel>> = _partners.asStateFlow()

    /**
     * Null until setSearchQuery is called; the view model does no filtering itself.
     */
    private val _searchQuery = MutableStateFlow<String?>(null)
    val searchQuery: StateFlow<String?> = _searchQuery.asStateFlow()

    init {
        // viewModelScope cancels the load if the view model is cleared first, and the load runs
        // once per view model rather than once per screen.
        viewModelScope.launch {
            _partners.value = repository.getPartners()
        }
    }

    fun setSearchQuery(query: String?) {
        _searchQuery.value = query
    }
}
