/*
 * Once registered as the Application's lifecycle callbacks, this writes an info log line when each
 * activity is created, resumed, paused or destroyed. Start, stop and state saving are ignored.
 */
package com.cydelix.mobile.android.core.common.tracking.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber

/**
 * Leaves a trail of which activity the user is in, in the app's log.
 */
class ActivityTrackingCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = trail(activity, "created")
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) = trail(activity, "resumed")
    override fun onActivityPaused(activity: Activity) = trail(activity, "paused")
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) = trail(activity, "destroyed")

    private fun trail(activity: Activity, event: String) {
        // Example: MainActivity resuming logs "MainActivity resumed", because simpleName is the
        // class name without its package.
        Timber.i("%s %s", activity.javaClass.simpleName, event)
    }
}
