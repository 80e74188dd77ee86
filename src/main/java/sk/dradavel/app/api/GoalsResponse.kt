/*
 * Success flag with nullable error, goals and achievements, while current_weekly_trainings is a
 * non-null Int.
 */
package sk.dradavel.app.api

data class GoalsResponse(
    val success: Boolean,
    val error: String?,
    val goals: UserGoals?,
    val current_weekly_trainings: Int,
    val achievements: List<Achievement>?
)
