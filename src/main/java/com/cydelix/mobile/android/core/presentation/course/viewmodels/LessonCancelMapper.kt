package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.model.Lesson
import e.b.b_2
import e.b.c.o
import e.b.f_2

internal class LessonCancelMapper(private val clickHandler: LessonItemClickHandler) : o<Lesson, f_2> {
    /**
     * Cancels the lesson's download through the view model's lessonCanceller and returns that
     * operation.
     */
    override fun apply(mappedItem: Lesson): b_2 {
        val canceller = clickHandler.viewModel.lessonCanceller
        return canceller.cancel(mappedItem)
    }
}
