/*
 * Wraps a list of BlogArticle summaries in one immutable container object.
 */
package sk.dradavel.app.api

data class BlogArticlesResponse(val articles: List<BlogArticle>)
