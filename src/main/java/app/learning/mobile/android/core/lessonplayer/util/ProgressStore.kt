package app.learning.mobile.android.core.lessonplayer.util

import android.content.SharedPreferences
import io.reactivex.Maybe

/** Where the player keeps how far a lesson was played (a JSON text), by the lesson's uuid. */
class ProgressStore(private val preferences: SharedPreferences) {

    /** Empty when nothing is kept for the lesson. */
    fun load(lessonUuid: String): Maybe<String> = Maybe.fromCallable { preferences.getString(lessonUuid, null) }

    fun save(lessonUuid: String, progress: String) = preferences.edit().putString(lessonUuid, progress).apply()

    fun remove(lessonUuid: String) = preferences.edit().remove(lessonUuid).apply()
}
