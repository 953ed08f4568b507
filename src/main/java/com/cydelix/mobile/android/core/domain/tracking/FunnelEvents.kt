package com.cydelix.mobile.android.core.domain.tracking

import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent

/**
 * Tracks the steps of a new user's funnel: the languages, the questionnaire's answers and the first
 * lesson.
 */
class FunnelEvents(private val tracker: Tracker) {

    /** Where the user came from into the funnel. */
    enum class Source { APPSTORE }

    fun trackDisplayLanguageChanged(oldLanguage: String, newLanguage: String, screen: String) {
        tracker.track(TrackingEvent("funnel:display_language_changed")
            .put("old", oldLanguage).put("new", newLanguage).put("screen", screen))
    }

    /** The answer at [answer] (its position in the list) to the question [question]. */
    fun answerPicked(question: String, answer: Int) {
        tracker.track(TrackingEvent("funnel:answer").put("question", question).put("answer", answer))
    }

    fun lessonStarted(level: String, itemCount: Int, trainerCount: Int, lessonNumber: Int) {
        tracker.track(TrackingEvent("funnel:lesson_started").put("level", level).put("items", itemCount)
            .put("trainers", trainerCount).put("lesson", lessonNumber))
    }
}
