package app.mobile.client.android.core.common.util

import android.content.SharedPreferences
import java.util.UUID

/**
 * Identifies this installation in tracked events: a random id made once and kept.
 */
class LessonContext(private val preferences: SharedPreferences) {
    fun deviceId(): String = preferences.getString(KEY, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY, it).apply() }

    private companion object {
        const val KEY = "device_id"
    }
}
