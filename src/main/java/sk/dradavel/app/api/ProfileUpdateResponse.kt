/*
 * Reports the outcome of a profile update, with optional message, error and avatar_url values.
 */
package sk.dradavel.app.api

data class ProfileUpdateResponse(
    val success: Boolean,
    val message: String?,
    val error: String?,
    val avatar_url: String?
)
