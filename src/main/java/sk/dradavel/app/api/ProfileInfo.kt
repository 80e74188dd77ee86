/*
 * Carries one user's profile details, including a nullable current avatar path.
 */
package sk.dradavel.app.api

data class ProfileInfo(
    val username: String,
    val email: String,
    val avatar_url: String,
    val current_avatar_path: String?,// názov súboru alebo null
    val loyalty_points: Int
)
