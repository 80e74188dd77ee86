/*
 * Immutable record of one achievement, with its unlock flag and nullable unlock timestamp.
 */
package sk.dradavel.app.api

data class Achievement(
    val id: Int, val code: String, val title: String, val description: String,
    val icon: String?, val color_hex: String?,
    val unlocked: Boolean, val unlocked_at: String?,
)
