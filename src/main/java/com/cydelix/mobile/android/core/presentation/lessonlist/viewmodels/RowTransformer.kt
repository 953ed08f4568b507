package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

/** Gives the new state of one row of the lesson list. */
interface RowTransformer {
    fun transform(row: LessonListRowViewModel): LessonListRowViewModel
}

/** Marks a lesson row downloaded or not; other rows stay as they are. */
class DownloadedRowTransformer(private val downloaded: Boolean) : RowTransformer {
    override fun transform(row: LessonListRowViewModel) = if (row is LessonListItemViewModel) {
        row.withDownloadState(if (downloaded) DownloadState.DOWNLOADED else DownloadState.NOT_DOWNLOADED)
    } else {
        row
    }
}
