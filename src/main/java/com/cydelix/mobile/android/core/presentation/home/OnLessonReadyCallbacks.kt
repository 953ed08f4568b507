package com.cydelix.mobile.android.core.presentation.home

import app.mobile.client.android.core.domain.model.LessonItem
import com.cydelix.mobile.android.core.data.entities.Alphabet

/** Told when a lesson is ready to be played, with what the lesson player is started with. */
interface OnLessonReadyCallbacks {
    fun onLessonReady(lessonItem: LessonItem, courseUuid: String?, lessonId: String?, lessonIncludeId: String?, title: String?,
                      alphabet: Alphabet, lessonNotCompletedYet: Boolean, loadSavedProgress: Boolean, purgeReviewMode: Boolean)
}
