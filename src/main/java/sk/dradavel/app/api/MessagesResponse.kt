/*
 * Wraps a non-null list of ChatMessage values.
 */
package sk.dradavel.app.api

data class MessagesResponse(val messages: List<ChatMessage>)
