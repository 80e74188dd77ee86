/*
 * Immutable comment record; username and avatar are nullable, while content and timestamp are not.
 */
package sk.dradavel.app.api

data class BlogComment(
    val id: Int, val content: String, val created_at: String,
    val username: String?, val avatar: String?,
)
