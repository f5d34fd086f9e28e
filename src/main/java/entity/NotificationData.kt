package entity

/**
 * A push notification kept in the Notifications table of AppDatabase (columns id, type, date,
 * title, body, image_url, read).
 */
data class NotificationData @JvmOverloads constructor(
    val id: Int,
    val type: Int,
    val date: Long,
    val title: String,
    val body: String,
    val imageUrl: String?,
    val read: Boolean = false
)
