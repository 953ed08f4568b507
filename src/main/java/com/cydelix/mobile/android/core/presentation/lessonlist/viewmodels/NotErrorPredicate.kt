/*
 * Passes every indexed download event except DOWNLOAD_ERROR and ignores the index.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import app.ui.domain.download.DownloadEventType
import io.reactivex.functions.Predicate

internal object NotErrorPredicate : Predicate<IndexedValue<DownloadEventType>> {
    override fun test(t: IndexedValue<DownloadEventType>) = t.value != DownloadEventType.DOWNLOAD_ERROR
}
