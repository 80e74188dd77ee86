/*
 * Immutable category record with id, name, slug and an optional icon.
 */
package sk.dradavel.app.api

data class BlogCategory(val id: Int, val name: String, val slug: String, val icon: String?)
