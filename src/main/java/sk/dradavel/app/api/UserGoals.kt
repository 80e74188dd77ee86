/*
 * Holds a user's goal settings; every field is nullable, so any of them may be absent.
 */
package sk.dradavel.app.api

data class UserGoals(
    val fitness_goal: String?,
    val weekly_training_count: Int?,
    val training_type: String?,
    val daily_calorie_goal: Int?,
    val daily_time_goal: Int?
)
