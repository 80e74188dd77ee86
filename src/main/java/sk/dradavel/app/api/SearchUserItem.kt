/*
 * Describes one user found by search; gender and avatar may be null.
 */
package sk.dradavel.app.api

data class SearchUserItem(
    val id: Int,
    val username: String,
    val gender: String?,
    val avatar: String?
)
