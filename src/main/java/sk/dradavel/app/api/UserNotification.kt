package sk.dradavel.app.api

// User notification data class
data class UserNotification(
    val id: Int,
    val type: String?,
    val title: String?,
    val message: String?,
    val icon: String?,
    val emoji: String?,
    val is_read: Boolean?,
    val created_at: String?
)
