/*
 * Maps a resolved Lesson to a Completable that cancels its download through lessonCanceller, which
 * it reads from the view model of the owning LessonDownloadClickHandler.
 */
package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.model.Lesson
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class LessonCancelMapper(private val clickHandler: LessonDownloadClickHandler) : Function<Lesson, CompletableSource> {
    override fun apply(mappedItem: Lesson): Completable {
        val canceller = clickHandler.viewModel.lessonCanceller
        return canceller.cancel(mappedItem)
    }
}
