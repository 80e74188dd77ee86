/*
 * Pairs a success flag with a nullable list of step history items.
 */
package sk.dradavel.app.api

data class StepsHistoryResponse(val success: Boolean, val history: List<StepsHistoryItem>?)
