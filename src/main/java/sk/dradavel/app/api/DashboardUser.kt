/*
 * Holds a dashboard user's username, avatar address and integer loyalty points.
 */
package sk.dradavel.app.api

data class DashboardUser(
    val username: String,
    val avatar_url: String,
    val loyalty_points: Int
)
