package com.cydelix.mobile.android.core.presentation.splashscreen.viewmodels;

import android.content.Intent;

import com.f2prateek.rx.preferences2.Preference;

import platform.kit.mobile.core.app.content.legal.repository.LegalService;
import app.core.repository.ClientConfigSource;
import app.core.factories.DeleteUnusedContentJobScheduler;
import app.core.factories.SendReviewVocabularyUpdatesJobScheduler;
import app.core.factories.SendUnsyncedCompletionsJobScheduler;
import app.core.factories.WarmupReviewSessionsJobScheduler;
import com.app.mobile.android.core.domain.usecases.WarmUpUserDataUseCase;
import com.app.mobile.android.monitoring.performance.PerformanceTraceFactory;

import com.cydelix.mobile.android.core.data.entities.ApiUser;
import com.cydelix.mobile.android.core.data.local.LocaleProvider;
import com.cydelix.mobile.android.core.presentation.MainActivitySplashScreenWrapper;
import com.cydelix.mobile.android.core.presentation.appupdate.commands.DisplayAppDeprecatedScreenCommand;
import com.cydelix.mobile.android.core.presentation.appupdate.commands.DisplayAppMustUpdateScreenCommand;
import com.cydelix.mobile.android.core.presentation.appupdate.commands.DisplayAppShouldUpdateScreenCommand;
import com.cydelix.mobile.android.core.presentation.common.deeplink.IsDeepLink;
import com.cydelix.mobile.android.core.presentation.common.deeplink.Resolver;
import com.cydelix.mobile.android.core.presentation.common.routes.Route;
import com.cydelix.mobile.android.core.presentation.config.RemoteConfigSource;
import com.cydelix.mobile.android.core.presentation.login.AutoLoginUseCase;
import com.cydelix.mobile.android.core.presentation.login.ReloginUseCase;
import com.cydelix.mobile.android.core.presentation.login.commands.DisplayLoginScreenCommand;
import com.cydelix.mobile.android.core.presentation.migration.Migrator;
import com.cydelix.mobile.android.core.presentation.routing.Navigator;
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayOnboardingScreenCommand;
import com.cydelix.mobile.android.core.presentation.registration.commands.DisplayRegistrationScreenCommand;
import com.cydelix.mobile.android.core.presentation.onboarding.commands.DisplayWelcomeScreenCommand;
import com.cydelix.mobile.android.core.presentation.onboarding.tracking.OnboardingEvents;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Pair;

/**
 * Dagger factory for SplashViewModelImpl. It stores 27 Providers and resolves none of them until
 * get(), so constructing the factory creates none of the startup dependencies.
 */
public final class SplashViewModelFactory implements Factory<SplashViewModelImpl> {
  /**
   * The field names do not match the types they hold; this one holds a Migrator, for example. When
   * rewiring, go by the Provider type parameter, not the name.
   */
  private final Provider<Migrator> launcher;

  private final Provider<LegalService> courseRepository;

  private final Provider<LocaleProvider> localDataSource;

  private final Provider<WarmupReviewSessionsJobScheduler> userRepository;

  private final Provider<Preference<Long>> timestamp;

  private final Provider<RemoteConfigSource> preferences;

  private final Provider<ClientConfigSource> sessionManager;

  private final Provider<DisplayAppMustUpdateScreenCommand> analytics;

  private final Provider<DisplayAppShouldUpdateScreenCommand> tracker;

  private final Provider<DisplayAppDeprecatedScreenCommand> eventLogger;

  private final Provider<ReloginUseCase> navigator;

  private final Provider<AutoLoginUseCase> router;

  private final Provider<Resolver<Intent, ?, Pair<Route, ApiUser>>> signInLauncher;

  private final Provider<DisplayWelcomeScreenCommand> loginUseCase;

  private final Provider<DisplayRegistrationScreenCommand> onboardingFlow;

  private final Provider<DisplayLoginScreenCommand> deepLinkHandler;

  private final Provider<Navigator> remoteConfig;

  private final Provider<SendReviewVocabularyUpdatesJobScheduler> licenseChecker;

  private final Provider<SendUnsyncedCompletionsJobScheduler> legalDocuments;

  private final Provider<DeleteUnusedContentJobScheduler> ratingPrompt;

  private final Provider<WarmUpUserDataUseCase> appUpdater;

  private final Provider<MainActivitySplashScreenWrapper> startupState;

  private final Provider<DisplayOnboardingScreenCommand> adConsent;

  private final Provider<OnboardingEvents> localeProvider;

  /**
   * This field and the next share the type Provider<IsDeepLink>, so the compiler cannot catch them
   * being swapped. Their relative position in the constructor, create() and get() is the only
   * thing that tells them apart.
   */
  private final Provider<IsDeepLink> notificationSettings;

  private final Provider<IsDeepLink> pushNotifications;

  private final Provider<PerformanceTraceFactory> clock;

