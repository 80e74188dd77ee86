/*
 * Gathers a user's profile and body measurements alongside BMI status, ideal weight and ideal BMR
 * figures.
 */
package sk.dradavel.app.api

/**
 * Every field is nullable, so callers must handle each one being absent.
 */
data class HealthUserMetrics(
    val age: Int?,
    val height: Float?,
    val weight: Float?,
    val gender: String?,
    val body_fat: Float?,
    val skeletal_muscle: Float?,
    val muscle_mass: Float?,
    val protein: Float?,
    val visceral_fat: Float?,
    val metabolic_age: Int?,
    val bmr: Float?,
    val body_water: Float?,
    val bone_mass: Float?,
    val bmi: Float?,
    val bmi_status: String?,
    val ideal_weight: Float?,
    val ideal_bmr: Float?
)
