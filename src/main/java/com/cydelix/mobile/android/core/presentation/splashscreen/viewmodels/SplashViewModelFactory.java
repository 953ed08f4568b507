/*
 * Builds SplashViewModelImpl on demand from twenty-seven injected Providers. These cover
 * migration, legal and locale data, two configuration sources, update-screen, login, registration,
 * welcome and onboarding commands, background job schedulers, deep-link checks and performance
 * tracing. The constructor and the static create only store the providers, and nothing is resolved
 * until get() is called. get() pulls one value from each provider and passes them positionally to
 * the view model constructor. Because resolution happens per get() call, the factory can be built
 * early while its dependencies are created only when a splash view model is actually requested.
 */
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
 * As a Factory, it hands out view models through get() like any other Provider. It holds no view
 * model instance and keeps no state beyond its final provider fields.
 */
public final class SplashViewModelFactory implements Factory<SplashViewModelImpl> {
  private final Provider<Migrator> migrator;

  private final Provider<LegalService> legalService;

  private final Provider<LocaleProvider> localeProvider;

  private final Provider<WarmupReviewSessionsJobScheduler> warmupReviewSessionsJobScheduler;

  /**
   * Supplies the Preference handle itself rather than a number, so the view model can read and
   * update the stored long value after construction.
   */
  private final Provider<Preference<Long>> sessionCounter;

  /**
   * RemoteConfigSource here and ClientConfigSource below are separate types, so the compiler
   * rejects passing one where the other belongs.
   */
  private final Provider<RemoteConfigSource> remoteConfig;

  private final Provider<ClientConfigSource> clientConfigRepository;

  /**
   * The must-update, should-update and deprecated screen commands are three distinct types, each
   * in its own provider and passed to the view model in this same order.
   */
  private final Provider<DisplayAppMustUpdateScreenCommand> displayAppMustUpdateScreenCommand;

  private final Provider<DisplayAppShouldUpdateScreenCommand> displayAppShouldUpdateScreenCommand;

  private final Provider<DisplayAppDeprecatedScreenCommand> displayAppDeprecatedScreenCommand;

  private final Provider<ReloginUseCase> reloginUseCase;

  private final Provider<AutoLoginUseCase> autoLoginUseCase;

  /**
   * Only the Intent input and the Pair<Route, ApiUser> result are fixed by this type. The wildcard
   * leaves the middle type parameter open, so any Resolver with those ends can be bound here.
   */
  private final Provider<Resolver<Intent, ?, Pair<Route, ApiUser>>> cydelixRouter;

  private final Provider<DisplayWelcomeScreenCommand> displayWelcomeScreenCommand;

  private final Provider<DisplayRegistrationScreenCommand> displayRegistrationScreenCommand;

  private final Provider<DisplayLoginScreenCommand> displayLoginScreenCommand;

  /**
   * Injected as a plain Navigator; nothing in this class limits which Navigator implementation is
   * bound to it.
   */
  private final Provider<Navigator> navigateFromStartScreen;

  /**
   * These three schedulers, together with the warm-up review scheduler above, are passed through
   * untouched; this class never schedules any job itself.
   */
  private final Provider<SendReviewVocabularyUpdatesJobScheduler> sendReviewVocabularyUpdatesJobScheduler;

  private final Provider<SendUnsyncedCompletionsJobScheduler> sendUnsyncedCompletionsJobScheduler;

  private final Provider<DeleteUnusedContentJobScheduler> deleteUnusedContentJobScheduler;

  private final Provider<WarmUpUserDataUseCase> warmUpUserDataUseCase;

  /**
   * The provider's type is MainActivitySplashScreenWrapper, and that wrapper, not an activity, is
   * what the view model receives.
   */
  private final Provider<MainActivitySplashScreenWrapper> mainActivity;

  private final Provider<DisplayOnboardingScreenCommand> displayOnboardingScreenCommand;

  private final Provider<OnboardingEvents> onboardingEvents;

  /**
   * This provider and isLoginDeepLink below share the type IsDeepLink, so only their argument
   * position tells them apart. Swapping the two in the constructor, create or get() would still
   * compile but hand each check to the other role.
   */
  private final Provider<IsDeepLink> isRegistrationDeepLink;

  private final Provider<IsDeepLink> isLoginDeepLink;

  private final Provider<PerformanceTraceFactory> performanceTraceFactory;

