package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

import shared.mobile.core.lib.common.domain.model.LessonItem
import com.cydelix.mobile.android.core.data.entities.ReviewSession

internal class ReviewSessionToLessonItem(private val viewModel: ReviewContentTypeSelectionViewModelImpl): e.b.c.o<ReviewSession, LessonItem> {
    /**
     * Only the session's lessonId is used, and all other session fields are dropped.
     */
    override fun apply(session: ReviewSession) = viewModel.tutorialAdapter.toLessonItem(session.lessonId)
}
