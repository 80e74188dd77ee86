package sk.dradavel.app.api

// === CVIKY KATALOG ===
data class ExerciseCatalogItem(
    val code: String,
    val name: String,
    val focus_tag: String?
)
