/*
 * Fetches outbound remittance data (bank list, FX rate, account status) and posts transactions
 * through OutboundRemittanceApi, publishing each outcome on one of four shared flows. Each public
 * suspend method first emits an empty MessageResult on its flow, and then either emits a cached
 * result or lets its private WS counterpart call the API and emit a SuccessResult or ErrorResult.
 * Successful payloads are also copied into public fields, so later readers can use the last bank
 * list, fee, rate, account status or transaction without collecting a flow. The flows keep no
 * replay, so collectors must already be subscribed when a call runs or they miss its emissions.
 */
package app.outbound

import android.content.Context
import app.res.StringResourceIds
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceBanksResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateResponse
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionResponse
import com.dorvoria.mobilewallet.tools.AppConfig
import com.dorvoria.mobilewallet.tools.AppIoException.UnexpectedErrorException
import com.dorvoria.mobilewallet.tools.DebugLog
import com.dorvoria.mobilewallet.tools.ResultWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import network.api.OutboundRemittanceApi
import java.io.IOException
import java.net.SocketTimeoutException

class OutboundRemittanceRepository(
    private val outboundRemittanceAPIService: OutboundRemittanceApi,
    private val secretStrings: AppConfig
) {
    /**
     * Set from the bank list response in getBanksWS; stays 0 until a bank list loads successfully.
     */
    var serviceFee: Int = 0
    var kycVerified = false
    var transferEnabled = false
    var postalAddressRequired = false
    var loading = false
    var pendingReference : String = ""

    /**
     * Built with default settings, so it has no replay and no buffer: emit suspends until every
     * current subscriber takes the value, and when nobody is subscribed the value is dropped.
     */
    private val banksChannel: MutableSharedFlow<ResultWrapper<OutboundRemittanceBanksResponse>> = MutableSharedFlow()
    /**
     * Read-only view handed to callers, so only this class can emit.
     */
    val banksFlow: SharedFlow<ResultWrapper<OutboundRemittanceBanksResponse>> = banksChannel.asSharedFlow()
    /**
     * Cache checked by getBanks: once it holds a non-null response, later getBanks calls emit it
     * instead of calling the API.
     */
    var banksResponse = OutboundRemittanceBanksResponse(null, null)
    /**
     * Replaced with the same object as banksResponse on each successful fetch.
     */
    var lastBanksResponse = OutboundRemittanceBanksResponse(null, null)
    /**
     * Bank entries from the last successful fetch; empty until one succeeds.
     */
    var banks: ArrayList<OutboundRemittanceBanksResponse.BanksResponse.OutboundRemittanceBanks> = arrayListOf()

    private val fxRateChannel: MutableSharedFlow<ResultWrapper<OutboundRemittanceFxRateResponse>> = MutableSharedFlow()
    val fxRateFlow: SharedFlow<ResultWrapper<OutboundRemittanceFxRateResponse>> = fxRateChannel.asSharedFlow()
    /**
     * Full wrapper of the last successful rate fetch, while fxRate below holds only its inner
     * response; both stay all-null until a fetch succeeds.
     */
    var fxRateResponse = OutboundRemittanceFxRateResponse(null)
    var fxRate = OutboundRemittanceFxRateResponse.FxRateResponse(null, null)

    private val accountStatusChannel: MutableSharedFlow<ResultWrapper<OutboundRemittanceAccountStatusResponse>> = MutableSharedFlow()
    val accountStatusFlow: SharedFlow<ResultWrapper<OutboundRemittanceAccountStatusResponse>> = accountStatusChannel.asSharedFlow()
    /**
     * Holds only the inner response, while the SuccessResult emitted on the flow carries the whole
     * wrapper.
     */
    var accountStatus = OutboundRemittanceAccountStatusResponse.AccountStatusResponse(null, null, null)

    private val transactionChannel: MutableSharedFlow<ResultWrapper<OutboundRemittanceTransactionResponse>> = MutableSharedFlow()
    val transactionFlow: SharedFlow<ResultWrapper<OutboundRemittanceTransactionResponse>> = transactionChannel.asSharedFlow()
    /**
     * Inner response of the last successful transaction; all-null until one succeeds.
     */
    var transactionResponse = OutboundRemittanceTransactionResponse.TransactionResponse(null, null, null, null, null, null, null)
    var postalAddress = OutboundRemittanceTransactionRequest.RecipientKyc.PostalAddress(null, null, null, null, null)
    var requiredFields = arrayListOf<String>()
    var optionalFields = arrayListOf<String>()
    var purpose = ""


    /**
     * The post runs in the same coroutine after the MessageResult, so this call returns only once
     * the outcome has been emitted.
     */
    suspend fun getTransaction(context: Context, postTransaction: OutboundRemittanceTransactionRequest) {
        transactionChannel.emit(ResultWrapper.MessageResult())
        getTransactionWS(context, postTransaction)
    }

    /**
     * Example outcomes: HTTP 200 with code 0 and a response stores it and emits success; code 3,
     * or a null code, emits ErrorResult with the server message; code 0 with no response also
     * emits ErrorResult with that message.
     */
    private suspend fun getTransactionWS(context: Context, postTransaction: OutboundRemittanceTransactionRequest) {
        try {
            val response = outboundRemittanceAPIService.postTransaction(postTransaction)
            // Runs after the call returns, so a request whose call throws is not logged.
            DebugLog.logDebug(postTransaction.toString())
            if (response.isSuccessful) {
                // A successful HTTP status with no body becomes an exception, so the catch below
                // reports it according to its type.
                val transactionResponse = response.body() ?: throw UnexpectedErrorException()
                if (transactionResponse.code == null || transactionResponse.code != 0)
                    return transactionChannel.emit(ResultWrapper.ErrorResult(transactionResponse.message))

                if (transactionResponse.response != null) {
                    // The local val shadows the field, so this. is needed to reach the field.
                    this.transactionResponse = transactionResponse.response!!
                    return transactionChannel.emit(ResultWrapper.SuccessResult(transactionResponse))
                }

                return transactionChannel.emit(ResultWrapper.ErrorResult(transactionResponse.message))
            }

            // For a non-2xx status, a non-blank HTTP status message is shown with the code, for
            // example 404 with "Not Found"; a blank message falls through to the code-only string
            // below.
            if (response.message().isNotBlank()) {
                return transactionChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorResponseWithMessage,
                    response.code(), response.message())))
            }

            transactionChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorResponseCode,
                response.code())))
        } catch (ste: Exception) {
            // SocketTimeoutException is a subclass of IOException, so it must be tested first;
            // swapping the branches would report timeouts as connection errors.
            when (ste) {
                is SocketTimeoutException -> { transactionChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorTimeout))) }
                is IOException -> { transactionChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorConnection))) }
                else -> transactionChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorGeneric)))
            }
        }
    }

    suspend fun getAccountStatus(context: Context, postAccountStatus: OutboundRemittanceAccountStatusRequest) {
        accountStatusChannel.emit(ResultWrapper.MessageResult())
        getAccountStatusWS(context, postAccountStatus)
    }

    /**
     * Same checks and error mapping as getTransactionWS: body code, then inner response, then HTTP
     * status, then exception type.
     */
    private suspend fun getAccountStatusWS(context: Context, postAccountStatus: OutboundRemittanceAccountStatusRequest) {
        try {
            val response = outboundRemittanceAPIService.getAccountStatus(postAccountStatus)
            // Logged only after the API call returns, so a throwing call leaves no log entry.
            DebugLog.logKeyValue("[OUTBOUND REMITTANCE] ACCOUNT STATUS REQUEST", postAccountStatus.toString())
            if (response.isSuccessful) {
                val accountStatusResponse = response.body() ?: throw UnexpectedErrorException()
                if (accountStatusResponse.code == null || accountStatusResponse.code != 0)
                    return accountStatusChannel.emit(ResultWrapper.ErrorResult(accountStatusResponse.message))

                if (accountStatusResponse.response != null) {
                    // Stored before the emit, so a collector reacting to success already sees the
                    // new status here.
                    accountStatus = accountStatusResponse.response!!
                    return accountStatusChannel.emit(ResultWrapper.SuccessResult(accountStatusResponse))
                }

                return accountStatusChannel.emit(ResultWrapper.ErrorResult(accountStatusResponse.message))
            }

            if (response.message().isNotBlank()) {
                return accountStatusChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorResponseWithMessage,
                    response.code(), response.message())))
            }

            accountStatusChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorResponseCode,
                response.code())))
        } catch (ste: Exception) {
            when (ste) {
                is SocketTimeoutException -> { accountStatusChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorTimeout))) }
                is IOException -> { accountStatusChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorConnection))) }
                else -> accountStatusChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorGeneric)))
            }
        }
    }

    suspend fun getBanks(context: Context) {
        // Emitted even on a cache hit, so collectors see the same two-step sequence either way.
        banksChannel.emit(ResultWrapper.MessageResult())

        // Reuse the cached bank list when one was already loaded
        if (banksResponse.response != null)
            // banksResponse is replaced only after a successful fetch and is never cleared in this
            // class, so once a list loads, every later call reuses it and makes no request.
            return banksChannel.emit(ResultWrapper.SuccessResult(banksResponse))

        getBanksWS(context)
    }

    private suspend fun getBanksWS(context: Context) {
        try {
            // The request parameter is assembled from three configured secret parts
            val response = outboundRemittanceAPIService.getBanks(cc = secretStrings.banksSecretStart + secretStrings.banksSecretMiddle + secretStrings.banksSecretEnd)
            if (response.isSuccessful) {
                val obResponse = response.body() ?: throw UnexpectedErrorException()
                if (obResponse.code == null || obResponse.code != 0)
                    return banksChannel.emit(ResultWrapper.ErrorResult(obResponse.message))

                if (obResponse.response != null) {
                    // All four fields are updated before the success emit, so a collector reading
                    // them on success sees the new list and fee.
                    banksResponse = obResponse
                    lastBanksResponse = obResponse
                    banks = obResponse.response!!.banks
                    // A missing serviceFee in the JSON would still need a non-null Int here, since
                    // the field is a plain Int.
                    serviceFee = obResponse.response!!.serviceFee
                    return banksChannel.emit(ResultWrapper.SuccessResult(obResponse))
                }

                return banksChannel.emit(ResultWrapper.ErrorResult(obResponse.message))
            }

            if (response.message().isNotBlank()) {
                return banksChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorResponseWithMessage,
                    response.code(), response.message())))
            }

            // Reached when the status message is blank, so only the HTTP code, for example 500,
            // goes into the message.
            banksChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorResponseCode,
                response.code())))
        } catch (ste: Exception) {
            // Timeouts are tested before IOException because they are a kind of it; anything else
            // gets the generic text.
            when (ste) {
                is SocketTimeoutException -> { banksChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorTimeout))) }
                is IOException -> { banksChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorConnection))) }
                else -> banksChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorGeneric)))
            }
        }
    }

    suspend fun getFxRate(context: Context, fxRateRequest: OutboundRemittanceFxRateRequest) {
        fxRateChannel.emit(ResultWrapper.MessageResult())

        // The rate is fetched on every call, so each request gets a fresh rate.
        getFxRateWS(context, fxRateRequest)
    }

    /**
     * Uses the same code, body and HTTP status checks as the other WS methods, and keeps no cache,
     * unlike getBanksWS.
     */
    private suspend fun getFxRateWS(context: Context, fxRateRequest: OutboundRemittanceFxRateRequest) {
        try {
            val response = outboundRemittanceAPIService.getFxRate(fxRateRequest)
            if (response.isSuccessful) {
                val fxObResponse = response.body() ?: throw UnexpectedErrorException()
                if (fxObResponse.code == null || fxObResponse.code != 0)
                    // A null code counts as failure just like a nonzero one, so only code 0 can
                    // lead to success.
                    return fxRateChannel.emit(ResultWrapper.ErrorResult(fxObResponse.message))

                if (fxObResponse.response != null) {
                    // The last rate is kept for readers of fxRate; getFxRate still fetches anew.
                    fxRateResponse = fxObResponse
                    fxRate = fxObResponse.response!!
                    return fxRateChannel.emit(ResultWrapper.SuccessResult(fxObResponse))
                }

                // Code 0 without an inner response is still reported as an error, carrying the
                // server message.
                return fxRateChannel.emit(ResultWrapper.ErrorResult(fxObResponse.message))
            }

            if (response.message().isNotBlank()) {
                return fxRateChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorResponseWithMessage,
                    response.code(), response.message())))
            }

            // Only the HTTP code is shown when no status message came back.
            fxRateChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorResponseCode,
                response.code())))
        } catch (ste: Exception) {
            // Same exception mapping as the other WS methods, so the UI sees one set of error
            // strings for every request.
            when (ste) {
                is SocketTimeoutException -> { fxRateChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorTimeout))) }
                is IOException -> { fxRateChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorConnection))) }
                else -> fxRateChannel.emit(ResultWrapper.ErrorResult(context.getString(StringResourceIds.errorGeneric)))
            }
        }
    }
}
