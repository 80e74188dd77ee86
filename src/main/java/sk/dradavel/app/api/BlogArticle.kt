/*
 * Immutable article summary holding like and dislike counts; excerpt, image and category fields
 * are nullable.
 */
package sk.dradavel.app.api

data class BlogArticle(
    val id: Int, val title: String, val slug: String, val excerpt: String?,
    val featured_image: String?, val created_at: String,
    val category_name: String?, val category_icon: String?,
    val likes: Int, val dislikes: Int,
)
