/*
 * Closed set of destinations the deep link router can produce: objects for fixed screens, and
 * classes for screens that need a language combination and, for the lesson screens, which course
 * or lesson to open.
 */
package com.cydelix.mobile.android.core.presentation.common.routes

import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import com.cydelix.mobile.android.core.presentation.courses.commands.CourseListCommand
import com.cydelix.mobile.android.core.presentation.lessons.commands.LessonStartRequest

/**
 * Where the app goes after start or after a deep link.
 */
sealed class Route {
    object PurchaseRoute : Route()
    object RateAppRoute : Route()
    object LoginRoute : Route()
    object RegistrationRoute : Route()
    object WelcomeRoute : Route()
    object ReviewItemsRoute : Route()
    object HomeRoute : Route()
    class CourseOverviewRoute(val languageCombination: ApiLanguageCombination) : Route()
    /**
     * The router fills courseRequest with ACTIVE_COURSE when the link names no course.
     */
    class LessonListRoute(
        val languageCombination: ApiLanguageCombination,
        val courseRequest: CourseListCommand.CourseRequest
    ) : Route()
    class LessonRoute(
        val languageCombination: ApiLanguageCombination,
        val lessonStartRequest: LessonStartRequest
    ) : Route()
}
