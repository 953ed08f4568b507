package com.cydelix.mobile.android.core.common.tracking.models

/**
 * An analytics event: a name and its properties, in the order they were put.
 */
class TrackingEvent(val name: String) {
    val properties = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): TrackingEvent = apply { properties[key] = value }

    fun putBoolean(key: String, value: Boolean): TrackingEvent = put(key, value)
}
