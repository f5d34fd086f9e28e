/*
 * Thin layer over OutboundRemittanceRepository. Network calls are launched in viewModelScope, and
 * their results arrive only through the exposed SharedFlows, which are the repository's own
 * instances. The bank list, FX rate, service fee and postal address are read from the repository
 * on every access. UI flags, a password and two string lists live here and last as long as the
 * ViewModel does.
 */
package app.outbound

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceBanksResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionResponse
import com.dorvoria.mobilewallet.tools.ResultWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Shared by TransactionBasedActivity and its send-money-abroad fragments (activity scope): the
 * server results come through the repository's flows, and the form state that the three screens
 * hand to each other is kept here.
 */
class OutboundRemittanceViewModel(private val repository: OutboundRemittanceRepository) : ViewModel() {

    /**
     * Same flow object as the repository's, so collecting here sees every repository emission;
     * this class buffers nothing.
     */
    val banksFlow: SharedFlow<ResultWrapper<OutboundRemittanceBanksResponse>> = repository.banksFlow

    val fxRateFlow: SharedFlow<ResultWrapper<OutboundRemittanceFxRateResponse>> = repository.fxRateFlow

    val accountStatusFlow: SharedFlow<ResultWrapper<OutboundRemittanceAccountStatusResponse>> = repository.accountStatusFlow

    val transactionFlow: SharedFlow<ResultWrapper<OutboundRemittanceTransactionResponse>> = repository.transactionFlow

    /** The account's available balance as the host screen received it, e.g. "10,000.00". */
    var selectedCountry: String = ""
        private set

    /** Set by the confirmation screen's confirm button; the form then submits the transfer on resume. */
    var isAccountActive = false
        private set

    /** Set when a beneficiary address was saved; the form then shows it on resume. */
    var isBankSelected = false
        private set

    /**
     * Written only by saveFlag.
     */
    var isWalletReady = false
        private set

    /** Whether the confirmation screen shows the consent box (and keeps confirm off until it is ticked). */
    var isConsentGiven = false
        private set

    /**
     * Kept in plain memory until the ViewModel is discarded; only savePassword replaces it.
     */
    var password: String = ""
        private set

    /** Field names and values of the confirmation and result screens, side by side. */
    val wallets: ArrayList<String> = arrayListOf()
    /**
     * Filled by saveRecipients and insertIntoOtherList, just as wallets is filled by saveNames and
     * insertIntoList.
     */
    val savedNames: ArrayList<String> = arrayListOf()

    /**
     * These getters hold no copy: each access reads the repository's current value.
     */
    val banksResponse: OutboundRemittanceBanksResponse
        get() = repository.banksResponse

    val fxRateResponse: OutboundRemittanceFxRateResponse.FxRateResponse
        get() = repository.fxRate

    val bankList: ArrayList<OutboundRemittanceBanksResponse.BanksResponse.OutboundRemittanceBanks>
        get() = repository.banks

    /** The service fee of the bank list (destination currency); 0 until the banks have loaded. */
    val walletCount: Int
        get() = repository.serviceFee

    val postalAddress: OutboundRemittanceTransactionRequest.RecipientKyc.PostalAddress
        get() = repository.postalAddress

    /**
     * Stores the text into selectedCountry, the field it is read back from.
     */
    fun saveBalanceText(balance: String) {
        selectedCountry = balance
    }

    fun saveEnabled(enabled: Boolean) {
        isAccountActive = enabled
    }

    /**
     * Writes isBankSelected, not isWalletReady; saveFlag is the one that writes isWalletReady.
     */
    fun saveWalletReady(ready: Boolean) {
        isBankSelected = ready
    }

    fun saveFlag(flag: Boolean) {
        isWalletReady = flag
    }

    fun saveConsent(consent: Boolean) {
        isConsentGiven = consent
    }

    fun savePassword(password: String) {
        this.password = password
    }

    /**
     * Kept in the repository, so postalAddress reads it back from there.
     */
    fun saveForeignAddress(address: OutboundRemittanceTransactionRequest.RecipientKyc.PostalAddress) {
        repository.postalAddress = address
    }

    /**
     * Replaces the contents in place and keeps the same list object. Passing wallets itself clears
     * it before copying and leaves it empty.
     */
    fun saveNames(names: ArrayList<String>) {
        wallets.clear()
        wallets.addAll(names)
    }

    fun saveRecipients(values: ArrayList<String>) {
        savedNames.clear()
        savedNames.addAll(values)
    }

    /**
     * index must lie within 0..size. For example, 2 on a two-item list appends; any index outside
     * that range throws IndexOutOfBoundsException.
     */
    fun insertIntoList(index: Int, name: String) {
        wallets.add(index, name)
    }

    fun insertIntoOtherList(index: Int, value: String) {
        savedNames.add(index, value)
    }

    /**
     * Returns at once, and the result is emitted on banksFlow. The coroutine is cancelled if the
     * ViewModel is cleared first.
     */
    fun getBanks(context: Context) {
        viewModelScope.launch { repository.getBanks(context) }
    }

    fun getFxRate(context: Context, request: OutboundRemittanceFxRateRequest) {
        viewModelScope.launch { repository.getFxRate(context, request) }
    }

    fun checkAccountStatus(context: Context, request: OutboundRemittanceAccountStatusRequest) {
        viewModelScope.launch { repository.getAccountStatus(context, request) }
    }

    fun getTransactionResult(context: Context, request: OutboundRemittanceTransactionRequest) {
        viewModelScope.launch { repository.getTransaction(context, request) }
    }
}
