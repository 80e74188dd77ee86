/*
 * Wraps a success flag with nullable profile, presets, leaderboard, rank and error payloads.
 */
package sk.dradavel.app.api

data class ProfileResponse(
    val success: Boolean,
    val profile: ProfileInfo?,
    val presets: List<PresetAvatar>?,
    val leaderboard: List<LeaderboardUser>?,
    val user_rank: Int?,
    val error: String?
)
