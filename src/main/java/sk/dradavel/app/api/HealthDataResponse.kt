/*
 * Success flag, then error, metrics and history, each of which may be null.
 */
package sk.dradavel.app.api

data class HealthDataResponse(
    val success: Boolean,
    val error: String?,
    val metrics: HealthUserMetrics?,
    val history: List<HealthHistoryItem>?
)
