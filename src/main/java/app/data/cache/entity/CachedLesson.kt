package app.data.cache.entity

import java.util.Date

/** A loaded lesson (its JSON form) in the lesson cache, with the time it was cached. */
data class CachedLesson(val key: String, val lesson: String, val cachedAt: Date) {
    companion object {
        @JvmStatic
        fun createKey(userId: String, courseId: String, unitId: String, lessonId: String, sourceLanguage: String,
                      targetLanguage: String) = listOf(userId, courseId, unitId, lessonId, sourceLanguage, targetLanguage).joinToString("/")
    }
}
