/*
 * Wraps HMS push calls as suspend functions for fetching the device push token and for subscribing
 * to or unsubscribing from topics. Token retrieval runs the SDK call directly inside the
 * suspending block. The topic calls resume when the SDK task reports success or failure.
 */
package com.dorvoria.mobilewallet.data.repository.messaging

import com.dorvoria.mobilewallet.tools.SessionHolder
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class MessagingRemoteDataSource(
    private val hmsMessaging: HmsMessaging,
    private val hmsInstanceId: HmsInstanceId,
    private val secretStrings: SessionHolder
) {

    suspend fun getCurrentToken(): String {
        return suspendCancellableCoroutine { continuation ->
            val clientId = secretStrings.tag
            // getToken runs synchronously on the caller's thread before the coroutine suspends,
            // with the client ID taken from the holder's tag.
            val token: String? = hmsInstanceId.getToken(clientId, "HCM")

            // A null, empty or whitespace-only token fails with NullPointerException instead of
            // returning a blank value.
            if (token.isNullOrBlank()) {
                continuation.resumeWithException(NullPointerException())
            } else {
                continuation.resume(token)
            }
        }
    }

    suspend fun subscribeToTopic(topic: String) {
        // The task's Void result is discarded, and a failure rethrows the SDK exception to the
        // caller. Cancelling the coroutine does not cancel the subscription task.
        suspendCancellableCoroutine<Void?> { continuation ->
            hmsMessaging.subscribe(topic)
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener { exception ->
                    continuation.resumeWithException(exception)
                }
        }
    }

    suspend fun unsubscribeFromTopic(topic: String) {
        // Same shape as subscribeToTopic, resuming on the task's success or failure listener.
        suspendCancellableCoroutine<Void?> { continuation ->
            hmsMessaging.unsubscribe(topic)
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener { exception ->
                    continuation.resumeWithException(exception)
                }
        }
    }
}
