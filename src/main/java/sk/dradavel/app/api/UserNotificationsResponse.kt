/*
 * Carries a success flag, an optional list of notifications and a non-null unread count.
 */
package sk.dradavel.app.api

data class UserNotificationsResponse(
    val success: Boolean,
    val notifications: List<UserNotification>?,
    val unread_count: Int
)
