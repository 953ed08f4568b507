package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cydelix.mobile.android.performance.trace.PerformanceTrace
import com.app.mobile.android.monitoring.performance.PerformanceTraceFactory
import com.cydelix.mobile.android.core.common.locale.toApiLocale
import com.cydelix.mobile.android.core.data.entities.ApiUser
import platform.kit.mobile.core.app.content.legal.model.LegalPageType
import platform.kit.mobile.core.app.content.legal.repository.LegalService
import com.cydelix.mobile.android.core.data.local.LocaleProvider
import com.cydelix.mobile.android.core.domain.http.ServerException
import app.core.factories.DeleteUnusedContentJobScheduler
import app.core.factories.SendReviewVocabularyUpdatesJobScheduler
import app.core.factories.SendUnsyncedCompletionsJobScheduler
import app.core.factories.WarmupReviewSessionsJobScheduler
import app.core.repository.ClientConfigSource
import com.app.mobile.android.core.domain.usecases.WarmUpUserDataUseCase
import com.cydelix.mobile.android.core.presentation.MainActivitySplashScreenWrapper
import com.cydelix.mobile.android.core.presentation.appupdate.commands.DisplayAppDeprecatedScreenCommand
import com.cydelix.mobile.android.core.presentation.appupdate.commands.DisplayAppMustUpdateScreenCommand
import com.cydelix.mobile.android.core.presentation.appupdate.commands.DisplayAppShouldUpdateScreenCommand
import com.cydelix.mobile.android.core.presentation.common.deeplink.Resolver
import com.cydelix.mobile.android.core.presentation.common.deeplink.IsDeepLink
import com.cydelix.mobile.android.core.presentation.common.routes.Route
import com.cydelix.mobile.android.core.presentation.common.deeplink.RouteResolver
import com.cydelix.mobile.android.core.presentation.base.tracing.stopTrace
import com.cydelix.mobile.android.core.presentation.config.RemoteConfigSource
import com.cydelix.mobile.android.core.presentation.login.AutoLoginUseCase
import com.cydelix.mobile.android.core.presentation.login.ReloginUseCase
import com.cydelix.mobile.android.core.presentation.login.commands.DisplayLoginScreenCommand
import com.cydelix.mobile.android.core.presentation.migration.Migrator
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayOnboardingScreenCommand
import com.cydelix.mobile.android.core.presentation.registration.commands.DisplayRegistrationScreenCommand
import com.cydelix.mobile.android.core.presentation.routing.Navigator
import com.cydelix.mobile.android.core.presentation.onboarding.tracking.OnboardingEvents
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayWelcomeScreenCommand
import com.f2prateek.rx.preferences2.Preference
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import logging.errors.ErrorLogger
import org.json.JSONObject

/**
 * The {@link SplashViewModelImpl} implements the whole logic happening in the splash screen.
 *
 *
 * The designated flow is  :
 * <br/>
 * - Migration is executed
 * <br/>
 * - Legal pages are fetched for the user's locale
 * <br/>
 * - Jobs sending review vocabulary updates and unsynced completions, warming up review sessions
 * and deleting unused content are scheduled
 * <br/>
 * - Remote config is fetched, then the app checks whether an update is needed
 * <br/>
 * - The user is logged in silently, otherwise the start screens are displayed ***/

