package com.cydelix.mobile.android.core.presentation.tracking.screen

import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent
import com.cydelix.mobile.android.core.common.tracking.Tracker as AnalyticsTracker

/**
 * Tracks the screens shown and the buttons tapped on them.
 */
class Tracker(private val tracker: AnalyticsTracker) {
    fun trackClick(label: String) = tracker.track(TrackingEvent("click").put("label", label))

    fun trackScreen(name: String) = tracker.track(TrackingEvent("screen_view").put("screen", name))
}
