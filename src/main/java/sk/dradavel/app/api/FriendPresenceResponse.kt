/*
 * Presence status and label are always non-null strings, while last_activity may be null.
 */
package sk.dradavel.app.api

data class FriendPresenceResponse(
    val status: String,
    val label: String,
    val last_activity: String?
)
