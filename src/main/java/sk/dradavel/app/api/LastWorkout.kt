/*
 * Immutable value holding one workout's type, calories, duration, distance and date.
 */
package sk.dradavel.app.api

data class LastWorkout(
    val type: String,
    val calories: Int,
    val duration: Int,
    val distance: Float,
    val date: String
)
