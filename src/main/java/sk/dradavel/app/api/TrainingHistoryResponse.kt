/*
 * Pairs a success flag with a nullable list of training history items.
 */
package sk.dradavel.app.api

data class TrainingHistoryResponse(val success: Boolean, val history: List<TrainingHistoryItem>?)
