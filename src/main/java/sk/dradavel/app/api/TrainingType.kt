/*
 * Describes a training type by name and icon, with flags for which extra inputs it needs.
 */
package sk.dradavel.app.api

data class TrainingType(
    val name: String,
    val icon: String,
    val requires_distance: Boolean,
    val requires_weight_reps: Boolean,
    val requires_body_part: Boolean
)
