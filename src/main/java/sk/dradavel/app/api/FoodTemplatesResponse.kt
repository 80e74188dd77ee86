/*
 * Success flag plus a template list that may be null, so callers must null-check before iterating.
 */
package sk.dradavel.app.api

data class FoodTemplatesResponse(
    val success: Boolean,
    val templates: List<FoodTemplate>?
)
