package com.cydelix.mobile.android.core.presentation.course.viewmodels

import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel

/**
 * No-argument handler that logs the same message without a throwable.
 */
internal class LessonLoadFallbackLogger(private val lesson: LessonModel) : () -> Unit {
    override fun invoke() {
        j.a.b_2.b("Could not get the lesson for $lesson")
    }
}
