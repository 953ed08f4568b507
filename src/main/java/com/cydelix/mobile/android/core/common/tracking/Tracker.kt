/*
 * Forwards events and user properties to Firebase Analytics. track(event) copies each event
 * property into a Bundle by its runtime type, then logs the event under its name. track(property)
 * sets one user property.
 */
package com.cydelix.mobile.android.core.common.tracking

import android.content.Context
import android.os.Bundle
import com.cydelix.mobile.android.core.common.tracking.models.TrackingEvent
import com.cydelix.mobile.android.core.common.tracking.models.UserProperty
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's one analytics tracker: events and user properties go to the analytics service.
 */
class Tracker(context: Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    fun track(event: TrackingEvent) {
        val params = Bundle()
        for ((key, value) in event.properties) {
            when (value) {
                // Null goes in as a null string. Any type without a typed put here, such as a
                // list, is sent as its toString text.
                null -> params.putString(key, null)
                is Boolean -> params.putBoolean(key, value)
                is Int -> params.putInt(key, value)
                is Long -> params.putLong(key, value)
                is Double -> params.putDouble(key, value)
                is Float -> params.putFloat(key, value)
                else -> params.putString(key, value.toString())
            }
        }
        analytics.logEvent(event.name, params)
    }

    fun track(property: UserProperty) {
        analytics.setUserProperty(property.name, property.value)
    }
}
