/*
 * Logs an error without a throwable when resolving the lesson completes empty, naming the model
 * that produced nothing.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel
import timber.log.Timber

internal class LessonLoadFallbackLogger(private val lesson: LessonModel) : () -> Unit {
    override fun invoke() {
        Timber.e("Could not get the lesson for $lesson")
    }
}
