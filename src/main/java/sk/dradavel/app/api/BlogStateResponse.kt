/*
 * Carries blog categories, tags and articles delivered in a single response.
 */
package sk.dradavel.app.api

data class BlogStateResponse(
    val categories: List<BlogCategory>,
    val tags: List<BlogTag>,
    val articles: List<BlogArticle>
)