  /**
   * Takes the twenty-seven providers in exactly the order the view model constructor expects and
   * stores them without calling any. No dependency is created here, and a null provider only
   * surfaces when get() dereferences it and throws NullPointerException.
   */
  public SplashViewModelFactory(Provider<Migrator> migrator,
      Provider<LegalService> legalService, Provider<LocaleProvider> localeProvider,
      Provider<WarmupReviewSessionsJobScheduler> warmupReviewSessionsJobScheduler,
      Provider<Preference<Long>> sessionCounter, Provider<RemoteConfigSource> remoteConfig,
      Provider<ClientConfigSource> clientConfigRepository,
      Provider<DisplayAppMustUpdateScreenCommand> displayAppMustUpdateScreenCommand,
      Provider<DisplayAppShouldUpdateScreenCommand> displayAppShouldUpdateScreenCommand,
      Provider<DisplayAppDeprecatedScreenCommand> displayAppDeprecatedScreenCommand, Provider<ReloginUseCase> reloginUseCase,
      Provider<AutoLoginUseCase> autoLoginUseCase,
      Provider<Resolver<Intent, ?, Pair<Route, ApiUser>>> cydelixRouter,
      Provider<DisplayWelcomeScreenCommand> displayWelcomeScreenCommand,
      Provider<DisplayRegistrationScreenCommand> displayRegistrationScreenCommand,
      Provider<DisplayLoginScreenCommand> displayLoginScreenCommand, Provider<Navigator> navigateFromStartScreen,
      Provider<SendReviewVocabularyUpdatesJobScheduler> sendReviewVocabularyUpdatesJobScheduler,
      Provider<SendUnsyncedCompletionsJobScheduler> sendUnsyncedCompletionsJobScheduler,
      Provider<DeleteUnusedContentJobScheduler> deleteUnusedContentJobScheduler,
      Provider<WarmUpUserDataUseCase> warmUpUserDataUseCase,
      Provider<MainActivitySplashScreenWrapper> mainActivity,
      Provider<DisplayOnboardingScreenCommand> displayOnboardingScreenCommand,
      Provider<OnboardingEvents> onboardingEvents, Provider<IsDeepLink> isRegistrationDeepLink,
      Provider<IsDeepLink> isLoginDeepLink, Provider<PerformanceTraceFactory> performanceTraceFactory) {
    this.migrator = migrator;
    this.legalService = legalService;
    this.localeProvider = localeProvider;
    this.warmupReviewSessionsJobScheduler = warmupReviewSessionsJobScheduler;
    this.sessionCounter = sessionCounter;
    this.remoteConfig = remoteConfig;
    this.clientConfigRepository = clientConfigRepository;
    this.displayAppMustUpdateScreenCommand = displayAppMustUpdateScreenCommand;
    this.displayAppShouldUpdateScreenCommand = displayAppShouldUpdateScreenCommand;
    this.displayAppDeprecatedScreenCommand = displayAppDeprecatedScreenCommand;
    this.reloginUseCase = reloginUseCase;
    this.autoLoginUseCase = autoLoginUseCase;
    this.cydelixRouter = cydelixRouter;
    this.displayWelcomeScreenCommand = displayWelcomeScreenCommand;
    this.displayRegistrationScreenCommand = displayRegistrationScreenCommand;
    this.displayLoginScreenCommand = displayLoginScreenCommand;
    this.navigateFromStartScreen = navigateFromStartScreen;
    this.sendReviewVocabularyUpdatesJobScheduler = sendReviewVocabularyUpdatesJobScheduler;
    this.sendUnsyncedCompletionsJobScheduler = sendUnsyncedCompletionsJobScheduler;
    this.deleteUnusedContentJobScheduler = deleteUnusedContentJobScheduler;
    this.warmUpUserDataUseCase = warmUpUserDataUseCase;
    this.mainActivity = mainActivity;
    this.displayOnboardingScreenCommand = displayOnboardingScreenCommand;
    this.onboardingEvents = onboardingEvents;
    this.isRegistrationDeepLink = isRegistrationDeepLink;
    this.isLoginDeepLink = isLoginDeepLink;
    this.performanceTraceFactory = performanceTraceFactory;
  }

