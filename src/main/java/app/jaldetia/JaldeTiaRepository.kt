/*
 * Wraps the e-loading network service for the load screens. Each suspend method makes one call on
 * eLoadingService and sorts the response into one of five cases: success, body-level error,
 * unauthorized, a status equal to httpOkCode, or any other status. It then publishes a
 * ResultWrapper for the UI. SKU list and favorite list results go into StateFlows, which hold the
 * latest value for late collectors; add, delete and jaldeTia results go through SharedFlows with
 * no replay, so only collectors already subscribed see them. getLoadSkuList also fills
 * convenienceFee, eloadingSkuList and categoryList, and getFrequentlyBoughtLoad sets maxCount.
 * Every failure except the unauthorized case is logged through AnalyticsTracker before its error
 * result is published.
 */
package app.jaldetia

import android.app.Activity
import app.ui.AppConfig.httpOkCode
import app.ui.AppConfig.httpUnauthorizedCode
import app.res.StringResourceIds
import com.dorvoria.mobilewallet.network.models.AddFrequentlyBoughtLoadRequest
import com.dorvoria.mobilewallet.network.models.ELoadingListDetails
import com.dorvoria.mobilewallet.network.models.ELoadingRequest
import com.dorvoria.mobilewallet.network.models.ELoadingResponse
import com.dorvoria.mobilewallet.network.models.FavoriteLoadDetails
import com.dorvoria.mobilewallet.tools.AnalyticsTracker
import com.dorvoria.mobilewallet.tools.AppIoException
import com.dorvoria.mobilewallet.tools.ResultWrapper
import com.dorvoria.mobilewallet.tools.ResultWrapper.ErrorResult
import com.dorvoria.mobilewallet.tools.ResultWrapper.MessageResult
import com.dorvoria.mobilewallet.tools.ResultWrapper.SuccessResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import network.api.ELoadingApi

/**
 * The methods use no locking around the shared fields and flows, so two overlapping calls of the
 * same method both write the same StateFlow, and whichever finishes last decides the value
 * collectors keep.
 */
class JaldeTiaRepository(private val eLoadingService: ELoadingApi) {

    /**
     * Starts as MessageResult, which collectors see until the first getLoadSkuList call finishes.
     * It is never reset to MessageResult, so a refresh keeps showing the previous result until the
     * new one lands.
     */
    private val mutableSkuListStatus = MutableStateFlow<ResultWrapper<String>>(MessageResult())
    val skuListStatus = mutableSkuListStatus.asStateFlow()

    /**
     * Set only from a body-code-0 frequently-bought response. It stays 0 until then and keeps its
     * last value when later calls fail.
     */
    var maxCount = 0
        private set

    /**
     * Written only by a body-code-0 SKU response; failed or throwing calls leave the previous
     * value in place.
     */
    var convenienceFee = ""
        private set

    /**
     * Replaced by the list object from the response body on each body-code-0 SKU response, so a
     * reference read earlier keeps pointing at the old list.
     */
    var eloadingSkuList = ArrayList<ELoadingListDetails>()
        private set

    /**
     * Unlike eloadingSkuList, this instance is never replaced. getLoadSkuList clears and refills
     * it, so anyone holding this reference sees the new categories after each successful load.
     */
    val categoryList = ArrayList<String>()

    /**
     * Holds the latest favorites outcome. It starts as MessageResult and is overwritten by each
     * getFrequentlyBoughtLoad call that gets a response; add and delete calls never update it.
     */
    private val mutableFavoriteLoads =
        MutableStateFlow<ResultWrapper<List<FavoriteLoadDetails>>>(MessageResult())

    val favoriteLoads = mutableFavoriteLoads.asStateFlow()

    /**
     * Created with no replay and no buffer, so emit suspends until every current subscriber has
     * taken the value, and a value is dropped if nobody collects. The UI must collect
     * addFavoriteResult before calling addFrequentlyBoughtLoad.
     */
    private val addFavoriteResultChannel = MutableSharedFlow<ResultWrapper<String>>()

    val addFavoriteResult = addFavoriteResultChannel.asSharedFlow()

    /**
     * Same no-replay behaviour as the add channel: results reach only subscribers of
     * deleteFavoriteResult that are active when deleteFrequentlyBoughtLoad emits.
     */
    private val deleteFavoriteResultChannel = MutableSharedFlow<ResultWrapper<String>>()

    val deleteFavoriteResult = deleteFavoriteResultChannel.asSharedFlow()

    /**
     * On success this carries the whole ELoadingResponse, unlike the String-typed channels above.
     */
    private val jaldeTiaChannel = MutableSharedFlow<ResultWrapper<ELoadingResponse>>()

    val jaldeTiaResult = jaldeTiaChannel.asSharedFlow()

