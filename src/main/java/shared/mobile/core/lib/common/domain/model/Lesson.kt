package shared.mobile.core.lib.common.domain.model

/**
 * A lesson of a unit ([courseId]) of a course overview. [items] is the lesson's item list as the
 * backend sends it. [isLocked] (it needs the full product) and [isCompleted] are the learner's, not the
 * content's: they are set when the content is read. No content gives a description or audio yet.
 */
data class Lesson(
    val locale: String,
    val learnLanguageAlpha3: String,
    val userUuid: String,
    val contentVersion: String,
    val courseOverviewId: String,
    val courseId: String,
    val id: String,
    val title: String,
    val type: String,
    val timeInMinutes: Int,
    val position: Int,
    val items: String,
    val imageUrl: String,
    val isLocked: Boolean = false,
    val isCompleted: Boolean = false,
    val description: String = "",
    val audioUrl: String = ""
)
