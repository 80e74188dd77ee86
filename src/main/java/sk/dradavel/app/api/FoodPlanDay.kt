/*
 * Pairs a day's optional FoodTotals with an optional map of meals keyed by string.
 */
package sk.dradavel.app.api

data class FoodPlanDay(
    val totals: FoodTotals?,
    val meals: Map<String, FoodMeal>?
)