    /**
     * Reports only status on skuListStatus; the catalogue data itself lands in convenienceFee,
     * eloadingSkuList and categoryList. The activity supplies string resources and the analytics
     * context. An exception from the service call or a null body propagates to the caller and
     * leaves every field and the status unchanged.
     */
    suspend fun getLoadSkuList(activity: Activity) {

        val response = eLoadingService.getLoadSkuList()

        when {

            // A successful status only means the exchange worked; the body's code field still
            // decides between success and a service-level error.
            response.isSuccessful -> {

                // A successful response with no body throws instead of publishing an error, so the
                // calling coroutine has to handle AppIoException.UnexpectedErrorException.
                val eLoadingList = response.body() ?: throw AppIoException.UnexpectedErrorException()

                when (eLoadingList.code) {

                    0 -> {

                        // The three fields are written before the status flips to success, so a
                        // collector reacting to SuccessResult already reads the new catalogue.
                        convenienceFee = eLoadingList.convenienceFee
                        eloadingSkuList = eLoadingList.eloadingSkuList
                        categoryList.clear()
                        categoryList.addAll(eLoadingList.categoryList)

                        mutableSkuListStatus.value = SuccessResult("success")
                    }

                    else -> {

                        // The body's message is the main text and a fixed placeholder is the
                        // detail. The "web_service" tag separates these entries from "network" and
                        // "server" entries.
                        AnalyticsTracker.logJaldeTiaSkusError(
                            activity,
                            eLoadingList.message,
                            "<no message returned in web service>",
                            "web_service"
                        )

                        // errorCode here is the HTTP status of the successful response, not the
                        // body's code, so body error codes cannot be told apart through it.
                        mutableSkuListStatus.value =
                            ErrorResult(eLoadingList.message, errorCode = response.code())
                    }
                }

            }

            // Unauthorized responses get a fixed localized message and, unlike the other failures,
            // are not logged to analytics.
            response.code() == httpUnauthorizedCode -> {

                mutableSkuListStatus.value = ErrorResult(
                    errorMessage = activity.getString(StringResourceIds.unauthorizedErrorMessage),
                    errorCode = response.code()
                )
            }

            // A non-successful response whose status equals httpOkCode is reported as a network
            // error, with the status and the response message as the log detail.
            response.code() == httpOkCode -> {

                AnalyticsTracker.logJaldeTiaSkusError(
                    activity,
                    activity.getString(StringResourceIds.networkErrorMessage),
                    "${response.code()} ${response.message()}",
                    "network"
                )

                mutableSkuListStatus.value = ErrorResult(
                    activity.getString(StringResourceIds.networkErrorMessage),
                    errorCode = response.code()
                )
            }

            else -> {

                // Any other status builds its text from two resources joined by a space. For
                // status 503 that is the serverErrorTitle string, a space, then serverErrorCode
                // formatted with "503". The same text goes to analytics and to the error result.
                AnalyticsTracker.logJaldeTiaSkusError(
                    activity,
                    "${activity.getString(StringResourceIds.serverErrorTitle)} ${
                        activity.getString(
                            StringResourceIds.serverErrorCode,
                            response.code().toString()
                        )
                    }",
                    "${response.code()} ${response.message()}",
                    "server"
                )

                mutableSkuListStatus.value = ErrorResult(
                    "${activity.getString(StringResourceIds.serverErrorTitle)} ${
                        activity.getString(
                            StringResourceIds.serverErrorCode,
                            response.code().toString()
                        )
                    }",
                    errorCode = response.code()
                )
            }
        }
    }

    /**
     * Follows getLoadSkuList's branch order and error texts for the favorites list, but publishes
     * the favorites themselves in the StateFlow and sets maxCount.
     */
    suspend fun getFrequentlyBoughtLoad(activity: Activity) {

        val response = eLoadingService.getFrequentlyBoughtLoad()

        when {

            response.isSuccessful -> {

                val frequentlyBoughtLoadResponse = response.body() ?: throw AppIoException.UnexpectedErrorException()

                when (frequentlyBoughtLoadResponse.code) {

                    0 -> {

                        // maxCount is set before the favorites are published, so a collector
                        // reacting to the new list already sees the matching maxCount.
                        maxCount = frequentlyBoughtLoadResponse.maxCount

                        mutableFavoriteLoads.value =
                            SuccessResult(frequentlyBoughtLoadResponse.favorites)
                    }

                    else -> {

                        AnalyticsTracker.logJaldeTiaSkusError(
                            activity,
                            frequentlyBoughtLoadResponse.message,
                            "<no message returned in web service>",
                            "web_service"
                        )

                        // As in the SKU call, errorCode is the HTTP status, not the body code.
                        mutableFavoriteLoads.value = ErrorResult(
                            frequentlyBoughtLoadResponse.message,
                            errorCode = response.code()
                        )
                    }
                }
            }

            response.code() == httpUnauthorizedCode -> {

                mutableFavoriteLoads.value = ErrorResult(
                    errorMessage = activity.getString(StringResourceIds.unauthorizedErrorMessage),
                    errorCode = response.code()
                )
            }

            response.code() == httpOkCode -> {

                AnalyticsTracker.logJaldeTiaSkusError(
                    activity,
                    activity.getString(StringResourceIds.networkErrorMessage),
                    "${response.code()} ${response.message()}",
                    "network"
                )

                mutableFavoriteLoads.value = ErrorResult(
                    activity.getString(StringResourceIds.networkErrorMessage),
                    errorCode = response.code()
                )
            }

            else -> {

                AnalyticsTracker.logJaldeTiaSkusError(
                    activity,
                    "${activity.getString(StringResourceIds.serverErrorTitle)} ${
                        activity.getString(
                            StringResourceIds.serverErrorCode,
                            response.code().toString()
                        )
                    }",
                    "${response.code()} ${response.message()}",
                    "server"
                )

                mutableFavoriteLoads.value = ErrorResult(
                    "${activity.getString(StringResourceIds.serverErrorTitle)} ${
                        activity.getString(
                            StringResourceIds.serverErrorCode,
                            response.code().toString()
                        )
                    }",
                    errorCode = response.code()
                )
            }
        }
    }

    /**
     * Posts a new favorite and reports on addFavoriteResult. Nothing here updates favoriteLoads,
     * so that StateFlow keeps its old list until getFrequentlyBoughtLoad runs again.
     */
    suspend fun addFrequentlyBoughtLoad(
        activity: Activity,
        addFrequentlySentLoadRequest: AddFrequentlyBoughtLoadRequest
    ) {

        // MessageResult is emitted first as an in-progress marker, so subscribers get two values
        // per call: this one, then the outcome. If the service call or the body check throws, this
        // marker is the last value they see.
        addFavoriteResultChannel.emit(MessageResult())

        val response =
            eLoadingService.addFrequentlyBoughtLoad(addFrequentlySentLoadRequest)

        when {

            response.isSuccessful -> {

                val responseNew = response.body() ?: throw AppIoException.UnexpectedErrorException()

                // Only body code 0 counts as success, and the body is then replaced by the fixed
                // string "success".
                if (responseNew.code == 0) {
                    addFavoriteResultChannel.emit(SuccessResult("success"))
                } else {
                    AnalyticsTracker.logJaldeTiaSkusError(
                        activity,
                        responseNew.message,
                        "<no message returned in web service>",
                        "web_service"
                    )
                    addFavoriteResultChannel.emit(
                        (ErrorResult(
                            responseNew.message,
                            errorCode = response.code()
                        ))
                    )
                }
            }

            response.code() == httpUnauthorizedCode -> {
                addFavoriteResultChannel.emit(
                    ErrorResult(
                        errorMessage = activity.getString(StringResourceIds.unauthorizedErrorMessage),
                        errorCode = response.code()
                    )
                )
            }

            response.code() == httpOkCode -> {

                AnalyticsTracker.logJaldeTiaSkusError(
                    activity,
                    activity.getString(StringResourceIds.networkErrorMessage),
                    "${response.code()} ${response.message()}",
                    "network"
                )

                addFavoriteResultChannel.emit(
                    ErrorResult(
                        activity.getString(StringResourceIds.networkErrorMessage),
                        errorCode = response.code()
                    )
                )
            }

            else -> {

                AnalyticsTracker.logJaldeTiaSkusError(
                    activity,
                    "${activity.getString(StringResourceIds.serverErrorTitle)} ${
                        activity.getString(
                            StringResourceIds.serverErrorCode,
                            response.code().toString()
                        )
                    }",
                    "${response.code()} ${response.message()}",
                    "server"
                )

                addFavoriteResultChannel.emit(
                    ErrorResult(
                        "${activity.getString(StringResourceIds.serverErrorTitle)} ${
                            activity.getString(
                                StringResourceIds.serverErrorCode,
                                response.code().toString()
                            )
                        }",
                        errorCode = response.code()
                    )
                )
            }
        }
    }

    /**
     * Deletes one favorite by id, using the same two-emission pattern as addFrequentlyBoughtLoad
     * on deleteFavoriteResult; favoriteLoads is not touched here either.
     */
    suspend fun deleteFrequentlyBoughtLoad(activity: Activity, favoriteId: String) {

        deleteFavoriteResultChannel.emit(MessageResult())

        // The service receives the full relative path, built by appending favoriteId to a fixed
        // prefix; for id "42" the path is favorites/eloading/delete/42.
        val response = eLoadingService.deleteFavoriteLoad(
            "favorites/eloading/delete/${favoriteId}"
        )

        when {
            response.isSuccessful -> {

                // A missing body throws after MessageResult has already gone out, leaving it as
                // the last emitted value.
                val responseNew = response.body() ?: throw AppIoException.UnexpectedErrorException()

                if (responseNew.code == 0) {
                    deleteFavoriteResultChannel.emit(SuccessResult("success"))
                } else {
                    AnalyticsTracker.logJaldeTiaSkusError(
                        activity,
                        responseNew.message,
                        "<no message returned in web service>",
                        "web_service"
                    )
                    deleteFavoriteResultChannel.emit(
                        ErrorResult(
                            responseNew.message,
                            errorCode = response.code()
                        )
                    )
                }
            }

            response.code() == httpUnauthorizedCode -> {
                deleteFavoriteResultChannel.emit(
                    ErrorResult(
                        errorMessage = activity.getString(StringResourceIds.unauthorizedErrorMessage),
                        errorCode = response.code()
                    )
                )
            }

            response.code() == httpOkCode -> {

                AnalyticsTracker.logJaldeTiaSkusError(
                    activity,
                    activity.getString(StringResourceIds.networkErrorMessage),
                    "${response.code()} ${response.message()}",
                    "network"
                )

                deleteFavoriteResultChannel.emit(
                    ErrorResult(
                        activity.getString(StringResourceIds.networkErrorMessage),
                        errorCode = response.code()
                    )
                )
            }

            else -> {

                AnalyticsTracker.logJaldeTiaSkusError(
                    activity,
                    "${activity.getString(StringResourceIds.serverErrorTitle)} ${
                        activity.getString(
                            StringResourceIds.serverErrorCode,
                            response.code().toString()
                        )
                    }",
                    "${response.code()} ${response.message()}",
                    "server"
                )

                deleteFavoriteResultChannel.emit(
                    ErrorResult(
                        "${activity.getString(StringResourceIds.serverErrorTitle)} ${
                            activity.getString(
                                StringResourceIds.serverErrorCode,
                                response.code().toString()
                            )
                        }",
                        errorCode = response.code()
                    )
                )
            }
        }
    }

    /**
     * Emits MessageResult, then the outcome, on jaldeTiaResult. On success the whole response body
     * is forwarded rather than a fixed string.
     */
    suspend fun jaldeTia(activity: Activity, eLoadingRequest: ELoadingRequest) {

        jaldeTiaChannel.emit(MessageResult())

        val response = eLoadingService.jaldeTia(
            eLoadingRequest
        )

        when {
            response.isSuccessful -> {

                val eloadingResponse =
                    response.body() ?: throw AppIoException.UnexpectedErrorException()

                // The branch order here is inverted relative to the other methods: a non-zero body
                // code is checked first and logged with the "web_service" tag.
                if (eloadingResponse.code != 0) {

                    AnalyticsTracker.logJaldeTiaSkusError(
                        activity,
                        eloadingResponse.message,
                        "<no message returned in web service>",
                        "web_service"
                    )
                    jaldeTiaChannel.emit(
                        ErrorResult(
                            eloadingResponse.message,
                            errorCode = response.code()
                        )
                    )
                } else {

                    // The forwarded body always has code 0 here, since every non-zero code took
                    // the branch above.
                    jaldeTiaChannel.emit(SuccessResult(eloadingResponse))
                }
            }

            response.code() == httpUnauthorizedCode -> {
                jaldeTiaChannel.emit(
                    ErrorResult(
                        errorMessage = activity.getString(StringResourceIds.unauthorizedErrorMessage),
                        errorCode = response.code()
                    )
                )
            }

            response.code() == httpOkCode -> {

                AnalyticsTracker.logJaldeTiaSkusError(
                    activity,
                    activity.getString(StringResourceIds.networkErrorMessage),
                    "${response.code()} ${response.message()}",
                    "network"
                )

                jaldeTiaChannel.emit(
                    ErrorResult(
                        activity.getString(StringResourceIds.networkErrorMessage),
                        errorCode = response.code()
                    )
                )
            }

            else -> {

                // Every non-throwing path in this method emits exactly one ErrorResult or
                // SuccessResult after the MessageResult, so a collector waiting for a
                // non-MessageResult value always receives one unless an exception escapes.
                AnalyticsTracker.logJaldeTiaSkusError(
                    activity,
                    "${activity.getString(StringResourceIds.serverErrorTitle)} ${
                        activity.getString(
                            StringResourceIds.serverErrorCode,
                            response.code().toString()
                        )
                    }",
                    "${response.code()} ${response.message()}",
                    "server"
                )

                jaldeTiaChannel.emit(
                    ErrorResult(
                        "${activity.getString(StringResourceIds.serverErrorTitle)} ${
                            activity.getString(
                                StringResourceIds.serverErrorCode,
                                response.code().toString()
                            )
                        }",
                        errorCode = response.code()
                    )
                )
            }
        }
    }
}
