package app.demo.lesson

import app.core.lesson.LessonPlayerSource
import app.mobile.client.android.core.domain.model.LessonItem
import app.ui.base.host.ActivityHost

/**
 * What the lesson player is started with: the lesson, the host that starts it (and gets its result), where it is
 * started from, and the ids and texts the player reports with.
 */
class LessonPlayerArgs private constructor(builder: Builder) {
    val lesson: LessonItem = builder.lesson!!
    val callingContext: ActivityHost = builder.callingContext!!
    val source: LessonPlayerSource = builder.source
    val title: String? = builder.title
    val level: String? = builder.level
    val courseUuid: String? = builder.courseUuid
    val lessonId: String? = builder.lessonId
    val includeId: String? = builder.includeId
    val lessonNotCompletedYet: Boolean = builder.lessonNotCompletedYet
    val loadSavedProgress: Boolean = builder.loadSavedProgress

    class Builder internal constructor() {
        internal var lesson: LessonItem? = null
        internal var callingContext: ActivityHost? = null
        internal var source = LessonPlayerSource.LESSON
        internal var title: String? = null
        internal var level: String? = null
        internal var courseUuid: String? = null
        internal var lessonId: String? = null
        internal var includeId: String? = null
        internal var lessonNotCompletedYet = false
        internal var loadSavedProgress = false

        fun lesson(lesson: LessonItem) = apply { this.lesson = lesson }
        fun callingContext(callingContext: ActivityHost) = apply { this.callingContext = callingContext }
        fun source(source: LessonPlayerSource) = apply { this.source = source }
        fun title(title: String?) = apply { this.title = title }
        fun level(level: String?) = apply { this.level = level }
        fun courseUuid(courseUuid: String?) = apply { this.courseUuid = courseUuid }
        fun lessonId(lessonId: String?) = apply { this.lessonId = lessonId }
        fun includeId(includeId: String?) = apply { this.includeId = includeId }
        /** The lesson has not been completed before: its completion is tracked. */
        fun lessonNotCompletedYet(notCompletedYet: Boolean) = apply { this.lessonNotCompletedYet = notCompletedYet }
        /** Resume at the page where the lesson was left last time. */
        fun loadSavedProgress(load: Boolean) = apply { this.loadSavedProgress = load }
        fun build() = LessonPlayerArgs(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
