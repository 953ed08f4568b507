/*
 * Builds each login event from a fixed name per step and a "provider" value, then passes it to the
 * tracker.
 */
package com.cydelix.mobile.android.core.presentation.auth.tracking

import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent
import com.cydelix.mobile.android.core.presentation.common.auth.AuthProvider

/**
 * Tracks the logins: the way chosen, and whether the login succeeded.
 */
class LoginTracker(private val tracker: Tracker) {
    fun trackStart(provider: AuthProvider) = track("login_start", provider)

    fun trackSuccess(provider: AuthProvider) = track("login_success", provider)

    fun trackFailure(provider: AuthProvider) = track("login_failure", provider)

    /**
     * The provider value is the enum name in lowercase, e.g. GOOGLE gives "google", so all three
     * steps of one login share it.
     */
    private fun track(name: String, provider: AuthProvider) =
        tracker.track(TrackingEvent(name).put("provider", provider.name.lowercase()))
}
