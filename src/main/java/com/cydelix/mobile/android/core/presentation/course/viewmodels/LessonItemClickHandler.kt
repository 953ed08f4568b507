package com.cydelix.mobile.android.core.presentation.course.viewmodels

import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenMode
import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenParams
import com.cydelix.mobile.android.core.presentation.lesson.download.DownloadState
import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel
import e.b.j.b_2

internal class LessonItemClickHandler(val viewModel: CourseListViewModelImpl) : (Int, LessonModel) -> Unit {

    /**
     * position is unused, and only the model's flags and download state decide the action.
     */
    override fun invoke(position: Int, lessonModel: LessonModel) {

        // Full-screen lessons only navigate, and their download state is ignored.
        if (lessonModel.isFullScreen) {
            viewModel.navigator.navigate(ScreenParams(ScreenMode.FULL_SCREEN))
        } else {
            // Not-downloaded or failed lessons start a download, a downloading lesson is
            // cancelled, and any other state does nothing.
            if (lessonModel.downloadState == DownloadState.NOT_DOWNLOADED || lessonModel.downloadState == DownloadState.ERROR) {
                viewModel.getLessonSource(lessonModel)
                        .c(LessonStatusMapper(this))
                        .subscribeOn(b_2.b())
                        .observeOn(b_2.b())
                        .subscribe()
            } else if (lessonModel.downloadState == DownloadState.DOWNLOADING) {
                // We are already downloading...
                viewModel.getLessonSource(lessonModel)
                        .b(LessonCancelMapper(this))
                        .b(b_2.b())
                        .a(b_2.b())
                        .f()
            }
        }

    }

}
