package app.core.content.mapping

import app.common.time.TrackingSettings
import app.data.cache.entity.CachedLesson
import app.mobile.client.android.core.domain.model.LessonItem
import org.json.JSONObject

/** Lesson items to and from the entries of the lesson cache. */
object LessonEntityMapper {

    @JvmStatic
    fun toLessonItem(cachedLesson: CachedLesson): LessonItem = LessonItem.fromJson(JSONObject(cachedLesson.lesson))

    /** The entry is stamped with the clock's now, from which its freshness is counted. */
    @JvmStatic
    fun toCachedLesson(lesson: LessonItem, userId: String, courseId: String, unitId: String, lessonId: String,
                       sourceLanguage: String, targetLanguage: String, itemId: String?, trackingSettings: TrackingSettings) =
        CachedLesson(CachedLesson.createKey(userId, courseId, unitId, lessonId, sourceLanguage, targetLanguage),
            lesson.toJson().toString(), trackingSettings.now())
}
