package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

/** A lesson row of the lesson list; [lessonNumber] is the text of its number. */
data class LessonListItemViewModel(
    val id: String,
    val title: String,
    val enabled: Boolean,
    val completed: Boolean,
    val downloadState: DownloadState,
    val description: String,
    val imageUrl: String,
    val audioUrl: String,
    val lessonNumber: String
) : LessonListRowViewModel() {
    fun withDownloadState(downloadState: DownloadState): LessonListRowViewModel = copy(downloadState = downloadState)
}
