/*
 * Wraps a notification DAO so that writes run on the IO dispatcher and report a success or error
 * result instead of throwing, while reads pass straight through as flows. Callers of the suspend
 * methods therefore check the returned wrapper rather than catching exceptions.
 */
package app.notifications

import com.dorvoria.mobilewallet.tools.ResultWrapper
import dao.NotificationDao
import entity.NotificationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class NotificationsLocalDataSource(private val notificationDao: NotificationDao) {


    suspend fun insertNotification(notification: NotificationData): ResultWrapper<Long> = withContext(Dispatchers.IO) {
        return@withContext try {
            val id = notificationDao.insertNotification(notification)
            ResultWrapper.SuccessResult(id)
        } catch (exception: Exception) {
            // A null exception message becomes the text "null", since toString on a nullable value
            // never throws.
            ResultWrapper.ErrorResult(exception.message.toString())
        }
    }

    /**
     * Returned as is, with no dispatcher switch or error wrapping, so collectors see any failure
     * the DAO's flow raises.
     */
    fun observeNotifications(): Flow<List<NotificationData>> = notificationDao.observeNotifications()

    suspend fun updateRead(id: Int, read: Boolean): ResultWrapper<Unit> = withContext(Dispatchers.IO) {
        try {
            notificationDao.updateRead(id, read)

            ResultWrapper.SuccessResult(Unit)
        } catch (exception: Exception) {
            ResultWrapper.ErrorResult(exception.message.toString())
        }
    }

    fun observeNotificationCount(read: Boolean): Flow<Int> = notificationDao.observeNotificationCount(read)
    suspend fun clearNotifications(): ResultWrapper<Unit> = withContext(Dispatchers.IO) {
        try {
            notificationDao.clearNotifications()
            ResultWrapper.SuccessResult(Unit)
        } catch (exception: Exception) {
            ResultWrapper.ErrorResult(exception.message.toString())
        }
    }
}
