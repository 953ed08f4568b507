/*
 * An RxJava Action that sets the course download state to DOWNLOADING each time it runs.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import io.reactivex.functions.Action

internal class SetDownloadingAction(private val viewModel: LessonListViewModelImpl) : Action {
    override fun run() {
        viewModel.downloadState.set(DownloadState.DOWNLOADING)
    }
}
