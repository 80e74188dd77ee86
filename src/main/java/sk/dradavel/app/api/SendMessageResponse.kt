/*
 * Reports whether sending a message succeeded, with optional error text.
 */
package sk.dradavel.app.api

data class SendMessageResponse(
    val success: Boolean,
    val error: String?
)
