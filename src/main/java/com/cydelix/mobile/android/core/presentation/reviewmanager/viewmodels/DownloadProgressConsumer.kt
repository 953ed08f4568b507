/*
 * Sets the view model's download status to DOWNLOADING whenever a progress update's downloaded
 * count differs from its total. A complete update, such as 10 of 10, leaves the status unchanged.
 */
package com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels

import app.domain.download.DownloadProgress
import app.domain.usecase.review.SessionDownloadState
import io.reactivex.functions.Consumer

class DownloadProgressConsumer(private val viewModel: ReviewManagerViewModelImpl) : Consumer<DownloadProgress> {
    override fun accept(progress: DownloadProgress) {
        if (progress.downloaded != progress.total) {
            viewModel.downloadStatus.set(SessionDownloadState.DOWNLOADING)
        }
    }
}
