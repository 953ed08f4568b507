/*
 * Reacts to a lesson's download button according to the lesson's state. A full-screen lesson only
 * navigates to full-screen mode. A lesson that is not downloaded, or whose download failed, starts
 * a download, and one that is downloading has its download cancelled. Both download paths first
 * resolve the lesson source and run on io threads.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenMode
import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenParams
import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.DownloadState
import com.cydelix.mobile.android.core.presentation.lessonlist.model.LessonModel
import io.reactivex.schedulers.Schedulers

internal class LessonDownloadClickHandler(val viewModel: CourseListViewModelImpl) : (Int, LessonModel) -> Unit {

    override fun invoke(position: Int, lessonModel: LessonModel) {

        if (lessonModel.isFullScreen) {
            viewModel.navigator.navigate(ScreenParams(ScreenMode.FULL_SCREEN))
        } else {
            // ERROR is grouped with NOT_DOWNLOADED, so a tap after a failure starts the download
            // again; any state other than these and DOWNLOADING does nothing.
            if (lessonModel.downloadState == DownloadState.NOT_DOWNLOADED || lessonModel.downloadState == DownloadState.ERROR) {
                // When the lesson source is empty, no download starts; the emitted LessonStatus
                // values are not read here.
                viewModel.getLessonSource(lessonModel)
                        .flatMapObservable(LessonStatusMapper(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe()
            } else if (lessonModel.downloadState == DownloadState.DOWNLOADING) {
                // We are already downloading...
                viewModel.getLessonSource(lessonModel)
                        .flatMapCompletable(LessonCancelMapper(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe()
            }
        }

    }

}
