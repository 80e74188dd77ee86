/*
 * One leaderboard row: position, username, loyalty points, and whether it is the current user.
 */
package sk.dradavel.app.api

data class LeaderboardUser(
    val position: Int,
    val username: String,
    val loyalty_points: Int,
    val is_current: Boolean
)
