/*
 * Reports water intake for a date, with the total and goal in millilitres, an error and a fallback
 * flag.
 */
package sk.dradavel.app.api

data class WaterIntakeResponse(
    val success: Boolean,
    val error: String?,
    val date: String?,
    val total_ml: Int?,
    val goal_ml: Int?,
    val used_fallback: Boolean?
)
