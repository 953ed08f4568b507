/*
 * Chooses the course download state. A true input means a download is running and gives
 * DOWNLOADING at once. Otherwise the lesson status events are checked, and the course is
 * DOWNLOADED only if every event is DOWNLOAD_FINISHED. An empty stream also counts as downloaded.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import shared.mobile.core.lib.common.domain.model.Course
import io.reactivex.Single
import io.reactivex.functions.Function

internal class DownloadStateMapper(
    private val viewModel: LessonListViewModelImpl,
    private val course: Course
) : Function<Boolean, Single<DownloadState>> {
    override fun apply(it: Boolean) =
        if (it) Single.just(DownloadState.DOWNLOADING)
        else viewModel.downloadStatusUseCase.observe(course)
            .all(DownloadFinishedPredicate)
            .map(AllDownloadedMapper)
}