  @Override
  public SplashViewModelImpl get() {
    // Calls each provider's get() once per invocation, left to right as Java evaluates arguments,
    // and returns a new view model each time. If any provider throws, the providers after it are
    // never called and no view model is built. Whether the values are fresh or shared depends on
    // how each provider is scoped.
    return new SplashViewModelImpl(migrator.get(), legalService.get(), localeProvider.get(), warmupReviewSessionsJobScheduler.get(), sessionCounter.get(), remoteConfig.get(), clientConfigRepository.get(), displayAppMustUpdateScreenCommand.get(), displayAppShouldUpdateScreenCommand.get(), displayAppDeprecatedScreenCommand.get(), reloginUseCase.get(), autoLoginUseCase.get(), cydelixRouter.get(), displayWelcomeScreenCommand.get(), displayRegistrationScreenCommand.get(), displayLoginScreenCommand.get(), navigateFromStartScreen.get(), sendReviewVocabularyUpdatesJobScheduler.get(), sendUnsyncedCompletionsJobScheduler.get(), deleteUnusedContentJobScheduler.get(), warmUpUserDataUseCase.get(), mainActivity.get(), displayOnboardingScreenCommand.get(), onboardingEvents.get(), isRegistrationDeepLink.get(), isLoginDeepLink.get(), performanceTraceFactory.get());
  }

  public static SplashViewModelFactory create(Provider<Migrator> migrator,
      Provider<LegalService> legalService, Provider<LocaleProvider> localeProvider,
      Provider<WarmupReviewSessionsJobScheduler> warmupReviewSessionsJobScheduler,
      Provider<Preference<Long>> sessionCounter, Provider<RemoteConfigSource> remoteConfig,
      Provider<ClientConfigSource> clientConfigRepository,
      Provider<DisplayAppMustUpdateScreenCommand> displayAppMustUpdateScreenCommand,
      Provider<DisplayAppShouldUpdateScreenCommand> displayAppShouldUpdateScreenCommand,
      Provider<DisplayAppDeprecatedScreenCommand> displayAppDeprecatedScreenCommand, Provider<ReloginUseCase> reloginUseCase,
      Provider<AutoLoginUseCase> autoLoginUseCase,
      Provider<Resolver<Intent, ?, Pair<Route, ApiUser>>> cydelixRouter,
      Provider<DisplayWelcomeScreenCommand> displayWelcomeScreenCommand,
      Provider<DisplayRegistrationScreenCommand> displayRegistrationScreenCommand,
      Provider<DisplayLoginScreenCommand> displayLoginScreenCommand, Provider<Navigator> navigateFromStartScreen,
      Provider<SendReviewVocabularyUpdatesJobScheduler> sendReviewVocabularyUpdatesJobScheduler,
      Provider<SendUnsyncedCompletionsJobScheduler> sendUnsyncedCompletionsJobScheduler,
      Provider<DeleteUnusedContentJobScheduler> deleteUnusedContentJobScheduler,
      Provider<WarmUpUserDataUseCase> warmUpUserDataUseCase,
      Provider<MainActivitySplashScreenWrapper> mainActivity,
      Provider<DisplayOnboardingScreenCommand> displayOnboardingScreenCommand,
      Provider<OnboardingEvents> onboardingEvents, Provider<IsDeepLink> isRegistrationDeepLink,
      Provider<IsDeepLink> isLoginDeepLink, Provider<PerformanceTraceFactory> performanceTraceFactory) {
    // Static shortcut equivalent to the constructor; it forwards all twenty-seven providers in the
    // same order, so any change to the parameter list must be mirrored in the constructor, the
    // fields and get().
    return new SplashViewModelFactory(migrator, legalService, localeProvider, warmupReviewSessionsJobScheduler, sessionCounter, remoteConfig, clientConfigRepository, displayAppMustUpdateScreenCommand, displayAppShouldUpdateScreenCommand, displayAppDeprecatedScreenCommand, reloginUseCase, autoLoginUseCase, cydelixRouter, displayWelcomeScreenCommand, displayRegistrationScreenCommand, displayLoginScreenCommand, navigateFromStartScreen, sendReviewVocabularyUpdatesJobScheduler, sendUnsyncedCompletionsJobScheduler, deleteUnusedContentJobScheduler, warmUpUserDataUseCase, mainActivity, displayOnboardingScreenCommand, onboardingEvents, isRegistrationDeepLink, isLoginDeepLink, performanceTraceFactory);
  }
}
