/*
 * Declares the notification table operations: blocking insert, read-flag update and clear, plus
 * two Flows that emit the list and a read or unread count again after changes.
 */
package dao

import entity.NotificationData
import kotlinx.coroutines.flow.Flow

/**
 * Reads and writes the Notifications table. The blocking calls are made off the main thread by
 * NotificationsLocalDataSource.
 */
interface NotificationDao : AppDao {
    fun insertNotification(notification: NotificationData): Long

    fun observeNotifications(): Flow<List<NotificationData>>

    fun updateRead(id: Int, read: Boolean)

    fun observeNotificationCount(read: Boolean): Flow<Int>

    fun clearNotifications()
}
