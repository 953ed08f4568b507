package com.cydelix.mobile.android.core.domain.entities.adapters

import app.mobile.client.android.core.domain.model.LessonItem
import com.cydelix.mobile.android.core.data.local.LocalStore

/** The lesson that the player plays for a review session on this device. */
class TutorialAdapter(private val localStore: LocalStore) {
    fun toLessonItem(lessonId: String): LessonItem {
        val session = localStore.session(lessonId) ?: throw IllegalStateException("There is no review session $lessonId.")
        return LessonItem(session.lessonId, session.trainers.firstOrNull()?.title.orEmpty(), session.trainers)
    }
}
