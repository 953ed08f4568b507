/*
 * A no-argument function that marks the course download state as DOWNLOADED each time it is
 * invoked.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

internal class SetDownloadedAction(private val viewModel: LessonListViewModelImpl) : Function0<Unit> {
    override fun invoke() {
        viewModel.downloadState.set(DownloadState.DOWNLOADED)
    }
}
