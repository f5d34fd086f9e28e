/*
 * Background job that runs the current-country check through the subscription repository and posts
 * a welcome notification when that country is supported. A first supported country gets a general
 * introduction, a newly supported one gets a greeting that names it along with payment steps, and
 * any other status posts nothing. All work runs on the injected dispatcher. A thrown error asks
 * WorkManager to retry, and once the attempt limit is passed the job fails outright.
 */
package com.dorvoria.mobilewallet.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.country.CountrySubscriptionRepository
import app.country.SupportStatus as CountrySupportStatus
import app.notifications.NotificationsRepository
import com.dorvoria.mobilewallet.services.NotificationHelper
import com.dorvoria.mobilewallet.tools.DebugLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class CountrySubscriptionWorker constructor(
    context: Context,
    workerParams: WorkerParameters,
    private val dispatcher: CoroutineDispatcher,
    private val countryRepository: CountrySubscriptionRepository,
    private val messagingServiceHelper: NotificationHelper,
    private val notificationsRepository: NotificationsRepository
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(dispatcher) {
            return@withContext try {
                // runAttemptCount starts at 0, so runs 0 to 3 do the work, and the fifth run
                // (count 4) returns failure without touching the repository.
                if (runAttemptCount > 3) {
                    Result.failure()
                } else {

                    val result = countryRepository.processCurrentCountry()
                    // Only the two supported statuses below post a notification; every other
                    // status falls through to success.
                    when (result.status) {
                        CountrySupportStatus.SUPPORTED_FIRST_COUNTRY -> {
                            messagingServiceHelper.validateSaveThenPostNotification(
                                applicationContext,
                                51,
                                3,
                                System.currentTimeMillis(),
                                "Alipay+",
                                "Accessible digital payment for everyone.",
                                null,
                                notificationsRepository
                            )
                        }

                        CountrySupportStatus.SUPPORTED_NEW_COUNTRY -> {
                            // The country's name goes into both title and body, so a country named
                            // France would get the title "Welcome to France!".
                            val countryName = result.country.name
                            messagingServiceHelper.validateSaveThenPostNotification(
                                applicationContext,
                                51,
                                3,
                                System.currentTimeMillis(),
                                "Welcome to $countryName!",
                                "Scan to Pay now in $countryName available via Alipay+ merchants!" +
                                "\nSay Hello to Global In-Store QR Payments" +
                                "\n1. Visit any Alipay+ accredited merchant / store and look for the Alipay+ signage." +
                                "\n2. Two Easy (2) ways on how to pay:" +
                                "\n(1) SCAN the QR Signage of the Alipay+ MERCHANT using the SCAN QR feature and CONFIRM the payment!" +
                                "\n(2) GENERATE your QR Code / Barcode from your Walletly app, present the QR to the A+ merchant and CONFIRM the payment!",
                                null,
                                notificationsRepository
                            )
                        }

                        else -> {}
                    }

                    // Success is returned whatever the status, as long as nothing threw.
                    Result.success()
                }
            } catch (e: Exception) {
                DebugLog.logDebug("GeolocationWorkRequest Error in doWork: ${e.message}")
                // Any exception, from the repository or the notification helper, is logged and
                // retried. Each retry raises runAttemptCount toward the limit checked above.
                Result.retry()
            }
        }
    }

    /**
     * Values reachable without an instance: a retry count of 8, minutes as the interval unit and
     * seconds as the timeout unit.
     */
    companion object {
        val maxRetries = 8
        val intervalUnit = TimeUnit.MINUTES
        val timeoutUnit = TimeUnit.SECONDS
    }
}
