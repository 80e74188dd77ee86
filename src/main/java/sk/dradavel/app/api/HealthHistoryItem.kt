/*
 * Holds one recorded set of body-composition measurements with its id; every measurement may be
 * null, and recorded_at stays a raw string.
 */
package sk.dradavel.app.api

data class HealthHistoryItem(
    val id: Int,
    val weight: Float?,
    val body_fat: Float?,
    val bmi: Float?,
    val skeletal_muscle: Float?,
    val muscle_mass: Float?,
    val protein: Float?,
    val visceral_fat: Float?,
    val metabolic_age: Int?,
    val bmr: Float?,
    val body_water: Float?,
    val bone_mass: Float?,
    val recorded_at: String
)