  /**
   * The parameter order must stay identical in the field assignments, in create() and in the
   * SplashViewModelImpl constructor. Many neighbours have similar types, such as the
   * Display...Command and ...JobScheduler Providers, but only the two IsDeepLink Providers share
   * an exact type.
   */
  public SplashViewModelFactory(Provider<Migrator> launcher,
      Provider<LegalService> courseRepository, Provider<LocaleProvider> localDataSource,
      Provider<WarmupReviewSessionsJobScheduler> userRepository,
      Provider<Preference<Long>> timestamp, Provider<RemoteConfigSource> preferences,
      Provider<ClientConfigSource> sessionManager,
      Provider<DisplayAppMustUpdateScreenCommand> analytics,
      Provider<DisplayAppShouldUpdateScreenCommand> tracker,
      Provider<DisplayAppDeprecatedScreenCommand> eventLogger, Provider<ReloginUseCase> navigator,
      Provider<AutoLoginUseCase> router,
      Provider<Resolver<Intent, ?, Pair<Route, ApiUser>>> signInLauncher,
      Provider<DisplayWelcomeScreenCommand> loginUseCase,
      Provider<DisplayRegistrationScreenCommand> onboardingFlow,
      Provider<DisplayLoginScreenCommand> deepLinkHandler, Provider<Navigator> remoteConfig,
      Provider<SendReviewVocabularyUpdatesJobScheduler> licenseChecker,
      Provider<SendUnsyncedCompletionsJobScheduler> legalDocuments,
      Provider<DeleteUnusedContentJobScheduler> ratingPrompt,
      Provider<WarmUpUserDataUseCase> appUpdater,
      Provider<MainActivitySplashScreenWrapper> startupState,
      Provider<DisplayOnboardingScreenCommand> adConsent,
      Provider<OnboardingEvents> localeProvider, Provider<IsDeepLink> notificationSettings,
      Provider<IsDeepLink> pushNotifications, Provider<PerformanceTraceFactory> clock) {
    this.launcher = launcher;
    this.courseRepository = courseRepository;
    this.localDataSource = localDataSource;
    this.userRepository = userRepository;
    this.timestamp = timestamp;
    this.preferences = preferences;
    this.sessionManager = sessionManager;
    this.analytics = analytics;
    this.tracker = tracker;
    this.eventLogger = eventLogger;
    this.navigator = navigator;
    this.router = router;
    this.signInLauncher = signInLauncher;
    this.loginUseCase = loginUseCase;
    this.onboardingFlow = onboardingFlow;
    this.deepLinkHandler = deepLinkHandler;
    this.remoteConfig = remoteConfig;
    this.licenseChecker = licenseChecker;
    this.legalDocuments = legalDocuments;
    this.ratingPrompt = ratingPrompt;
    this.appUpdater = appUpdater;
    this.startupState = startupState;
    this.adConsent = adConsent;
    this.localeProvider = localeProvider;
    this.notificationSettings = notificationSettings;
    this.pushNotifications = pushNotifications;
    this.clock = clock;
  }

  @Override
  public SplashViewModelImpl get() {
    // Calls all 27 Providers once per invocation and passes the results by position, so every call
    // yields a new SplashViewModelImpl. Whether the dependencies themselves are shared between
    // calls is up to each Provider.
    return new SplashViewModelImpl(launcher.get(), courseRepository.get(), localDataSource.get(), userRepository.get(), timestamp.get(), preferences.get(), sessionManager.get(), analytics.get(), tracker.get(), eventLogger.get(), navigator.get(), router.get(), signInLauncher.get(), loginUseCase.get(), onboardingFlow.get(), deepLinkHandler.get(), remoteConfig.get(), licenseChecker.get(), legalDocuments.get(), ratingPrompt.get(), appUpdater.get(), startupState.get(), adConsent.get(), localeProvider.get(), notificationSettings.get(), pushNotifications.get(), clock.get());
  }

  /**
   * Static entry point that only forwards to the constructor, so the same ordering rule applies.
   */
  public static SplashViewModelFactory create(Provider<Migrator> launcher,
      Provider<LegalService> courseRepository, Provider<LocaleProvider> localDataSource,
      Provider<WarmupReviewSessionsJobScheduler> userRepository,
      Provider<Preference<Long>> timestamp, Provider<RemoteConfigSource> preferences,
      Provider<ClientConfigSource> sessionManager,
      Provider<DisplayAppMustUpdateScreenCommand> analytics,
      Provider<DisplayAppShouldUpdateScreenCommand> tracker,
      Provider<DisplayAppDeprecatedScreenCommand> eventLogger, Provider<ReloginUseCase> navigator,
      Provider<AutoLoginUseCase> router,
      Provider<Resolver<Intent, ?, Pair<Route, ApiUser>>> signInLauncher,
      Provider<DisplayWelcomeScreenCommand> loginUseCase,
      Provider<DisplayRegistrationScreenCommand> onboardingFlow,
      Provider<DisplayLoginScreenCommand> deepLinkHandler, Provider<Navigator> remoteConfig,
      Provider<SendReviewVocabularyUpdatesJobScheduler> licenseChecker,
      Provider<SendUnsyncedCompletionsJobScheduler> legalDocuments,
      Provider<DeleteUnusedContentJobScheduler> ratingPrompt,
      Provider<WarmUpUserDataUseCase> appUpdater,
      Provider<MainActivitySplashScreenWrapper> startupState,
      Provider<DisplayOnboardingScreenCommand> adConsent,
      Provider<OnboardingEvents> localeProvider, Provider<IsDeepLink> notificationSettings,
      Provider<IsDeepLink> pushNotifications, Provider<PerformanceTraceFactory> clock) {
    return new SplashViewModelFactory(launcher, courseRepository, localDataSource, userRepository, timestamp, preferences, sessionManager, analytics, tracker, eventLogger, navigator, router, signInLauncher, loginUseCase, onboardingFlow, deepLinkHandler, remoteConfig, licenseChecker, legalDocuments, ratingPrompt, appUpdater, startupState, adConsent, localeProvider, notificationSettings, pushNotifications, clock);
  }
}
