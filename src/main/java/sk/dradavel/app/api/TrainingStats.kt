/*
 * Aggregate training totals plus optional monthly, streak and weekly-average figures.
 */
package sk.dradavel.app.api

/**
 * The four nullable fields default to null, so callers may omit them.
 */
data class TrainingStats(
    val total_trainings: Int,
    val total_calories: Int,
    val total_duration: Int,
    val total_distance: Float,
    val monthly_calories: Int? = null,
    val streak: Int? = null,
    val avg_weekly_calories: Float? = null,
    val avg_weekly_duration: Float? = null
)
