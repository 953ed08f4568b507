/*
 * Maps a ReviewSession to a LessonItem by passing only its lessonId to the view model's
 * tutorialAdapter; no other session field is read.
 */
package com.cydelix.mobile.android.core.presentation.contentselection.viewmodels

import app.mobile.client.android.core.domain.model.LessonItem
import com.cydelix.mobile.android.core.data.entities.ReviewSession
import io.reactivex.functions.Function

internal class ReviewSessionToLessonItem(private val viewModel: ReviewContentTypeSelectionViewModelImpl): Function<ReviewSession, LessonItem> {
    override fun apply(session: ReviewSession) = viewModel.tutorialAdapter.toLessonItem(session.lessonId)
}
