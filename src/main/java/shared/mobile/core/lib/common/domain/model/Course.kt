package shared.mobile.core.lib.common.domain.model

/**
 * A unit of a course overview with its lessons. [locked] units need the full product. [isActive] marks
 * the unit the learner is on; the content store does not keep it, it is set when the content is read.
 */
data class Course(
    val locale: String,
    val learnLanguageAlpha3: String,
    val userUuid: String,
    val contentVersion: String,
    val courseOverviewId: String,
    val id: String,
    val title: String,
    val description: String,
    val locked: Boolean,
    val free: Boolean,
    val imageUrl: String,
    val lessons: List<Lesson>,
    val isActive: Boolean = false
) {
    companion object {
        /** No course: the active course of an overview where none is active. */
        @JvmField
        val EMPTY = Course("", "", "", "", "", "", "", "", false, false, "", emptyList())
    }
}
