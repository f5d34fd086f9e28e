/*
 * Wraps a local token store and a remote messaging source. Tokens are fetched from the remote side
 * and cached or read through the local side. Subscribing stores the token only once the remote
 * call succeeds, while unsubscribing carries on past failed topics.
 */
package com.dorvoria.mobilewallet.data.repository.messaging

import com.dorvoria.mobilewallet.tools.DebugLog
import com.huawei.hms.common.ApiException

class MessagingRepository(
    private val messagingLocalDataSource: TokenStorage,
    private val messagingRemoteDataSource: MessagingRemoteDataSource
) {
    @Throws(ApiException::class)
    suspend fun fetchToken(): String = messagingRemoteDataSource.getCurrentToken()

    fun getCachedToken(): String? = messagingLocalDataSource.getRefreshToken()

    fun saveToken(token: String) = messagingLocalDataSource.saveRefreshToken(token)

    suspend fun subscribeToTopic(topic: String, token: String) {
        try {
            messagingRemoteDataSource.subscribeToTopic(topic)
            // Reached only when the subscribe call returned without throwing, so a failed
            // subscription leaves the stored token unchanged.
            saveToken(token)
        } catch (e: Exception) {
            DebugLog.logDebug("Subscribeto $topic: $e")
            // Rethrown after logging so the caller still sees the failure.
            throw e
        }
    }

    suspend fun unsubscribeFromTopics(topics: List<String>) {
        topics.forEach { topic ->
            try {
                messagingRemoteDataSource.unsubscribeFromTopic(topic)
            } catch (e: Exception) {
                // A failure is only logged, and the loop goes on to the next topic.
                DebugLog.logDebug("Unsubscribe from $topic: $e")
            }
        }
    }

}
