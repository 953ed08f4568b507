/*
 * Turns one indexed lesson progress value into a (course index, lesson index, download state)
 * triple, the shape that LessonDownloadStateUpdater accepts. The course index is the active
 * course's position in the overview, found by id through SameCourseFilter. The lesson index is the
 * progress item's own index.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.download.LessonProgress
import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.CourseOverview
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.DownloadState
import io.reactivex.functions.Function
import kotlin.collections.IndexedValue

internal class LessonPositionMapper(private val viewModel: CourseListViewModelImpl,
                           private val overview: CourseOverview,
                           val activeCourse: Course) : Function<IndexedValue<LessonProgress>, Triple<Int, Int, DownloadState>> {
    override fun apply(indexed: IndexedValue<LessonProgress>): Triple<Int, Int, DownloadState> {
        val (index, lessonProgress) = indexed
        val courseIndex = viewModel.indexOfCourse(overview.courses, SameCourseFilter(this))
        val state = viewModel.stateOf(lessonProgress)

        return Triple(courseIndex, index, state)
    }
}
