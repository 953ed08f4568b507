package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import app.ui.domain.course.Course
import io.reactivex.functions.Action

/**
 * Captures the course when constructed, so the Rx Action can store it when it runs later.
 */
private class SetCourseAction(private val viewModel: LessonListViewModelImpl, private val course: Course) : Action {
    override fun run() {
        viewModel.setCourse(course)
    }
}
