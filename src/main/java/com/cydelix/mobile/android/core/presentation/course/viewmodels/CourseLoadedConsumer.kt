/*
 * Side effect after a course loads that tells the view model to select the captured course within
 * its overview. The emitted Triple is ignored, so the selection uses the constructor values and
 * not the mapped result.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.CourseOverview
import com.cydelix.mobile.android.core.presentation.common.callbacks.CourseListItem
import io.reactivex.functions.Consumer

internal class CourseLoadedConsumer(private val loader: CourseOverviewLoader,
                           private val overview: CourseOverview,
                           private val course: Course) : Consumer<Triple<List<CourseListItem>, String, Course>> {
    override fun accept(triple: Triple<List<CourseListItem>, String, Course>) {
        loader.holder.viewModel.selectCourse(overview, course)
    }
}
