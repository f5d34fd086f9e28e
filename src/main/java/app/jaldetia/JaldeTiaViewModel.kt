/*
 * Holds the state of a load-buying screen and passes its network actions to JaldeTiaRepository.
 * The selected load, category, provider, search text and mobile number are plain fields set by the
 * UI, and the SKU list, category list and count are read from the repository on each access. Each
 * network action starts a coroutine on the IO dispatcher and calls the repository. Results are not
 * returned here; the UI collects the repository flows that this class re-exposes. Exceptions are
 * mapped to user-facing text and emitted on loadingState. The provider and search helpers compare
 * each load's trimmed provider with selectedProvider, so that field must be set before they are
 * used.
 */
package app.jaldetia

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvoria.mobilewallet.network.models.AddFrequentlyBoughtLoadRequest
import com.dorvoria.mobilewallet.network.models.ELoadingListDetails
import com.dorvoria.mobilewallet.network.models.ELoadingRequest
import com.dorvoria.mobilewallet.network.models.ELoadingResponse
import com.dorvoria.mobilewallet.network.models.FavoriteLoadDetails
import com.dorvoria.mobilewallet.tools.AppIoException
import com.dorvoria.mobilewallet.tools.ResultWrapper
import app.res.StringResourceIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.SocketTimeoutException

class JaldeTiaViewModel(private val repository: JaldeTiaRepository) : ViewModel() {

    /**
     * Public and mutable, so it can be set directly as well as through setSelectedLoad; both paths
     * write the same field.
     */
    var selectedDetails: ELoadingListDetails? = null

    fun setSelectedLoad(details: ELoadingListDetails?) {
        selectedDetails = details
    }

    fun getSelectedLoad(): ELoadingListDetails? = selectedDetails

    /**
     * Each of these flows is the repository's own flow object, so collectors here observe exactly
     * what the repository emits.
     */
    val statusFlow: Flow<ResultWrapper<String>> = repository.skuListStatus

    val favoriteLoadsFlow: StateFlow<ResultWrapper<List<FavoriteLoadDetails>>> = repository.favoriteLoads

    val addLoadResult: SharedFlow<ResultWrapper<String>> = repository.addFavoriteResult

    val promptResult: SharedFlow<ResultWrapper<String>> = repository.deleteFavoriteResult

    val jaldeTiaResult: SharedFlow<ResultWrapper<ELoadingResponse>> = repository.jaldeTiaResult

    /**
     * Created with no replay and no buffer, so emit waits until every active collector takes the
     * message, and a message emitted while nothing collects is lost.
     */
    private val messageChannel = MutableSharedFlow<String>()
    val loadingState: SharedFlow<String> = messageChannel.asSharedFlow()

    private var selectedCategory: String = ""
    private var selectedProvider: String = ""
    private var searchText: String = ""
    private var mobileNumber: String = ""

    /**
     * Read from the repository on each access, so it reflects whatever the last loadSkuList call
     * stored there.
     */
    val loadList: ArrayList<ELoadingListDetails>
        get() = repository.eloadingSkuList

    val categories: ArrayList<String>
        get() = repository.categoryList

    val accountNumber: String
        get() = repository.convenienceFee

    /**
     * Keeps every load whose trimmed provider equals selectedProvider exactly, so a load with
     * provider "Smart " matches a selection of "Smart". This is why the selection should come from
     * the trimmed names that getProvidersForCategory returns.
     */
    val loadsForSelectedProvider: List<ELoadingListDetails>
        get() {
            val providers = ArrayList<ELoadingListDetails>()
            for (load in repository.eloadingSkuList) {
                if (load.provider.trim() == selectedProvider) {
                    providers.add(load)
                }
            }
            return providers
        }

    val skuCount: Int
        get() = repository.maxCount

    fun getSelectedCategory(): String {
        return selectedCategory
    }

    fun setSelectedCategory(selectedCategory: String) {
        this.selectedCategory = selectedCategory
    }

    fun getSelectedProvider(): String {
        return selectedProvider
    }

    fun setSelectedProvider(selectedProvider: String) {
        this.selectedProvider = selectedProvider
    }

    fun getSearchText(): String {
        return searchText
    }

    fun setSearchText(searchText: String) {
        this.searchText = searchText
    }

    fun getMobileNumber(): String {
        return mobileNumber
    }

    fun setMobileNumber(mobileNumber: String) {
        this.mobileNumber = mobileNumber
    }

