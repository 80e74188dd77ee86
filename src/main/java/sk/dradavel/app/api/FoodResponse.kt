/*
 * Holds a success flag plus a plan, meal types and custom foods, each of which may be null.
 */
package sk.dradavel.app.api

data class FoodResponse(
    val success: Boolean,
    val plan: FoodPlanDay?,
    val meal_types: List<FoodMealType>?,
    val custom_foods: List<FoodCatalogItem>?
)
