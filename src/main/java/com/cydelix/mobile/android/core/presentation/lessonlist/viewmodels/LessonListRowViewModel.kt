/*
 * This sealed row type stands for either the shared header or a lesson item. An item built from a
 * lesson is enabled only when the lesson is unlocked, and it always starts as NOT_DOWNLOADED.
 */
package com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels

import shared.mobile.core.lib.common.domain.model.Lesson

sealed class LessonListRowViewModel {
    companion object Factory {
        fun header() = LessonListHeaderViewModel.instance

        fun item(lesson: Lesson, lessonNumber: String) = LessonListItemViewModel(
            lesson.id,
            lesson.title,
            !lesson.isLocked,
            lesson.isCompleted,
            DownloadState.NOT_DOWNLOADED,
            lesson.description,
            lesson.imageUrl,
            lesson.audioUrl,
            lessonNumber
        )
    }
}
