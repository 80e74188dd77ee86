package sk.dradavel.app.api

// Posledné tréningy
data class RecentTrainingItem(
    val id: Int,
    val type: String,
    val calories: Int,
    val distance: Float,
    val duration: Int,
    val date: String,
    val body_part: String?,
    val custom_type_name: String?,
    val custom_icon: String?,
    val exercise_weight: Float?
)
