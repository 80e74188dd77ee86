/*
 * Holds one day's sleep record: date text, hours slept and quality score.
 */
package sk.dradavel.app.api

data class SleepHistoryItem(val date: String, val hours_slept: Float, val quality: Int)
