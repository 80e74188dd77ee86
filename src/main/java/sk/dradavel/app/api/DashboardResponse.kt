/*
 * Dashboard payload: a login flag plus user, today stats and last workout, each nullable.
 */
package sk.dradavel.app.api

data class DashboardResponse(
    val logged_in: Boolean,
    val user: DashboardUser?,
    val today: TodayStats?,
    val last_workout: LastWorkout?
)
