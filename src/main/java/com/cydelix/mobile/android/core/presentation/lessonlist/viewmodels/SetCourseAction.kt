/*
 * An RxJava Action that stores the course captured at construction on the view model each time it
 * runs.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import shared.mobile.core.lib.common.domain.model.Course
import io.reactivex.functions.Action

internal class SetCourseAction(private val viewModel: LessonListViewModelImpl, private val course: Course) : Action {
    override fun run() {
        viewModel.setCourse(course)
    }
}
