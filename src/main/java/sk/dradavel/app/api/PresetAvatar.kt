/*
 * Pairs an avatar path with its url, both non-null strings.
 */
package sk.dradavel.app.api

data class PresetAvatar(val path: String, val url: String)
