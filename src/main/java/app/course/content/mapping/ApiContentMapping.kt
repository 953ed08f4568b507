/*
 * Converts network course content into domain models by walking a tree from learn language to
 * course overviews to courses to lessons. Each level passes the locale, language code, user id and
 * content version down to its children, along with its own id as the parent id, so every nested
 * object carries its full ancestry. Null image urls and lesson items become empty strings.
 */
package app.course.content.mapping

import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.CourseOverview
import app.course.content.LearnLanguage
import shared.mobile.core.lib.common.domain.model.Lesson
import com.cydelix.mobile.android.core.data.entities.ApiCourse
import com.cydelix.mobile.android.core.data.entities.ApiCourseOverview
import com.cydelix.mobile.android.core.data.entities.ApiLearnLanguage
import com.cydelix.mobile.android.core.data.entities.ApiLesson

/**
 * Takes the course overview id and course id from its caller. The lesson's own id, title, type,
 * duration and position are copied as they are, and null items or image url are replaced by empty
 * strings.
 */
fun ApiLesson.mapLesson(locale: String, learnLanguageAlpha3: String, userUuid: String, contentVersion: String, courseOverviewId: String, courseId: String) = Lesson(
    locale,
    learnLanguageAlpha3,
    userUuid,
    contentVersion,
    courseOverviewId,
    courseId,
    id,
    title,
    type,
    timeInMinutes,
    position,
    items ?: "",
    imageUrl ?: ""
)

/**
 * Passes the course overview id it was given down to each lesson, together with this course's own
 * id as the lesson's courseId. A null image or a null image url becomes an empty string.
 */
fun ApiCourse.mapCourse(locale: String, learnLanguageAlpha3: String, userUuid: String, contentVersion: String, courseOverviewId: String) = Course(
    locale,
    learnLanguageAlpha3,
    userUuid,
    contentVersion,
    courseOverviewId,
    id,
    title,
    description,
    locked,
    free,
    image?.url ?: "",
    lessons.map { apiLesson ->
        apiLesson.mapLesson(locale, learnLanguageAlpha3, userUuid, contentVersion, courseOverviewId, id)
    }
)

/**
 * This overview's own id becomes the courseOverviewId of every course, and from there of every
 * lesson beneath it.
 */
fun ApiCourseOverview.mapCourseOverview(locale: String, learnLanguageAlpha3: String, userUuid: String, contentVersion: String) = CourseOverview(
    locale,
    learnLanguageAlpha3,
    userUuid,
    contentVersion,
    id,
    title,
    description,
    featured,
    image?.url ?: "",
    courses.map { it.mapCourse(locale, learnLanguageAlpha3, userUuid, contentVersion, id) }
)

/**
 * Top of the tree: it has no id of its own, so the four shared values it gets are the only
 * ancestry passed to every overview.
 */
fun ApiLearnLanguage.mapLearnLanguage(locale: String, learnLanguageAlpha3: String, userUuid: String, contentVersion: String) = LearnLanguage(
    locale,
    learnLanguageAlpha3,
    userUuid,
    contentVersion,
    isAvailable,
    courseOverviews.map {
        it.mapCourseOverview(
            locale,
            learnLanguageAlpha3,
            userUuid,
            contentVersion
        )
    }
)
