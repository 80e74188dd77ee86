/*
 * Holds a success flag and a nullable list of FoodCatalogItem search results.
 */
package sk.dradavel.app.api

data class FoodSearchResponse(
    val success: Boolean,
    val results: List<FoodCatalogItem>?
)
