package com.cydelix.mobile.android.core.presentation.lessonlist.model

import com.cydelix.mobile.android.core.presentation.lessonlist.viewmodels.DownloadState
import shared.mobile.core.lib.common.domain.model.Lesson

/** A lesson of the course list. A locked lesson is not available: it needs the full product, whose screen opens full screen. */
data class LessonModel(val lesson: Lesson, val downloadState: DownloadState) {
    val isAvailable get() = !lesson.isLocked
    val isFullScreen get() = lesson.isLocked
}
