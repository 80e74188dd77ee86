/*
 * Carries one month's training calendar; the day list and both maps may be null.
 */
package sk.dradavel.app.api

data class CalendarDataResponse(
    val month: Int,
    val year: Int,
    val training_days: List<String>?,
    val training_types: Map<String, String>?,
    val training_combined: Map<String, Boolean>?
)
