/*
 * Passes only indexed download events whose type is DOWNLOAD_FINISHED and ignores the index.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import app.ui.domain.download.DownloadEventType
import io.reactivex.functions.Predicate

internal object DownloadFinishedPredicate : Predicate<IndexedValue<DownloadEventType>> {
    override fun test(t: IndexedValue<DownloadEventType>) = t.value == DownloadEventType.DOWNLOAD_FINISHED
}
