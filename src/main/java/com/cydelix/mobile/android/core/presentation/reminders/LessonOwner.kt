package com.cydelix.mobile.android.core.presentation.reminders

import shared.mobile.core.lib.common.domain.model.Lesson

/**
 * What shows a lesson and hears how loading it went.
 */
interface LessonOwner {
    fun showLesson(lesson: Lesson)

    fun onSuccess(lesson: Lesson)

    fun onFailure(lesson: Lesson)
}
