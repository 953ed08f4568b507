package app.course.realm

import io.realm.RealmList
import java.util.Date

/**
 * A learn language's course content as the local database keeps it, under an id made of its locale,
 * language, user and content version, with the time it was stored.
 */
class RealmLearnLanguage(
    val id: String,
    val locale: String,
    val learnLanguageAlpha3: String,
    val userUuid: String,
    val contentVersion: String,
    val available: Boolean,
    val courseOverviews: RealmList<RealmCourseOverview>,
    val storedAt: Date
) {
    companion object {
        fun createId(vararg parts: String) = parts.joinToString(":")
    }
}

/** A course overview in the local database; [key] is its record id, [id] the content's. */
class RealmCourseOverview(
    val key: String,
    val locale: String,
    val learnLanguageAlpha3: String,
    val userUuid: String,
    val contentVersion: String,
    val id: String,
    val title: String,
    val description: String,
    val featured: Boolean,
    val imageUrl: String,
    val courses: RealmList<RealmCourse>
) {
    companion object {
        fun createId(vararg parts: String) = parts.joinToString(":")
    }
}

class RealmCourse(
    val key: String,
    val locale: String,
    val learnLanguageAlpha3: String,
    val userUuid: String,
    val contentVersion: String,
    val courseOverviewId: String,
    val id: String,
    val title: String,
    val description: String,
    val locked: Boolean,
    val free: Boolean,
    val imageUrl: String,
    val lessons: RealmList<RealmLesson>
) {
    companion object {
        fun createId(vararg parts: String) = parts.joinToString(":")
    }
}

class RealmLesson(
    val key: String,
    val locale: String,
    val learnLanguageAlpha3: String,
    val userUuid: String,
    val contentVersion: String,
    val courseOverviewId: String,
    val courseId: String,
    val id: String,
    val title: String,
    val lessonType: String,
    val timeInMinutes: Int,
    val position: Int,
    val items: String,
    val imageUrl: String
) {
    companion object {
        fun createId(vararg parts: String) = parts.joinToString(":")
    }
}
