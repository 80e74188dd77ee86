/*
 * Describes a catalog food with float macros; Gson fills nullable fields from alternative JSON
 * keys, and the two getters pick whichever is present.
 */
package sk.dradavel.app.api

import com.google.gson.annotations.SerializedName

data class FoodCatalogItem(
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("food_name")
    val foodNameAlternative: String?,
    val calories: Float,
    val protein: Float,
    val carbs: Float,
    val fat: Float,
    @SerializedName("serving_unit")
    val servingUnit: String?,
    val unit: String?
) {
    /**
     * Uses name, then food_name, else an empty string.
     */
    val displayName: String
        get() = name ?: foodNameAlternative ?: ""

    /**
     * Uses unit, then serving_unit, else "g".
     */
    val displayUnit: String
        get() = unit ?: servingUnit ?: "g"
}
