/*
 * Reports the outcome of logging steps; the error, date and count may each be null.
 */
package sk.dradavel.app.api

data class StepsLogResponse(val success: Boolean, val error: String?, val date: String?, val step_count: Int?)
