/*
 * Reports a health sync outcome with a nullable error and nullable synced step, water and weight
 * values.
 */
package sk.dradavel.app.api

data class SyncHealthResponse(val success: Boolean, val error: String?, val steps_synced: Int?, val water_synced: Int?, val weight_synced: Float?)
