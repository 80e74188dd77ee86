/*
 * One planned exercise: sets, reps, weight and focus_tag may each be null, and reps is a String,
 * not a number.
 */
package sk.dradavel.app.api

data class PlanExercise(
    val id: Int,
    val exercise_code: String,
    val exercise_name: String,
    val sets: Int?,
    val reps: String?,
    val weight: Float?,
    val focus_tag: String?,
)
