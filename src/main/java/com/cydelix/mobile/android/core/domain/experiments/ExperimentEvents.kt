package com.cydelix.mobile.android.core.domain.experiments

import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent

/**
 * Tracks which variant of an experiment the user gets.
 */
class ExperimentEvents(private val tracker: Tracker) {
    fun logWelcomeScreenButton(variant: String) {
        tracker.track(TrackingEvent("experiment:welcome_screen_button").put("variant", variant))
    }
}
