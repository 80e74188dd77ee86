/*
 * Holds an update's outcome: a success flag with optional error and message text.
 */
package sk.dradavel.app.api

data class HealthUpdateResponse(
    val success: Boolean,
    val error: String?,
    val message: String?
)
