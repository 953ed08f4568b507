/*
 * Maps a completion flag to a download state: true gives DOWNLOADED and false gives
 * NOT_DOWNLOADED.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import io.reactivex.functions.Function

internal object AllDownloadedMapper : Function<Boolean, DownloadState> {
    override fun apply(t: Boolean) = if (t) DownloadState.DOWNLOADED else DownloadState.NOT_DOWNLOADED
}
