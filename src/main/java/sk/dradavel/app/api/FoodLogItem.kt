/*
 * Records one logged food entry with its quantity, unit and calories.
 */
package sk.dradavel.app.api

data class FoodLogItem(
    val id: Int,
    val food_name: String,
    val quantity: Float,
    val unit: String,
    val calories: Float
)
