/*
 * One chat message between sender and receiver ids, with read and ownership flags.
 */
package sk.dradavel.app.api

data class ChatMessage(
    val id: Int,
    val sender_id: Int,
    val receiver_id: Int,
    val message: String,
    val is_read: Boolean,
    val created_at: String,
    val is_own: Boolean
)
