package app.core.common.presenter

/** Tracks what a screen shows. */
interface Presenter {
    fun trackLessonView(courseUuid: String?, lessonId: String?)
}
