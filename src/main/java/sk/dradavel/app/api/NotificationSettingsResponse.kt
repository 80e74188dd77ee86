/*
 * Success flag plus a nullable map from String keys to Boolean flags.
 */
package sk.dradavel.app.api

data class NotificationSettingsResponse(
    val success: Boolean,
    val settings: Map<String, Boolean>?,
)
