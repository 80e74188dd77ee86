/*
 * Wraps a single non-null list of ChatFriend entries, which may be empty.
 */
package sk.dradavel.app.api

data class FriendsResponse(val friends: List<ChatFriend>)
