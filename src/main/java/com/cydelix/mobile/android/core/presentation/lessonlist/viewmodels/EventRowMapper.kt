package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import app.ui.domain.download.DownloadEventType
import io.reactivex.functions.Function

/**
 * Error events are kept, and downloadStateOf sets their row to NOT_DOWNLOADED. Event index 2
 * targets row 3.
 */
internal object EventRowMapper : Function<IndexedValue<DownloadEventType>, IndexedValue<RowTransformer>> {
    // Row positions are shifted by one because of the header row
    override fun apply(t: IndexedValue<DownloadEventType>) = IndexedValue(t.index + 1, rowTransformer(t.value))
}
