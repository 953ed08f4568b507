package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import app.ui.domain.download.DownloadEventType
import io.reactivex.functions.Function

/**
 * Maps an event index to a row index, so event index 0 updates row 1.
 */
internal object NonErrorEventRowMapper : Function<IndexedValue<DownloadEventType>, IndexedValue<RowTransformer>> {
    // Row positions are shifted by one because of the header row
    override fun apply(t: IndexedValue<DownloadEventType>) = IndexedValue(t.index + 1, rowTransformer(t.value))
}
