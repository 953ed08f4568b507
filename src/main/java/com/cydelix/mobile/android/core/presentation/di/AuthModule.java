/*
 * Connects the sign-in screens to DaggerAppComponent in two steps. The constructor runs once per
 * component and sets up memoized app-wide trackers and services, each built lazily from the
 * component's repositories. install runs for each MainActivityGraph: it builds that activity's
 * Google and Facebook launchers, sets the graph's screen-opening commands and its second
 * activity-result handler, and adds view model providers and fragment injectors to the graph's
 * maps. The view models then receive the shared services together with that activity's launchers
 * and commands.
 */
package com.cydelix.mobile.android.core.presentation.di;

import androidx.fragment.app.Fragment;

import app.lib.common.android.core.model.social.SocialProvider;
import app.lib.common.android.core.service.registration.RegistrationService;
import app.lib.common.android.core.ui.presenter.SessionManager;
import app.playstore.GoPlayStoreCommandImpl;

import com.cydelix.mobile.android.core.presentation.alerts.PathManager;
import com.cydelix.mobile.android.core.presentation.auth.tracking.LoginTracker;
import com.cydelix.mobile.android.core.presentation.base.DataBindingBaseFragment;
import com.cydelix.mobile.android.core.presentation.legal.navigation.LegalNavigator;
import com.cydelix.mobile.android.core.presentation.legal.screens.LegalPageScreen;
import com.cydelix.mobile.android.core.presentation.login.EmailRegistrationService;
import com.cydelix.mobile.android.core.presentation.login.EmailRegistrationServiceImpl;
import com.cydelix.mobile.android.core.presentation.login.ReloginUseCase;
import com.cydelix.mobile.android.core.presentation.login.RegistrationServiceImpl;
import com.cydelix.mobile.android.core.presentation.login.SessionStarter;
import com.cydelix.mobile.android.core.presentation.login.SocialLoginService;
import com.cydelix.mobile.android.core.presentation.login.SocialLoginServiceImpl;
import com.cydelix.mobile.android.core.presentation.login.screens.EmailConfirmationScreen;
import com.cydelix.mobile.android.core.presentation.login.screens.LoginScreen;
import com.cydelix.mobile.android.core.presentation.login.screens.PasswordResetCompletedScreen;
import com.cydelix.mobile.android.core.presentation.login.screens.PasswordResetScreen;
import com.cydelix.mobile.android.core.presentation.login.social.SocialLoginLauncher;
import com.cydelix.mobile.android.core.presentation.login.viewmodels.EmailConfirmationViewModel;
import com.cydelix.mobile.android.core.presentation.login.viewmodels.EmailConfirmationViewModelFactory;
import com.cydelix.mobile.android.core.presentation.login.viewmodels.LoginFormViewModel;
import com.cydelix.mobile.android.core.presentation.login.viewmodels.LoginFormViewModelImpl;
import com.cydelix.mobile.android.core.presentation.login.viewmodels.LoginViewModel;
import com.cydelix.mobile.android.core.presentation.login.viewmodels.LoginViewModelImpl;
import com.cydelix.mobile.android.core.presentation.login.viewmodels.PasswordResetCompletedViewModel;
import com.cydelix.mobile.android.core.presentation.login.viewmodels.PasswordResetCompletedViewModelFactory;
import com.cydelix.mobile.android.core.presentation.login.viewmodels.PasswordResetViewModel;
import com.cydelix.mobile.android.core.presentation.login.viewmodels.PasswordResetViewModelFactory;
import com.cydelix.mobile.android.core.presentation.rateapp.screens.RateAppScreen;
import com.cydelix.mobile.android.core.presentation.rateapp.viewmodels.RateAppViewModel;
import com.cydelix.mobile.android.core.presentation.rateapp.viewmodels.RateAppViewModelFactory;
import com.cydelix.mobile.android.core.presentation.registration.screens.RegistrationScreen;
import com.cydelix.mobile.android.core.presentation.registration.viewmodels.RegistrationViewModel;
import com.cydelix.mobile.android.core.presentation.registration.viewmodels.RegistrationViewModelImpl;
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.LegalPageViewModel;
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.LegalPageViewModelFactory;
import com.cydelix.mobile.android.core.presentation.signup.analytics.RegistrationAnalytics;
import com.cydelix.mobile.android.core.presentation.signup.events.LoginStatusNavigator;
import com.cydelix.mobile.android.core.presentation.tracking.screen.Tracker;

import java.util.Arrays;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

import io.reactivex.schedulers.Schedulers;

