/*
 * Carries a success flag, standard and custom training types, and body part names.
 */
package sk.dradavel.app.api

data class TrainingMetadataResponse(
    val success: Boolean,
    val standard_types: List<TrainingType>,
    val custom_types: List<TrainingType>,
    val body_parts: List<String>
)
