/*
 * Passes a resolved Lesson to the view model's lessonCallback, which it reaches through the
 * LessonClickHandler that created it.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.model.Lesson

internal class LessonLoadedHandler(val clickHandler: LessonClickHandler) : (Lesson) -> Unit {
    override fun invoke(lesson: Lesson) {
        clickHandler.viewModel.lessonCallback.onLessonLoaded(lesson)
    }
}
