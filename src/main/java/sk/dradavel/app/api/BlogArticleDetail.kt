/*
 * Immutable full article holding the summary's fields plus nullable content, an integer my_rating
 * and a list of BlogComment entries.
 */
package sk.dradavel.app.api

data class BlogArticleDetail(
    val id: Int, val title: String, val slug: String, val excerpt: String?,
    val content: String?, val featured_image: String?, val created_at: String,
    val category_name: String?, val category_icon: String?,
    val likes: Int, val dislikes: Int,
    val my_rating: Int,
    val comments: List<BlogComment>,
)
