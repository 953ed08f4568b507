/*
 * Turns a Route into one or more screen commands. Most routes run their commands directly, one
 * after another. The course overview, lesson list and lesson routes instead hand a command and the
 * route's language combination to ExecuteCommandWithLanguageCombinationUseCase, and register the
 * returned value in the given container. Any other route falls through to the home screen. For a
 * user whose e-mail is unconfirmed, the e-mail confirmation screen follows.
 */
package com.cydelix.mobile.android.core.presentation.routing

import android.content.Context
import com.f2prateek.rx.preferences2.Preference
import com.cydelix.mobile.android.core.data.entities.ApiUser
import com.cydelix.mobile.android.core.presentation.common.routes.Route
import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenMode
import com.cydelix.mobile.android.core.presentation.common.navigation.ScreenParams
import com.cydelix.mobile.android.core.presentation.common.usecases.ExecuteCommandWithLanguageCombinationUseCase
import com.cydelix.mobile.android.core.presentation.config.RemoteConfigSource
import com.cydelix.mobile.android.core.presentation.courseoverview.commands.CourseOverviewListScreenCommand
import com.cydelix.mobile.android.core.presentation.courses.commands.CourseListCommand
import com.cydelix.mobile.android.core.presentation.home.commands.HomeScreenCommand
import com.cydelix.mobile.android.core.presentation.intro.commands.AutomaticDownloadExplanationScreenCommand
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayOnboardingScreenCommand
import com.cydelix.mobile.android.core.presentation.lessons.commands.LessonListScreenCommand
import com.cydelix.mobile.android.core.presentation.login.commands.DisplayLoginScreenCommand
import com.cydelix.mobile.android.core.presentation.login.commands.EmailConfirmationScreenCommand
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayWelcomeScreenCommand
import com.cydelix.mobile.android.core.presentation.onboarding.tracking.OnboardingEvents
import com.cydelix.mobile.android.core.presentation.purchase.commands.PurchaseCommand
import com.cydelix.mobile.android.core.presentation.rating.commands.RateAppScreenCommand
import com.cydelix.mobile.android.core.presentation.registration.commands.DisplayRegistrationScreenCommand
import com.cydelix.mobile.android.core.presentation.review.commands.ReviewItemsListCommand
import io.reactivex.internal.disposables.DisposableContainer

/**
 * Receives every command it can dispatch to through the constructor and changes no state of its
 * own between navigate calls.
 */
class DefaultNavigator(
    private val context: Context,
    private val sessionCounter: Preference<Long>,
    private val displayWelcomeScreenCommand: DisplayWelcomeScreenCommand,
    private val displayRegistrationScreenCommand: DisplayRegistrationScreenCommand,
    private val displayLoginScreenCommand: DisplayLoginScreenCommand,
    private val displayHomeScreenCommand: HomeScreenCommand,
    private val displayPurchaseCommand: PurchaseCommand,
    private val displayRateAppScreenCommand: RateAppScreenCommand,
    private val displayAutomaticDownloadExplanationScreenCommand: AutomaticDownloadExplanationScreenCommand,
    private val displayEmailConfirmationScreenCommand: EmailConfirmationScreenCommand,
    private val displayCourseListCommand: CourseListCommand,
    private val displayCourseOverviewListScreenCommand: CourseOverviewListScreenCommand,
    private val displayLessonListScreenCommand: LessonListScreenCommand,
    private val executeCommandWithLanguageCombinationUseCase: ExecuteCommandWithLanguageCombinationUseCase,
    private val displayReviewItemsListCommand: ReviewItemsListCommand,
    private val remoteConfig: RemoteConfigSource,
    private val onboardingEvents: OnboardingEvents,
    private val displayOnboardingScreenCommand: DisplayOnboardingScreenCommand
): Navigator {

    /**
     * user is read only in the fallback branch, and disposables only in the three use-case
     * branches. When disposables is null, those branches never call the use case, so no overview
     * or lesson screen opens from them.
     */
    override fun navigate(route: Route, user: ApiUser?, disposables: DisposableContainer?) {
        when (route) {
            is Route.PurchaseRoute -> {
                // The home command runs first, then purchase in full-screen mode; the rate-app
                // route uses the same home-first order.
                displayHomeScreenCommand.execute()
                displayPurchaseCommand.show(ScreenParams(ScreenMode.FULL_SCREEN))
            }

            is Route.RateAppRoute -> {
                displayHomeScreenCommand.execute()
                displayRateAppScreenCommand.execute()
            }

            is Route.LoginRoute -> {
                displayLoginScreenCommand.execute()
            }

            is Route.RegistrationRoute -> {
                displayRegistrationScreenCommand.execute()
            }

            is Route.WelcomeRoute -> {
                // The remote flag "new_product_tour" chooses between the onboarding screen,
                // preceded by the tracked "onboarding_first" event, and the welcome screen.
                if (remoteConfig.getBoolean("new_product_tour"))  {
                    onboardingEvents.track("onboarding_first")
                    displayOnboardingScreenCommand.execute()
                } else {
                    displayWelcomeScreenCommand.execute()
                }
            }

            is Route.CourseOverviewRoute -> {
                // The course list opens at once with the "{ACTIVE-COURSE}" request, before the
                // asynchronous overview command is even started.
                displayCourseListCommand.show(CourseListCommand.CourseRequest("{ACTIVE-COURSE}"))
                val combination = route.languageCombination

                disposables?.let {
                    // The returned value goes to disposables.add, which ties the asynchronous work
                    // to the caller.
                    it.add(executeCommandWithLanguageCombinationUseCase.execute(context, combination, displayCourseOverviewListScreenCommand))
                }
            }

            is Route.LessonListRoute -> {
                // Unlike the course overview route, nothing runs synchronously here; the course
                // list opens with the route's own request only through ShowCourseListAction via
                // the use case.
                val combination = route.languageCombination
                val courseRequest = route.courseRequest

                disposables?.let {
                    it.add(executeCommandWithLanguageCombinationUseCase.execute(context, combination, ShowCourseListAction(displayCourseListCommand, courseRequest)))
                }
            }

            is Route.LessonRoute -> {
                // Home opens synchronously; the course list and lesson list follow later through
                // ShowActiveCourseLessonsAction.
                displayHomeScreenCommand.execute()
                val combination = route.languageCombination
                val lessonStartRequest = route.lessonStartRequest

                disposables?.let {
                    it.add(executeCommandWithLanguageCombinationUseCase.execute(context, combination, ShowActiveCourseLessonsAction(displayCourseListCommand, displayLessonListScreenCommand, lessonStartRequest)))
                }
            }

            is Route.ReviewItemsRoute -> {
                // Review items need neither a user nor a container.
                displayReviewItemsListCommand.execute()
            }

            else -> {
                // With a null user this branch returns without showing anything, not even the home
                // screen.
                val currentUser = user ?: return
                displayHomeScreenCommand.execute()

                // Users who already confirmed their e-mail stay on the home screen
                if (currentUser.isEmailConfirmed()) {
                    return
                }

                // Reached only for a non-null user with an unconfirmed e-mail, after the home
                // command.
                displayEmailConfirmationScreenCommand.execute()
            }
        }
    }
}
