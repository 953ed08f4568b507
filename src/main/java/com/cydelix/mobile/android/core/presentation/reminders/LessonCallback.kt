/*
 * Declares a one-method callback interface that receives a Lesson.
 */
package com.cydelix.mobile.android.core.presentation.reminders

import shared.mobile.core.lib.common.domain.model.Lesson

interface LessonCallback {
    fun onLessonLoaded(lesson: Lesson)
}
