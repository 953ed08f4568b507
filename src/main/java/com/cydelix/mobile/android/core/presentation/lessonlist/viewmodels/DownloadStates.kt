/*
 * Turns download event types into row transformers that change only lesson item rows and leave the
 * header as it is.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import app.ui.domain.download.DownloadEventType

fun rowTransformer(eventType: DownloadEventType): RowTransformer =
    EventRowTransformer(eventType)

/**
 * A finished event maps to downloaded and a started event to downloading. Every other event,
 * errors included, maps to not downloaded.
 */
private fun downloadStateOf(status: DownloadEventType): DownloadState =
    when (status) {
        DownloadEventType.DOWNLOAD_FINISHED -> DownloadState.DOWNLOADED
        DownloadEventType.DOWNLOAD_STARTED -> DownloadState.DOWNLOADING
        else -> DownloadState.NOT_DOWNLOADED
    }

private class EventRowTransformer(private val eventType: DownloadEventType) : RowTransformer {
    override fun transform(row: LessonListRowViewModel) =
        when (row) {
            is LessonListItemViewModel -> row.withDownloadState(downloadStateOf(eventType))
            else -> row
        }
}

/**
 * This extension form builds a transformer from a Boolean instead of from an event type.
 */
fun Boolean.rowTransformer(): RowTransformer =
    DownloadedRowTransformer(this)
