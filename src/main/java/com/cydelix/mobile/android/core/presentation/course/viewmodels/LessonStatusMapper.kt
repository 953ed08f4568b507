package com.cydelix.mobile.android.core.presentation.course.viewmodels

import shared.mobile.core.lib.common.domain.download.LessonStatus
import shared.mobile.core.lib.common.domain.model.Lesson
import e.b.c.o
import e.b.p

internal class LessonStatusMapper(private val clickHandler: LessonItemClickHandler) : o<Lesson, p<LessonStatus>> {
    /**
     * Starts a download for the lesson and returns its status stream for the caller to subscribe
     * to.
     */
    override fun apply(mappedItem: Lesson): p<LessonStatus> {
        val lessonDownloader = clickHandler.viewModel.lessonDownloader
        return lessonDownloader.download(mappedItem)
    }
}
