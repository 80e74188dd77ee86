/*
 * Immutable value pairing a numeric id with a name string.
 */
package sk.dradavel.app.api

data class FoodTemplate(
    val id: Int,
    val name: String
)
