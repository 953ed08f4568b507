package com.cydelix.mobile.android.core.presentation.review.download

import androidx.annotation.StringRes

/** The download status row: its [text], its [state], and the [progress] made of [max]. */
data class DownloadStatusItem(@StringRes val text: Int, val state: DownloadViewState, val progress: Int, val max: Int)

enum class DownloadViewState { DOWNLOADING, DOWNLOADED, ERROR }