import signin.SocialSignIn;

import timber.log.Timber;

/**
 * The login, password reset, e-mail confirmation, registration, rate-app and legal-page screens:
 * the services they share in the app, and in each activity the commands that open them, their
 * view models, their fragments and the social sign-ins that answer through activity results.
 */
final class AuthModule {
    /**
     * Each social launcher is built with its own request code; the two values differ, so the
     * launchers are given different codes.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST = 9001;
    private static final int FACEBOOK_SIGN_IN_REQUEST = 9002;

    /**
     * Kept so the lazy providers below can reach the component's repositories when they are first
     * used.
     */
    private final DaggerAppComponent app;
    /**
     * These providers belong to the module, which the component creates once, so each service
     * below is shared by every activity.
     */
    final Provider<LoginTracker> loginTracker;
    final Provider<RegistrationAnalytics> registrationAnalytics;
    final Provider<Tracker> screenTracker;
    final Provider<SessionStarter> sessionStarter;
    final Provider<SocialLoginService> socialLoginService;
    final Provider<RegistrationService> registrationService;
    final Provider<EmailRegistrationService> emailRegistrationService;
    final Provider<SessionManager> sessionManager;

    AuthModule(DaggerAppComponent app) {
        this.app = app;
        // DoubleCheck makes the object on the first get and returns that same instance on every
        // later get.
        loginTracker = DoubleCheck.provider(() -> new LoginTracker(app.tracker.get()));
        registrationAnalytics = DoubleCheck.provider(() -> new RegistrationAnalytics(app.tracker.get()));
        screenTracker = DoubleCheck.provider(() -> new Tracker(app.tracker.get()));
        // Social login, e-mail registration and the login form view model all receive this one
        // SessionStarter instance.
        sessionStarter = DoubleCheck.provider(() -> new SessionStarter(app.authRepository.get(), app.userSource.get(), app.languageCombinationSource.get()));
        // Reading sessionStarter inside the lambda means the two providers can be declared in any
        // order, as long as both are assigned before the first get.
        socialLoginService = DoubleCheck.provider(() -> new SocialLoginServiceImpl(app.authRepository.get(), sessionStarter.get()));
        registrationService = DoubleCheck.provider(() -> new RegistrationServiceImpl(app.authRepository.get()));
        emailRegistrationService = DoubleCheck.provider(() -> new EmailRegistrationServiceImpl(app.authRepository.get(), sessionStarter.get()));
        // The SessionManager built here starts a fresh relogin on the io scheduler each time it is
        // called; success does nothing, and a failure is only logged as a warning, so callers
        // never see the error.
        sessionManager = DoubleCheck.provider(() -> () -> new ReloginUseCase(app.authRepository.get(), app.autoLoginUseCase.get()).relogin()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> Timber.w(error, "Failed to refresh the session")));
    }

    /**
     * Called from the MainActivityGraph constructor after the graph has set its pathManager,
     * goBackCommand and homeScreenCommand, which are read here; the commands assigned below
     * replace the graph's fields for that activity.
     */
    void install(DaggerAppComponent.MainActivityGraph graph) {
        Provider<PathManager> pathManager = graph.pathManager;
        // The launchers are memoized per activity, so the view model that starts a sign-in and the
        // result handler below work on the same launcher instance.
        Provider<SocialLoginLauncher> googleLogin = DoubleCheck.provider(() ->
                new SocialLoginLauncher(graph.activity, new SocialSignIn(SocialProvider.GOOGLE), GOOGLE_SIGN_IN_REQUEST));
        Provider<SocialLoginLauncher> facebookLogin = DoubleCheck.provider(() ->
                new SocialLoginLauncher(graph.activity, new SocialSignIn(SocialProvider.FACEBOOK), FACEBOOK_SIGN_IN_REQUEST));
        // Not memoized: each get gives a new navigator, which adds the legal page as a fragment on
        // top of the current screen.
        Provider<LegalNavigator> legalNavigator = () -> type -> pathManager.get().addFragment(LegalPageScreen.create(type));

        // The outer lambda is the provider and the inner one is the command, so each get gives a
        // new command, and the screen is created only when the command runs.
        graph.displayLoginScreenCommand = () -> () -> pathManager.get().openScreen(new LoginScreen());
        graph.displayRegistrationScreenCommand = () -> () -> pathManager.get().openScreen(new RegistrationScreen());
        graph.emailConfirmationScreenCommand = () -> () -> pathManager.get().openScreen(new EmailConfirmationScreen());
        graph.rateAppScreenCommand = () -> () -> pathManager.get().openScreen(new RateAppScreen());
        // Every result is passed first to the Google launcher and then to the Facebook one,
        // whatever its request code.
        graph.secondaryResultHandler = () -> (requestCode, resultCode, data) -> {
            googleLogin.get().handleActivityResult(requestCode, resultCode, data);
            facebookLogin.get().handleActivityResult(requestCode, resultCode, data);
        };

        // Each get of a map entry builds a new view model, while the services passed in are the
        // shared instances.
        graph.viewModels.put(LoginViewModel.class, () -> new LoginViewModelImpl(loginTracker.get(), googleLogin.get(), facebookLogin.get(),
                graph.goBackCommand.get(), graph.displayRegistrationScreenCommand.get(), socialLoginService.get(),
                graph.homeScreenCommand.get(), legalNavigator.get(), app.remoteConfig.get(), app.onboardingEvents.get()));
        // Password reset is added as a fragment instead of opened as a screen, so going back from
        // it returns to the form.
        graph.viewModels.put(LoginFormViewModel.class, () -> new LoginFormViewModelImpl(app.application, app.authRepository.get(),
                sessionStarter.get(), () -> pathManager.get().addFragment(new PasswordResetScreen())));
        // The completed screen takes the reset screen's place, so that going back from it returns to the login.
        graph.viewModels.put(PasswordResetViewModel.class, PasswordResetViewModelFactory.create(app.userSource, () -> () -> {
            // The order matters: calling goBack after the add would remove the completed screen
            // instead of the reset screen.
            pathManager.get().goBack();
            pathManager.get().addFragment(new PasswordResetCompletedScreen());
        }, graph.goBackCommand)::get);
        // `::get` turns the generated factory into the map's Provider, so the view model is
        // created only when it is requested.
        graph.viewModels.put(PasswordResetCompletedViewModel.class, PasswordResetCompletedViewModelFactory.create(graph.goBackCommand)::get);
        graph.viewModels.put(EmailConfirmationViewModel.class,
                EmailConfirmationViewModelFactory.create(app::getLocaleProvider, graph.homeScreenCommand, app.userSource)::get);
        // A new LoginStatusNavigator is made for each view model, built from the current home and
        // e-mail confirmation commands.
        graph.viewModels.put(RegistrationViewModel.class, () -> new RegistrationViewModelImpl(app.application, graph.goBackCommand.get(),
                graph.displayLoginScreenCommand.get(), registrationService.get(), emailRegistrationService.get(), socialLoginService.get(),
                googleLogin.get(), facebookLogin.get(), registrationAnalytics.get(),
                new LoginStatusNavigator(graph.homeScreenCommand.get(), graph.emailConfirmationScreenCommand.get()),
                legalNavigator.get(), app.remoteConfig.get(), app.onboardingEvents.get(), app.application.getPackageName()));
        // The rate-app screen receives the app-wide sessionManager provider and a new Play Store
        // command for this activity.
        graph.viewModels.put(RateAppViewModel.class, RateAppViewModelFactory.create(() -> app.application, graph.goBackCommand,
                () -> new GoPlayStoreCommandImpl(graph.activity), app.application::getPackageName, screenTracker, sessionManager)::get);
        graph.viewModels.put(LegalPageViewModel.class,
                LegalPageViewModelFactory.create(app::getLocaleProvider, app.backend::get, graph.goBackCommand, app.onboardingEvents)::get);

        // The factory ignores the screen passed in and returns an injector that sets both the view
        // model factory and the home command on the fragment.
        graph.fragments.put(LoginScreen.class, () -> (AndroidInjector.Factory<LoginScreen>) screen -> instance -> {
            instance.viewModelFactory = graph.viewModelFactory.get();
            instance.homeScreenCommand = graph.homeScreenCommand.get();
        });
        // One injector serves all six screens below; it sets only the view model factory.
        AndroidInjector<DataBindingBaseFragment<?, ?>> injector = screen -> screen.viewModelFactory = graph.viewModelFactory.get();
        for (Class<? extends Fragment> screen : Arrays.asList(PasswordResetScreen.class, PasswordResetCompletedScreen.class,
                EmailConfirmationScreen.class, RegistrationScreen.class, RateAppScreen.class, LegalPageScreen.class)) {
            // The cast gives the lambda the factory type that the map's wildcard value type cannot
            // infer.
            graph.fragments.put(screen, () -> (AndroidInjector.Factory<DataBindingBaseFragment<?, ?>>) instance -> injector);
        }
    }
}
