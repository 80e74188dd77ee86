/*
 * Groups logged food items under one meal type and display label.
 */
package sk.dradavel.app.api

data class FoodMeal(
    val type: String,
    val label: String,
    val items: List<FoodLogItem>
)
