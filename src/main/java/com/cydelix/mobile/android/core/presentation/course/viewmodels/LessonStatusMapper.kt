/*
 * Maps a resolved Lesson to the LessonStatus stream that the view model's lessonDownloader
 * returns, so that flatMapObservable in LessonDownloadClickHandler chains the download after the
 * lesson lookup.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.download.LessonStatus
import shared.mobile.core.lib.common.domain.model.Lesson
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class LessonStatusMapper(private val clickHandler: LessonDownloadClickHandler) : Function<Lesson, ObservableSource<LessonStatus>> {
    override fun apply(mappedItem: Lesson): ObservableSource<LessonStatus> {
        val lessonDownloader = clickHandler.viewModel.lessonDownloader
        return lessonDownloader.download(mappedItem)
    }
}
