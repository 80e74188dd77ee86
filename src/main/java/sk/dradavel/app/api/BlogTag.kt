/*
 * Describes one blog tag by its id, name, slug and cnt value.
 */
package sk.dradavel.app.api

data class BlogTag(
    val id: Int,
    val name: String,
    val slug: String,
    val cnt: Int
)
