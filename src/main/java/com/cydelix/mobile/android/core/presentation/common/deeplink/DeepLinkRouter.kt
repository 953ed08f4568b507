/*
 * Takes a URI with the app's scheme from the intent and, once both the stored user and the stored
 * language combination arrive, maps the link's host to a Route paired with that user. No data or
 * another scheme gives a null link, which routes like an unknown host to HomeRoute. The learn
 * parameter replaces only the learn language of the stored combination; course picks the course
 * for the two lesson routes.
 */
package com.cydelix.mobile.android.core.presentation.common.deeplink

import android.content.Intent
import android.net.Uri
import app.core.repository.UserSource
import com.cydelix.mobile.android.core.data.entities.ApiLanguageCombination
import com.cydelix.mobile.android.core.data.entities.ApiUser
import com.cydelix.mobile.android.core.domain.usecases.GetLanguageCombinationUseCase
import com.cydelix.mobile.android.core.presentation.common.routes.Route
import com.cydelix.mobile.android.core.presentation.courses.commands.CourseListCommand
import com.cydelix.mobile.android.core.presentation.lessons.commands.LessonStartRequest
import io.reactivex.Single

/**
 * Routes an intent by its deep link (cydelix://<destination>?learn=<language>&course=<id>) for the
 * stored user; an intent without one goes home.
 */
class DeepLinkRouter(
    private val userSource: UserSource,
    private val getLanguageCombinationUseCase: GetLanguageCombinationUseCase
) : Resolver<Intent, Uri?, @JvmSuppressWildcards Pair<Route, ApiUser>> {

    override fun source(input: Intent): Uri? = input.data?.takeIf { it.scheme == SCHEME }

    /**
     * zip waits for both sources and fails when either one fails.
     */
    override fun resolve(source: Uri?): Single<Pair<Route, ApiUser>> =
        Single.zip(userSource.current().toSingle(), getLanguageCombinationUseCase.get(), { user, combination ->
            Pair(route(source, combination), user)
        })

    private fun route(link: Uri?, current: ApiLanguageCombination): Route {
        // Example: a link with learn=xyz keeps the stored combination but with learnLanguage
        // "xyz"; without the parameter the stored one is used as is.
        val combination = link?.getQueryParameter("learn")?.let { current.copy(learnLanguage = it) } ?: current
        val courseId = link?.getQueryParameter("course")
        return when (link?.host) {
            "purchase" -> Route.PurchaseRoute
            "rate" -> Route.RateAppRoute
            "login" -> Route.LoginRoute
            "register" -> Route.RegistrationRoute
            "welcome" -> Route.WelcomeRoute
            "review" -> Route.ReviewItemsRoute
            "courses" -> Route.CourseOverviewRoute(combination)
            "lessons" -> Route.LessonListRoute(combination, CourseListCommand.CourseRequest(courseId ?: ACTIVE_COURSE))
            "lesson" -> Route.LessonRoute(combination, LessonStartRequest(courseId))
            else -> Route.HomeRoute
        }
    }

    companion object {
        const val SCHEME = "cydelix"
        /**
         * Course id the lessons route gets when the link names no course.
         */
        const val ACTIVE_COURSE = "{ACTIVE-COURSE}"
    }
}
