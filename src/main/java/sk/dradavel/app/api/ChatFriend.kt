/*
 * One chat contact with an unread count; avatar, last-message and presence fields may be null.
 */
package sk.dradavel.app.api

data class ChatFriend(
    val id: Int,
    val username: String,
    val avatar: String?,
    val unread_count: Int,
    val last_message: String?,
    val last_message_time: String?,
    val presence_status: String?,
    val presence_label: String?
)