class SplashViewModelImpl(
  /**
   * execute the app migration
   */
  private val migrator: Migrator,
  /**
   * Services for legal documentation fetching
   */
  private val legalService: LegalService,
  /**
   * Get user locale
   */
  private val localeProvider: LocaleProvider,
  /**
   * Enqueues the job that warms up review sessions
   */
  private val warmupReviewSessionsJobScheduler: WarmupReviewSessionsJobScheduler,
  /**
   * Counter of sessions
   */
  private val sessionCounter: Preference<Long>,
  /**
   * Remote config
   */
  private val remoteConfig: RemoteConfigSource,
  /**
   * Client config used to check if update should happen
   */
  private val clientConfigRepository: ClientConfigSource,
  /**
   * Command to display app must update screen (forced update)
   */
  internal val displayAppMustUpdateScreenCommand: DisplayAppMustUpdateScreenCommand,
  /**
   * Command to display app should update screen (skippable update)
   */
  internal val displayAppShouldUpdateScreenCommand: DisplayAppShouldUpdateScreenCommand,
  /**
   * Command to display app deprecate screen (not supported version)
   */
  internal val displayAppDeprecatedScreenCommand: DisplayAppDeprecatedScreenCommand,
  /**
   * Use case to relogin the user
   */
  private val reloginUseCase: ReloginUseCase,
  /**
   * Use case to auto login a user given auth token
   */
  private val autoLoginUseCase: AutoLoginUseCase,
  /**
   * Central routing helper
   */
  private val cydelixRouter: Resolver<Intent, *, Pair<Route, ApiUser>>,
  /**
   * Command to display the welcome screen
   */
  private val displayWelcomeScreenCommand: DisplayWelcomeScreenCommand,
  /**
   * Command to display the pre registration screen
   */
  private val displayRegistrationScreenCommand: DisplayRegistrationScreenCommand,
  /**
   * Command to display the pre login screen
   */
  private val displayLoginScreenCommand: DisplayLoginScreenCommand,
  /**
   * Navigates away from the start screen
   */
  internal val navigateFromStartScreen: Navigator,
  /**
   * Enqueues the job that sends review vocabulary updates
   */
  private val sendReviewVocabularyUpdatesJobScheduler: SendReviewVocabularyUpdatesJobScheduler,
  /**
   * Enqueues the job that uploads unsynced completions
   */
  private val sendUnsyncedCompletionsJobScheduler: SendUnsyncedCompletionsJobScheduler,
  /**
   * Enqueues the job that deletes unused content
   */
  private val deleteUnusedContentJobScheduler: DeleteUnusedContentJobScheduler,
  /**
   * Warms up the user data cache
   */
  private val warmUpUserDataUseCase: WarmUpUserDataUseCase,
  /**
   * Wrapper around the main activity, provides its intent
   */
  internal val mainActivity: MainActivitySplashScreenWrapper,
  /**
   * Command to display the onboarding screen
   */
  private val displayOnboardingScreenCommand: DisplayOnboardingScreenCommand,
  /**
   * Tracks onboarding events
   */
  private val onboardingEvents: OnboardingEvents,
  /**
   * Tells whether the intent is a registration deep link
   */
  private val isRegistrationDeepLink: IsDeepLink,
  /**
   * Tells whether the intent is a login deep link
   */
  private val isLoginDeepLink: IsDeepLink,
  /**
   * The performance trace factory used to trace splash screen loading time
   */
  private val performanceTraceFactory: PerformanceTraceFactory
) : SplashViewModel {

  internal val disposables = CompositeDisposable()

  private var loadingTrace: PerformanceTrace? = null
  internal var autoLoginTrace: PerformanceTrace? = null

  /**
   * Runs the migration, fetches the legal pages and schedules the background jobs
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    // Migration is called before legal pages are fetched and before any background job is
    // scheduled.
    migrator.migrate()
    fetchLegalPages()
    sendReviewVocabularyUpdatesJobScheduler.schedule()
    sendUnsyncedCompletionsJobScheduler.schedule()
    warmupReviewSessionsJobScheduler.schedule()
    deleteUnusedContentJobScheduler.schedule()
  }

  /**
   * Call on viewmodel was started, is attached to lifecycle events
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    // A new loading trace starts on every ON_START. It is ended by navigation, by a login error,
    // or by onStop.
    loadingTrace = performanceTraceFactory.create("SplashScreen.loading")
      .apply { start() }

    incrementSessionCounter()
    onboardingEvents.track("splash_screen")
    // This trace starts only on subscription and ends as succeeded or failed with the fetch.
    val performanceTrace = performanceTraceFactory.create("SplashScreen.fetch_remote_config")

    // Both the success and the error callback continue to checkForUpdate, so the update check and
    // login run whether or not the remote config fetch succeeded.
    remoteConfig.fetchConfig()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe { performanceTrace.start() }
      .doOnComplete { performanceTrace.stopTrace("call_succeeded") }
      .doOnError { performanceTrace.stopTrace("call_failed") }
      .subscribe(
        { checkForUpdate() },
        { checkForUpdate() }
      )
      .addTo(disposables)
  }

  /**
   * Call when user is leaving splash screen
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    // clear() rather than dispose() keeps the container usable, so the subscriptions made by the
    // next onStart are not disposed on add.
    disposables.clear()
    // If the screen is left before login finishes, the loading trace ends as "screen_left". If it
    // was already stopped, this is a no-op.
    stopScreenLoadingTrace("screen_left")
  }

  /**
   * Increment the session counter
   */
  private fun incrementSessionCounter() {
    // The counter grows by one on every ON_START, so returning to the splash screen counts as
    // another session.
    sessionCounter.set(sessionCounter.get().inc())
  }

  /**
   * Warms up the user data cache in the background
   */
  internal fun warmUpCache() {
    // Errors are only logged. Login does not wait for the warm-up, and it stops with the other
    // subscriptions on onStop.
    warmUpUserDataUseCase.warmUp()
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribeBy(onError = { throwable -> ErrorLogger.log(throwable, "Failed to warm up user data") })
      .addTo(disposables)
  }

  /**
   * check if the deep link carries a token and is tagged with guaranteed match, or if the match guarantee is ignored
   */
  internal fun shouldAutoLogin(branchIoParams: JSONObject): Boolean {
    // optBoolean yields false when "+match_guaranteed" is missing or not a boolean. Then the
    // remote config flag alone decides whether the token may be used.
    return branchIoParams.has("token") &&
        (branchIoParams.optBoolean("+match_guaranteed") || remoteConfig.getBoolean(BRANCH_IGNORE_MATCH_GUARANTEED_RC_FLAG))
  }

  /**
   * start the login flow without an auth token
   */
  internal fun startAutoLogin() {

    autoLoginTrace = performanceTraceFactory.create("SplashScreen.autologin")
      .apply { start() }

    silentLogin(null)
  }

  /**
   * Attempts to fetch legal pages for the user's locale, silently failing if not possible.
   */
  private fun fetchLegalPages() {
    // One request is made per LegalPageType. Results are ignored, and the empty error consumer
    // keeps a failed fetch from reaching the Rx error handler.
    for (type in LegalPageType.values()) {
      val urlLocale = localeProvider.locale.toApiLocale()
      legalService.getLegalPage(urlLocale, type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
    }
  }

  /**
   * This method checks to see if we're running the latest version of the app.
   */
  internal fun checkForUpdate() {
    val locale = localeProvider.locale
    val performanceTrace = performanceTraceFactory.create("SplashScreen.check_for_update")
    clientConfigRepository.get(locale.toApiLocale())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe { performanceTrace.start() }
      .doOnSuccess { performanceTrace.stopTrace("call_succeeded") }
      .doOnError { performanceTrace.stopTrace("call_failed") }
      .subscribe(
        { clientConfig ->
          when {
            // Only the first matching flag counts. forceUpdate wins over softUpdate, which wins
            // over deprecated. Each of these branches shows an update screen and skips cache
            // warm-up and login.
            clientConfig.forceUpdate -> displayAppMustUpdateScreenCommand.execute()
            clientConfig.softUpdate -> displayAppShouldUpdateScreenCommand.execute()
            clientConfig.deprecated -> displayAppDeprecatedScreenCommand.execute()
            else -> {
              // Cache warm-up starts only when no update screen is shown, in parallel with login.
              warmUpCache()
              val branchIoParams = mainActivity.branchParams
              // A token from the deep link params is used only when shouldAutoLogin agrees.
              // Otherwise the stored session is tried through relogin.
              if (branchIoParams != null && shouldAutoLogin(branchIoParams)) {
                silentLogin(branchIoParams.getString("token"))
              } else {
                // Without usable deep link params, login falls back to relogin with no token and
                // traces that attempt.
                startAutoLogin()
              }
            }
          }
        },
        { startAutoLogin() }
      )
      .let(disposables::add)
  }

  /**
   * stop the splash screen performance traces
   */
  internal fun stopScreenLoadingTrace(finishedAt: String) {
    // The trace is cleared after stopping, so later calls, such as onStop after navigation, do
    // nothing instead of stopping it twice.
    loadingTrace?.also {
      it.stopTrace(finishedAt)
      loadingTrace = null
    }
  }

  /**
   * silent login of user in case he already used the app on the device, otherwise display welcome screen
   */
  internal fun silentLogin(authToken: String?) {
    val intent = mainActivity.getIntent()!!

    (
        if (authToken == null) {
          reloginUseCase.relogin()
        } else {
          autoLoginUseCase.login(authToken)
        }
        )
      .andThen(RouteResolver.resolve(cydelixRouter, intent))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSuccess { autoLoginTrace?.stopTrace("call_succeeded") }
      .doOnError { autoLoginTrace?.stopTrace("call_failed") }
      .subscribe(
        { routeAndUser ->
          stopScreenLoadingTrace("call_succeeded")
          navigateFromStartScreen.navigate(routeAndUser.first, routeAndUser.second, disposables)
        },
        { throwable ->
          if (authToken != null) {
            // Token login failures get their own log entry here. Relogin failures are reported
            // only in handleLoginError.
            ErrorLogger.log(throwable, "Failed to auto log in user")
          }
          handleLoginError(throwable)
        }
      )
      .addTo(disposables)
  }

  internal fun handleLoginError(throwable: Throwable) {
    val intent = mainActivity.getIntent()!!
    // An HTTP 403 is not reported. Every other error is logged. In both cases one of the start
    // screens is displayed below.
    if (throwable is ServerException.HttpError && throwable.code == 403) {
      // the user is not allowed to log in, this is not reported
    } else {
      // report the error, the start screens are displayed below
      ErrorLogger.log(throwable, "Failed to silent login user")
    }

    // The loading trace ends as "call_succeeded" here too, because the splash ends with a start
    // screen rather than an error.
    stopScreenLoadingTrace("call_succeeded")

    // Order matters. A registration deep link beats a login deep link, and both beat the remote
    // config onboarding switch. The welcome screen is the fallback.
    when {
      isRegistrationDeepLink.matches(intent) -> displayRegistrationScreenCommand.execute()
      isLoginDeepLink.matches(intent) -> displayLoginScreenCommand.execute()
      remoteConfig.getBoolean("new_product_tour") -> {
        onboardingEvents.track("onboarding_first")
        displayOnboardingScreenCommand.execute()
      }
      else -> displayWelcomeScreenCommand.execute()
    }
  }

  // Remote config key that lets a deep link token be used even without a guaranteed match.
  private companion object {
    private const val BRANCH_IGNORE_MATCH_GUARANTEED_RC_FLAG = "branch_ignore_match_guaranteed"
  }
}
