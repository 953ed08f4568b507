/*
 * Each call sends one "onboarding:step" tracking event, whose "step" property carries the given
 * name.
 */
package com.cydelix.mobile.android.core.presentation.onboarding.tracking

import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent

/**
 * Tracks the steps of the onboarding, e.g. "splash_screen".
 */
class OnboardingEvents(private val tracker: Tracker) {
    fun track(step: String) {
        tracker.track(TrackingEvent("onboarding:step").put("step", step))
    }
}
