package com.cydelix.mobile.android.core.presentation.course.viewmodels

import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel
import e.b.i.a

internal class LessonClickHandler(val viewModel: CourseListViewModelImpl) : (Int, LessonModel) -> Unit {

    override fun invoke(index: Int, lesson: LessonModel) {

        // Tracking happens before loading, for available and unavailable lessons alike, both with
        // the "course_list" source.
        if (lesson.isAvailable) {
            viewModel.trackingEvents.trackLessonClicked("course_list")
        } else {
            viewModel.trackingEvents.trackUnavailableLessonClicked("course_list")
        }
        // The lesson is loaded even when unavailable, and a load failure is only logged.
        viewModel.getLessonSource(lesson)
                .b(viewModel.subscribeScheduler)
                .b(e.b.j.b_2.b())
                .a(e.b.a.b.b_2.a())
                .a(LessonLoadErrorLogger(lesson),
                        LessonLoadFallbackLogger(lesson),
                        LessonLoadedHandler(this))
    }
}
