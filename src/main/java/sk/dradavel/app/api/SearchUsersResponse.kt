/*
 * Holds search results as a non-null list, with no success or error field.
 */
package sk.dradavel.app.api

data class SearchUsersResponse(val users: List<SearchUserItem>)
