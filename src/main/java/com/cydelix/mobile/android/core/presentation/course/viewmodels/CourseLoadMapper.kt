/*
 * Turns the indexed lesson progress of an active course into a Triple of list rows, overview title
 * and that course, for the loading chain in CourseOverviewLoader. The overview, current lesson and
 * course are fixed at construction, and only the progress list comes from the stream.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.download.LessonProgress
import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.CourseOverview
import com.cydelix.mobile.android.core.data.entities.CurrentLesson
import com.cydelix.mobile.android.core.presentation.common.callbacks.CourseListItem
import io.reactivex.functions.Function
import kotlin.collections.IndexedValue

internal class CourseLoadMapper(private val loader: CourseOverviewLoader,
                       private val overview: CourseOverview,
                       private val lesson: CurrentLesson,
                       private val course: Course) : Function<List<IndexedValue<LessonProgress>>, Triple<List<CourseListItem>, String, Course>> {
    override fun apply(progressList: List<IndexedValue<LessonProgress>>): Triple<List<CourseListItem>, String, Course> {
        // The rows are built by the view model, reached through loader.holder; this class only
        // assembles the result.
        val items = loader.holder.viewModel.buildCourseItems(overview, lesson, progressList)
        val title = overview.title
        return Triple(items, title, course)
    }
}
