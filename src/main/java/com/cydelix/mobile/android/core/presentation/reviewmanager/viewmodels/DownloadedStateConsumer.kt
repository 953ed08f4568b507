/*
 * Sets the view model's download status to DOWNLOADED on every emitted value. The success flag is
 * not read, so false also marks the session downloaded.
 */
package com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels

import app.domain.usecase.review.SessionDownloadState
import io.reactivex.functions.Consumer

class DownloadedStateConsumer(private val viewModel: ReviewManagerViewModelImpl) : Consumer<Boolean> {
    override fun accept(success: Boolean) {
        viewModel.downloadStatus.set(SessionDownloadState.DOWNLOADED)
    }
}
