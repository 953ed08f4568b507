/*
 * Routes a (hasData, lesson) pair to the owner: true shows the lesson, false reports failure with
 * the same lesson.
 */
package com.cydelix.mobile.android.core.presentation.reminders

import shared.mobile.core.lib.common.domain.model.Lesson

internal class LessonResultHandler(private val owner: LessonOwner) {

    fun handleLessonResult(result: Pair<Boolean, Lesson>) {
        val (hasData, lesson) = result
        if (hasData) {
            owner.showLesson(lesson)
        } else {
            owner.onFailure(lesson)
        }
    }
}
