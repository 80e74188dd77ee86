/*
 * Groups one set of water, step, sleep hours, sleep quality and mood values.
 */
package sk.dradavel.app.api

data class TodayStats(val water_ml: Int, val steps: Int, val sleep_hours: Float, val sleep_quality: Int, val mood: Int)
