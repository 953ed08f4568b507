package com.cydelix.mobile.android.core.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cydelix.mobile.android.core.common.tracking.Tracker
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent

/**
 * Observes the whole app's lifecycle and tracks when the app comes to the foreground and leaves it.
 */
class AppStartTracker(private val tracker: Tracker) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() = tracker.track(TrackingEvent("app:foreground"))

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() = tracker.track(TrackingEvent("app:background"))
}
