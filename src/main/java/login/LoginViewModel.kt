/*
 * Wraps the repository's two streams with asLiveData, which collects them only while the screen
 * observes and stops shortly after it leaves.
 */
package login

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.notifications.NotificationsRepository
import entity.NotificationData

/**
 * The stored push notifications and the number not yet read, for the badge of the
 * pre-login screens.
 */
class LoginViewModel(repository: NotificationsRepository) : ViewModel() {
    val notifications: LiveData<List<NotificationData>> = repository.observeNotifications().asLiveData()

    val unreadCount: LiveData<Int> = repository.observeNotificationCount(false).asLiveData()
}
