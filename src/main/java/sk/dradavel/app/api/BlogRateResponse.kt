package sk.dradavel.app.api

// ── Blog ──────────────────────────────────────────────────────────────────────

data class BlogRateResponse(
    val success: Boolean,
    val likes: Int,
    val dislikes: Int,
    val my_rating: Int,
    val error: String?
)
