/*
 * Logs at error level, with the throwable, when resolving the given lesson model fails; the
 * message includes the model's string form.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel
import timber.log.Timber

internal class LessonLoadErrorLogger(private val lesson: LessonModel) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t, "Could not get the lesson for $lesson")
    }
}
