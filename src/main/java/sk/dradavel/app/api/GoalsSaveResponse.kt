/*
 * Save outcome: success flag plus optional error and message strings, either possibly null.
 */
package sk.dradavel.app.api

data class GoalsSaveResponse(
    val success: Boolean,
    val error: String?,
    val message: String?
)
