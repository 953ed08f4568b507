package com.cydelix.mobile.android.core.presentation.funnel.viewmodels

import app.mobile.client.android.core.domain.model.trainer.Trainer2

/**
 * Loads a lesson of a course, given by its ids, to be played with [trainers]. Nothing in the app
 * opens the funnel on a course lesson yet.
 */
interface LoadCompleteLessonCommand {
    fun execute(languageCode: String, unitId: Int, lessonId: Int, levelId: Int, sectionId: Int, trainers: List<Trainer2>, count: Int)
}
