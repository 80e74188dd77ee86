/*
 * Pairs a success flag with a nullable list of sleep history items.
 */
package sk.dradavel.app.api

data class SleepHistoryResponse(val success: Boolean, val history: List<SleepHistoryItem>?)
