/*
 * Presents the login screen. It holds observable values for the current step (0 for provider
 * choices, 1 for the email form), loading, an error message resource id and newsletter visibility,
 * and launches Google or Facebook sign-in. A launcher passes back a SocialLoginResult, which
 * loginWithProvider sends to SocialLoginService on the io scheduler; on success the provider is
 * tracked, loading is cleared and home opens, while every failure goes through handleLoginError.
 * Back handling moves from the email form to the provider choices before it defers to
 * GoBackCommand.
 */
package com.cydelix.mobile.android.core.presentation.login.viewmodels;

import android.view.View;

import app.lib.common.android.core.model.social.SocialProvider;
import platform.kit.mobile.core.app.content.legal.model.LegalPageType;
import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import platform.kit.mobile.core.app.common.util.disposables.DisposableBag;

import com.cydelix.mobile.android.core.presentation.login.SocialLoginService;
import com.cydelix.mobile.android.core.presentation.login.social.SocialLoginLauncher;
import com.cydelix.mobile.android.core.presentation.login.social.SocialLoginResult;
import com.cydelix.mobile.android.core.presentation.auth.tracking.LoginTracker;
import com.cydelix.mobile.android.core.presentation.alerts.GoBackCommand;
import com.cydelix.mobile.android.core.presentation.common.auth.AuthProvider;
import com.cydelix.mobile.android.core.presentation.config.RemoteConfigSource;
import com.cydelix.mobile.android.core.presentation.home.commands.HomeScreenCommand;
import com.cydelix.mobile.android.core.presentation.legal.navigation.LegalNavigator;
import com.cydelix.mobile.android.core.presentation.login.view.AccountLoginMethodChoicesView;
import com.cydelix.mobile.android.core.presentation.onboarding.tracking.OnboardingEvents;
import com.cydelix.mobile.android.core.presentation.registration.commands.DisplayRegistrationScreenCommand;
import com.cydelix.mobile.android.fr.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public class LoginViewModelImpl implements LoginViewModel {
	private final DisposableBag disposables = new DisposableBag();
	/**
	 * Built once from this instance, so getAccountChoices always returns the same listener.
	 */
	private final AccountLoginMethodChoicesView.LoginMethodChosenListener accountChoices = new LoginMethodChoiceHandler(this);
	private final DisplayRegistrationScreenCommand displayRegistrationScreenCommand;
	private final GoBackCommand goBackCommand;
	/**
	 * It stays hidden until onScreenResumed reads the remote flag.
	 */
	private final ObservableValue<Integer> newsletterVisibility = new ObservableValue<>(View.GONE);
	private final ObservableValue<Integer> errorMessage = new ObservableValue<>(0);
	/**
	 * Starts false; it turns true when a social launch or server login begins and false on
	 * success, on failure or on resume.
	 */
	private final ObservableValue<Boolean> loading = new ObservableValue<>(false);
	/**
	 * The boolean result of goBack is dropped for clicks. Only back handling uses it.
	 */
	private final View.OnClickListener onActionClick = view -> goBack();
	final LoginTracker loginTracker;
	/**
	 * The step number also serves as the ViewSwitcher child index on the view side.
	 */
	final ObservableValue<Integer> loginStep = new ObservableValue<>(0);
	private final RemoteConfigSource remoteConfig;
	private final OnboardingEvents analytics;
	private final SocialLoginLauncher googleLogin;
	private final SocialLoginLauncher facebookLogin;
	private final HomeScreenCommand homeScreenCommand;
	private final SocialLoginService socialLoginService;
	private final LegalNavigator legalNavigator;

	public LoginViewModelImpl(LoginTracker loginTracker, SocialLoginLauncher googleLogin, SocialLoginLauncher facebookLogin, GoBackCommand goBackCommand, DisplayRegistrationScreenCommand displayRegistrationScreenCommand, SocialLoginService socialLoginService, HomeScreenCommand homeScreenCommand, LegalNavigator legalNavigator, RemoteConfigSource remoteConfig, OnboardingEvents analytics) {
		this.loginTracker = loginTracker;
		this.googleLogin = googleLogin;
		this.facebookLogin = facebookLogin;
		this.goBackCommand = goBackCommand;
		this.displayRegistrationScreenCommand = displayRegistrationScreenCommand;
		this.socialLoginService = socialLoginService;
		this.homeScreenCommand = homeScreenCommand;
		this.legalNavigator = legalNavigator;
		this.remoteConfig = remoteConfig;
		this.analytics = analytics;
	}

	// From the email step, return to the provider choices; otherwise the back command decides.
	private boolean goBack() {
		// Example: at step 1, back sets step 0 and reports handled; at any other step the result
		// of goBackCommand is returned.
		if (this.loginStep.get() == 1) {
			this.loginStep.set(0);
		} else {
			return this.goBackCommand.execute();
		}
		return true;
	}

	@Override
	public void observeLoginStep(ValueObserver<Integer> observer) {
		this.loginStep.addObserver(observer);
	}

	@Override
	public View.OnClickListener getOnActionClick() {
		return this.onActionClick;
	}

	@Override
	public void onRegisterClick() {
		// The remote product tour flag only adds an analytics event; the registration screen opens
		// either way.
		if (this.remoteConfig.getBoolean("new_product_tour")) {
			this.analytics.track("registration_provider");
		}
		this.displayRegistrationScreenCommand.execute();
	}

	public void loginWithFacebook() {
		// Loading turns on before the external flow starts. Both handlers are set again on every
		// call, before launch, so they are in place when the launcher reports back.
		this.loading.set(true);
		this.facebookLogin.setResultHandler(loginWithProvider(SocialProvider.FACEBOOK, "Failed to login Facebook"));
		// An error raised by the launcher takes the same path as a failed server login, using
		// AuthProvider.FACEBOOK for the failure tracking.
		this.facebookLogin.setErrorHandler(error -> {
			handleLoginError(error, AuthProvider.FACEBOOK, "Failed to login Facebook");
			return Unit.INSTANCE;
		});
		this.facebookLogin.launch();
	}

	public void loginWithGoogle() {
		this.loading.set(true);
		this.googleLogin.setResultHandler(loginWithProvider(SocialProvider.GOOGLE, "Failed to login Google"));
		this.googleLogin.setErrorHandler(error -> {
			handleLoginError(error, AuthProvider.GOOGLE, "Failed to login Google");
			return Unit.INSTANCE;
		});
		this.googleLogin.launch();
	}

	@Override
	public void removeNewsletterVisibilityObserver(ValueObserver<Integer> observer) {
		this.newsletterVisibility.deleteObserver(observer);
	}

	@Override
	public void observeErrorMessage(ValueObserver<Integer> observer) {
		this.errorMessage.addObserver(observer);
	}

	@Override
	public void openTerms() {
		this.legalNavigator.open(LegalPageType.TERMS);
	}

	@Override
	public void removeLoginStepObserver(ValueObserver<Integer> observer) {
		this.loginStep.deleteObserver(observer);
	}

	@Override
	public void openPrivacy() {
		this.legalNavigator.open(LegalPageType.PRIVACY);
	}

	@Override
	public AccountLoginMethodChoicesView.LoginMethodChosenListener getAccountChoices() {
		return this.accountChoices;
	}

	@Override
	public void onScreenResumed() {
		// Resetting loading here clears a loading state that was set before an external sign-in
		// began.
		this.loading.set(false);
		// The flag hides the text when it is set.
		this.newsletterVisibility.set(this.remoteConfig.getBoolean("login_register_screen_newsletter_text_hidden") ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onBackPressed() {
		// At step 0, back is never consumed here and is left to the host; at any other step,
		// goBack's result decides, for example true after moving from step 1 to 0.
		if (this.loginStep.get() != 0) {
			if (goBack()) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public void clearObservers() {
		// Only loginStep and loading lose their observers here; errorMessage and
		// newsletterVisibility observers must be removed through their own remove methods. The bag
		// cleared last is the one every social login subscription joins through doOnSubscribe.
		this.loginStep.deleteObservers();
		this.loading.deleteObservers();
		this.disposables.clear();
	}

	@Override
	public void observeLoading(ValueObserver<Boolean> observer) {
		this.loading.addObserver(observer);
	}

	@Override
	public void observeNewsletterVisibility(ValueObserver<Integer> observer) {
		this.newsletterVisibility.addObserver(observer);
	}

	@Override
	public void removeLoadingObserver(ValueObserver<Boolean> observer) {
		this.loading.deleteObserver(observer);
	}

	@Override
	public void removeErrorMessageObserver(ValueObserver<Integer> observer) {
		this.errorMessage.deleteObserver(observer);
	}

	@Override
	public void onLoginStepChanged(int step) {
		// Only steps 0 and 1 produce an analytics event; any other value is ignored.
		if (step == 0) {
			this.analytics.track("login_provider");
		} else if (step == 1) {
			this.analytics.track("login_by_email");
		}
	}

	/**
	 * Builds the token callback for a provider. errorMessage is the log text used if the login call fails.
	 */
	private Function1<SocialLoginResult, Unit> loginWithProvider(SocialProvider provider, String errorMessage) {
		// The returned function runs when the launcher delivers a result, and it sets loading to
		// true for the server call whatever the state was at launch.
		return token -> {
			this.loading.set(true);
			// doOnSubscribe adds the subscription to disposables so clearObservers can reach it;
			// the call runs on io and its callbacks run on the main thread.
			this.socialLoginService.login(provider, token).doOnSubscribe(this.disposables).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
				this.loginTracker.trackSuccess(AuthProvider.from(provider));
				this.loading.set(false);
				this.homeScreenCommand.execute();
			}, error -> handleLoginError(error, AuthProvider.from(provider), errorMessage));
			return Unit.INSTANCE;
		};
	}

	private void handleLoginError(Throwable t, AuthProvider provider, String errorMessage) {
		// Every failure, whatever the provider or cause, publishes the same generic error string
		// id; the throwable itself reaches only the log.
		this.loginTracker.trackFailure(provider);
		this.loading.set(false);
		this.errorMessage.set(R.string.generic_error_message);
		Timber.e(t, errorMessage);
	}
}
