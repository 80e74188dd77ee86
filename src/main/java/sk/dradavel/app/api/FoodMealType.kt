/*
 * Describes a meal type by its type key, label and icon string.
 */
package sk.dradavel.app.api

data class FoodMealType(
    val type: String,
    val label: String,
    val icon: String
)
