/*
 * Pairs a success flag with a nullable list of recent training entries.
 */
package sk.dradavel.app.api

data class RecentTrainingsResponse(
    val success: Boolean,
    val trainings: List<RecentTrainingItem>?
)
