/*
 * Forwards every call to the local data source and gives each write a variant that starts the
 * suspend call in GlobalScope and returns a CompletableFuture, for callers that cannot suspend.
 */
package app.notifications

import entity.NotificationData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future

class NotificationsRepository(private val notificationsLocalDataSource: NotificationsLocalDataSource) {
    fun observeNotifications() = notificationsLocalDataSource.observeNotifications()
    fun observeNotificationCount(read: Boolean) = notificationsLocalDataSource.observeNotificationCount(read)
    suspend fun insertNotification(notification: NotificationData) =
        notificationsLocalDataSource.insertNotification(notification)

    /**
     * The future completes with the ResultWrapper itself, so DAO failures arrive as an error
     * result rather than an exceptional future, and GlobalScope ties the work to no caller's
     * lifecycle.
     */
    fun insertNotificationAsync(notification: NotificationData) = GlobalScope.future {
        insertNotification(notification)
    }

    suspend fun updateRead(id: Int, read: Boolean) = notificationsLocalDataSource.updateRead(id, read)
    fun updateReadAsync(id: Int, read: Boolean) = GlobalScope.future {
        updateRead(id, read)
    }

    suspend fun clearNotifications() = notificationsLocalDataSource.clearNotifications()
    fun clearNotificationsAsync() = GlobalScope.future {
        clearNotifications()
    }
}
