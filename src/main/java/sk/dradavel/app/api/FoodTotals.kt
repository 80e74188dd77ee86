/*
 * Holds four Float totals: calories, protein, carbs and fat, with equality by value.
 */
package sk.dradavel.app.api

data class FoodTotals(
    val calories: Float,
    val protein: Float,
    val carbs: Float,
    val fat: Float
)
