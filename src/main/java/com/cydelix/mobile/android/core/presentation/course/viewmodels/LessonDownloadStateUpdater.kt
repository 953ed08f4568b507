/*
 * Applies a (course index, lesson index, state) update by replacing that lesson in the course row
 * with a copy that carries the new download state.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.DownloadState

internal class LessonDownloadStateUpdater(private val viewModel: CourseListViewModelImpl) : (Triple<Int, Int, DownloadState>) -> Unit {
    override fun invoke(triple: Triple<Int, Int, DownloadState>) {
        val (courseIndex, lessonIndex, state) = triple
        val lesson = viewModel.items[courseIndex].lessons
        // Both indices must be in range for items and for that row's lessons, or the indexing
        // throws.
        lesson[lessonIndex] = lesson[lessonIndex].copy(downloadState = state)
    }
}
