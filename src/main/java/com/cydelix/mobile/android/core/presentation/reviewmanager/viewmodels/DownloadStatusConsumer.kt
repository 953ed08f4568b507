/*
 * Maps download events onto the review manager view model. Each handled event sets the loading and
 * finished flags and publishes a status item for the view. A start event also begins progress
 * tracking. An error or cancel event clears progress, shows the error status item and returns the
 * session to PENDING. A null event, or any other event type, changes nothing.
 */
package com.cydelix.mobile.android.core.presentation.reviewmanager.viewmodels

import app.ui.domain.download.DownloadEventType
import app.domain.usecase.review.SessionDownloadState
import com.cydelix.mobile.android.core.presentation.review.download.DownloadStatusItem
import com.cydelix.mobile.android.core.presentation.review.download.DownloadViewState
import com.cydelix.mobile.android.fr.R
import io.reactivex.functions.Consumer

class DownloadStatusConsumer(private val viewModel: ReviewManagerViewModelImpl) : Consumer<DownloadEventType> {
    override fun accept(event: DownloadEventType?) {
        event?.let {
            when (it) {
                DownloadEventType.DOWNLOAD_STARTED -> {
                    // Flags are set before tracking starts and before the status item is
                    // published.
                    viewModel.setDownloadFlags(loading = true, downloadFinished = false)
                    viewModel.trackDownloadProgress()
                    viewModel.statusItem.set(DownloadStatusItem(R.string.review_sessions_downloading, DownloadViewState.DOWNLOADING, 0, Int.MAX_VALUE))
                }
                // Error and cancel share one branch: loading stays true and finished stays false,
                // as on start, but progress is cleared and the status falls back to PENDING.
                DownloadEventType.DOWNLOAD_ERROR,
                DownloadEventType.DOWNLOAD_CANCELLED -> {
                    viewModel.setDownloadFlags(loading = true, downloadFinished = false)
                    viewModel.clearDownloadProgress()
                    viewModel.statusItem.set(viewModel.errorStatusItem())
                    viewModel.downloadStatus.set(SessionDownloadState.PENDING)
                }
                // Only this branch sets finished to true. This consumer does not change
                // downloadStatus on finish.
                DownloadEventType.DOWNLOAD_FINISHED -> {
                    viewModel.setDownloadFlags(loading = true, downloadFinished = true)
                    viewModel.statusItem.set(DownloadStatusItem(R.string.review_session_downloaded, DownloadViewState.DOWNLOADED, 0, Int.MAX_VALUE))
                }
                else -> {
                    // NOTE: Do nothing.
                }
            }
        }
    }
}
