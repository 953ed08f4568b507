/*
 * Turns sign-up steps into tracking events: the screen view has no extra data, while the start,
 * success and failure events carry the chosen provider under the key "provider".
 */
package com.cydelix.mobile.android.core.presentation.signup.analytics

import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent
import com.cydelix.mobile.android.core.presentation.common.auth.AuthProvider

/**
 * Tracks the sign-ups: the screen, the way chosen, and whether the sign-up succeeded.
 */
class RegistrationAnalytics(private val tracker: Tracker) {
    fun trackScreenView() = tracker.track(TrackingEvent("registration_screen"))

    fun trackStart(provider: AuthProvider) = track("registration_start", provider)

    fun trackSuccess(provider: AuthProvider) = track("registration_success", provider)

    fun trackFailure(provider: AuthProvider) = track("registration_failure", provider)

    /**
     * The provider is sent as its name in lower case, so the values logged match across the three
     * events.
     */
    private fun track(name: String, provider: AuthProvider) =
        tracker.track(TrackingEvent(name).put("provider", provider.name.lowercase()))
}
