/*
 * Holds one day's step count together with its date text.
 */
package sk.dradavel.app.api

data class StepsHistoryItem(val date: String, val step_count: Int)
