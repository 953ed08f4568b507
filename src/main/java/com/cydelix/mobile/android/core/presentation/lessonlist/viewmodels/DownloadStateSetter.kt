/*
 * Writes each emitted download state into the observable field on the view model.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

internal class DownloadStateSetter(private val viewModel: LessonListViewModelImpl) : Function1<DownloadState, Unit> {
    override fun invoke(it: DownloadState) {
        viewModel.downloadState.set(it)
    }
}
