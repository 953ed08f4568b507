/*
 * Converts the domain learn-language tree to Realm entities and back. Writing builds each entity's
 * id with its class's createId from the ancestry values plus its own id, and stamps only the top
 * entity with the clock's current time. Reading copies the fields back and leaves out those ids
 * and the timestamp. Only the learn-language functions are public, and they recurse through the
 * private per-level converters.
 */
package app.course.content.mapping

import app.common.time.TrackingSettings
import app.course.realm.RealmCourse
import app.course.realm.RealmCourseOverview
import app.course.realm.RealmLearnLanguage
import app.course.realm.RealmLesson
import shared.mobile.core.lib.common.domain.model.Course
import shared.mobile.core.lib.common.domain.model.CourseOverview
import app.course.content.LearnLanguage
import shared.mobile.core.lib.common.domain.model.Lesson
import io.realm.RealmList

fun LearnLanguage.toRealmLearnLanguage(clock: TrackingSettings): RealmLearnLanguage =
    RealmLearnLanguage(
        RealmLearnLanguage.createId(
            locale,
            learnLanguageAlpha3,
            userUuid,
            contentVersion
        ),
        locale,
        learnLanguageAlpha3,
        userUuid,
        contentVersion,
        isAvailable,
        RealmList<RealmCourseOverview>().apply {
            // Each overview is wrapped in a one-element list, so one entry is added per overview
            // in the domain list's order.
            courseOverviews.forEach { addAll(listOf(it.toRealmCourseOverview())) }
        },
        clock.now()
    )

/**
 * The stored available flag becomes isAvailable, and the timestamp written by toRealmLearnLanguage
 * is dropped.
 */
fun RealmLearnLanguage.toDomainLearnLanguage() = LearnLanguage(
    locale,
    learnLanguageAlpha3,
    userUuid,
    contentVersion,
    available,
    courseOverviews.map { it.toDomainCourseOverview() }
)

/**
 * Uses the plain overview id rather than the composite Realm id, so the domain id matches what the
 * API mapping produced.
 */
private fun RealmCourseOverview.toDomainCourseOverview() = CourseOverview(
    locale,
    learnLanguageAlpha3,
    userUuid,
    contentVersion,
    id,
    title,
    description,
    featured,
    imageUrl,
    courses.map(RealmCourse::toDomainCourse)
)

/**
 * createId gets the four shared values plus the overview's id, so the Realm id depends on all
 * five, not on the overview id alone.
 */
private fun CourseOverview.toRealmCourseOverview() =
    RealmCourseOverview(
        RealmCourseOverview.createId(
            locale,
            learnLanguageAlpha3,
            userUuid,
            contentVersion,
            id
        ),
        locale,
        learnLanguageAlpha3,
        userUuid,
        contentVersion,
        id,
        title,
        description,
        featured,
        imageUrl,
        RealmList<RealmCourse>().apply {
            courses.forEach { addAll(listOf(it.toRealmCourse())) }
        }
    )

/**
 * Lessons are mapped in the stored list's order.
 */
private fun RealmCourse.toDomainCourse() = Course(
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
    imageUrl,
    lessons.map(RealmLesson::toDomainLesson)
)

/**
 * The id combines six values: the four shared ones, the parent overview id and the course id.
 */
private fun Course.toRealmCourse() =
    RealmCourse(
        RealmCourse.createId(
            locale,
            learnLanguageAlpha3,
            userUuid,
            contentVersion,
            courseOverviewId,
            id
        ),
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
        imageUrl,
        RealmList<RealmLesson>().apply {
            lessons.forEach { addAll(listOf(it.toRealmLesson())) }
        }
    )

/**
 * The stored lessonType goes into the domain type field, and items and imageUrl are copied as
 * stored, with no null handling here.
 */
private fun RealmLesson.toDomainLesson() = Lesson(
    locale,
    learnLanguageAlpha3,
    userUuid,
    contentVersion,
    courseOverviewId,
    courseId,
    id,
    title,
    lessonType,
    timeInMinutes,
    position,
    items,
    imageUrl
)

/**
 * The deepest id, made from seven values: the four shared ones, the overview id, the course id and
 * the lesson id.
 */
private fun Lesson.toRealmLesson() =
    RealmLesson(
        RealmLesson.createId(
            locale,
            learnLanguageAlpha3,
            userUuid,
            contentVersion,
            courseOverviewId,
            courseId,
            id
        ),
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
        items,
        imageUrl
    )
