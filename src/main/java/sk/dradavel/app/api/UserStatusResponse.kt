package sk.dradavel.app.api

// Login status with user data and training stats
data class UserStatusResponse(
    val logged_in: Boolean,
    val user: User?,
    val training_stats: TrainingStats?,
    val error: String?,
    val available_years: List<Int>? = null
)
