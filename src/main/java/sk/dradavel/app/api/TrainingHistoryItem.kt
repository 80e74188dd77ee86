package sk.dradavel.app.api

// Training history

data class TrainingHistoryItem(val date: String, val day_label: String, val calories: Int, val workout_count: Int)