    /**
     * Runs on the IO dispatcher within viewModelScope, so the work is cancelled when the view
     * model is cleared. The activity is used only to look up message strings on failure.
     */
    fun addFrequentlyBoughtLoad(activity: Activity, addFrequentlyBoughtLoadRequest: AddFrequentlyBoughtLoadRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.addFrequentlyBoughtLoad(activity, addFrequentlyBoughtLoadRequest)
            } catch (ex: Exception) {
                // Branch order matters: SocketTimeoutException is a subclass of IOException and
                // must be tested first, otherwise timeouts would get the network message. The
                // unexpected-error case forwards the exception's own message instead of a resource
                // string.
                when (ex) {
                    is SocketTimeoutException -> messageChannel.emit(
                        activity.getString(StringResourceIds.timeoutMessage)
                    )

                    is AppIoException.UnexpectedErrorException -> messageChannel.emit(
                        ex.message!!
                    )

                    is IOException -> messageChannel.emit(
                        activity.getString(StringResourceIds.networkErrorMessage)
                    )

                    else -> messageChannel.emit(activity.getString(StringResourceIds.genericErrorMessage))
                }
            }
        }
    }

    /**
     * Same launch and error mapping as addFrequentlyBoughtLoad; the request is passed through
     * unchanged and its outcome arrives on jaldeTiaResult.
     */
    fun jaldeTia(activity: Activity, eLoadingRequest: ELoadingRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.jaldeTia(activity, eLoadingRequest)
            } catch (ex: Exception) {
                when (ex) {
                    is SocketTimeoutException -> messageChannel.emit(
                        activity.getString(StringResourceIds.timeoutMessage)
                    )

                    is AppIoException.UnexpectedErrorException -> messageChannel.emit(
                        ex.message!!
                    )

                    is IOException -> messageChannel.emit(
                        activity.getString(StringResourceIds.networkErrorMessage)
                    )

                    else -> messageChannel.emit(activity.getString(StringResourceIds.genericErrorMessage))
                }
            }
        }
    }

    /**
     * The sku argument identifies which favorite to remove; the outcome is observed through
     * promptResult.
     */
    fun deleteFrequentlyBoughtLoad(activity: Activity, sku: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.deleteFrequentlyBoughtLoad(activity, sku)
            } catch (ex: Exception) {
                when (ex) {
                    is SocketTimeoutException -> messageChannel.emit(
                        activity.getString(StringResourceIds.timeoutMessage)
                    )

                    is AppIoException.UnexpectedErrorException -> messageChannel.emit(
                        ex.message!!
                    )

                    is IOException -> messageChannel.emit(
                        activity.getString(StringResourceIds.networkErrorMessage)
                    )

                    else -> messageChannel.emit(activity.getString(StringResourceIds.genericErrorMessage))
                }
            }
        }
    }

    /**
     * Asks the repository to fetch the favorites; the list itself reaches the UI through
     * favoriteLoadsFlow.
     */
    fun loadFrequentlyBoughtLoads(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.getFrequentlyBoughtLoad(activity)
            } catch (ex: Exception) {
                when (ex) {
                    is SocketTimeoutException -> messageChannel.emit(
                        activity.getString(StringResourceIds.timeoutMessage)
                    )

                    is AppIoException.UnexpectedErrorException -> messageChannel.emit(
                        ex.message!!
                    )

                    is IOException -> messageChannel.emit(
                        activity.getString(StringResourceIds.networkErrorMessage)
                    )

                    else -> messageChannel.emit(activity.getString(StringResourceIds.genericErrorMessage))
                }
            }
        }
    }

    /**
     * Filters by the selected provider first, then keeps loads whose name or description contains
     * the query, ignoring case. For example, "data" matches a load named "Data 50". An empty query
     * matches every load of the provider, and the searchText field is not consulted.
     */
    fun searchLoads(name: String): List<ELoadingListDetails> {
        val searchedList = mutableListOf<ELoadingListDetails>()
        for (load in repository.eloadingSkuList) {
            if (load.provider.trim() == selectedProvider) {
                // Check if the search text is contained in either name or description
                if (load.name.contains(name, ignoreCase = true) || load.description.contains(
                        name,
                        ignoreCase = true
                    )
                ) {
                    searchedList.add(load)
                }
            }
        }
        return searchedList
    }

    /**
     * Must finish before loadList, categories and the provider helpers have anything to work on,
     * since they all read the list that this fills.
     */
    fun loadSkuList(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.getLoadSkuList(activity)
            } catch (ex: Exception) {
                when (ex) {
                    is SocketTimeoutException -> messageChannel.emit(
                        activity.getString(StringResourceIds.timeoutMessage)
                    )

                    is AppIoException.UnexpectedErrorException -> messageChannel.emit(
                        ex.message!!
                    )

                    is IOException -> messageChannel.emit(
                        activity.getString(StringResourceIds.networkErrorMessage)
                    )

                    else -> messageChannel.emit(activity.getString(StringResourceIds.genericErrorMessage))
                }
            }
        }
    }

    // Keeps the first load of each provider, groups them by category and
    // returns the trimmed provider names with their icon URLs
    fun getProvidersForCategory(category: String): List<Pair<String, String>> {
        // Keys are the untrimmed provider strings, so "Globe" and "Globe " both count as first
        // occurrences. Both survive, and they show up as two identical trimmed entries.
        val seenProviders = mutableSetOf<String>()
        // The filter runs in list order and records providers as a side effect. A provider's
        // category is therefore fixed by its first load: if its first load is in "Prepaid" and a
        // later one in "Data", it appears only under "Prepaid".
        val uniqueLoads = repository.eloadingSkuList.filter {
            val isFirstOccurrence = it.provider !in seenProviders
            if (isFirstOccurrence) {
                seenProviders.add(it.provider)
            }
            isFirstOccurrence
        }

        val grouped = uniqueLoads.groupBy { it.category }
            .mapValues { (_, loads) ->
                loads.map { Pair(it.provider.trim(), it.iconUrl) }
            }
        // The category must belong to at least one kept load; otherwise the map lookup is null and
        // the non-null assertion throws.
        return grouped[category]!!.toMutableList()
    }

    /**
     * A linear scan that returns the first load with an exactly equal sku, or null when none
     * matches.
     */
    fun findLoadBySku(sku: String): ELoadingListDetails? {
        for (load in repository.eloadingSkuList) {
            if (load.sku == sku) return load
        }
        return null
    }
}
