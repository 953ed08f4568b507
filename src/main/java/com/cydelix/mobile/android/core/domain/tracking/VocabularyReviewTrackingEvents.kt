/*
 * Sends one event when a vocabulary review starts, with the chosen review kind and the due and
 * total item counts.
 */
package com.cydelix.mobile.android.core.domain.tracking

import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent
import com.cydelix.mobile.android.core.data.entities.InteractionTypeId

/** Reviews of due vocabulary that the learner starts. */
class VocabularyReviewTrackingEvents(private val tracker: Tracker) {
    /**
     * The kind is sent as the lowercased enum name, e.g. FLASHCARD becomes flashcard.
     */
    fun trackVocabularyReviewStarted(interactionTypeId: InteractionTypeId, dueItems: Int, totalItems: Int) =
        tracker.track(TrackingEvent("vocabulary_review_started").put("interaction_type", interactionTypeId.name.lowercase())
            .put("due_items", dueItems).put("total_items", totalItems))
}
