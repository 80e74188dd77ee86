/*
 * Maps each String key to a list of PlanExercise values, with a nullable exercise catalog
 * alongside.
 */
package sk.dradavel.app.api

data class PlanResponse(
    val logged_in: Boolean,
    val plan_readonly: Boolean,
    val plan: Map<String, List<PlanExercise>>,
    val exercises: List<ExerciseCatalogItem>?,
)
