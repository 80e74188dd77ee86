/*
 * Holds a user profile: identity, loyalty points, display preferences and optional body
 * measurements.
 */
package sk.dradavel.app.api

/**
 * Only id, username and loyalty_points are non-nullable; every other field may be null but has no
 * default, so it must still be passed.
 */
data class User(
    val id: Int,
    val username: String,
    val email: String?,
    val avatar_url: String?,
    val accent: String?,
    val theme: String?,
    val loyalty_points: Int,
    val age: Int?,
    val height: Float?,
    val weight: Float?,
    val gender: String?,
    val body_fat: Float?,
    val skeletal_muscle: Float?,
    val muscle_mass: Float?,
    val visceral_fat: Float?,
    val bmi: Float?
)
