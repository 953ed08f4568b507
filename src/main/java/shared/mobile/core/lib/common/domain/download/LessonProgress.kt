package shared.mobile.core.lib.common.domain.download

/** The download status of a lesson of a unit ([courseId]). */
data class LessonProgress(val courseId: String, val lessonId: String, val status: LessonStatus)
