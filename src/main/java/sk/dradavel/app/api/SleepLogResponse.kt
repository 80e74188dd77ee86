/*
 * Reports the outcome of logging sleep; the error, date, hours and quality may each be null.
 */
package sk.dradavel.app.api

data class SleepLogResponse(val success: Boolean, val error: String?, val date: String?, val hours_slept: Float?, val quality: Int?)
